/*
 * Declares no methods; VerticalSeekBar holds one in a private field.
 */
package cynorel.txtviewer.ColorPicker;

public interface SeekListener {
}
