/*
 * Lists two path modes, absolute and relative, with no fields or methods.
 */
package cynorel.txtviewer.Folder;

enum PathMode {
	ABSOLUTE,
	RELATIVE
}
