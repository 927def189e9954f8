package cynorel.txtviewer;

import android.widget.Button;

/**
 *    클래스명    :  MainActivity의 searchbox에서 enter Key 처리2(액션 버튼을 클릭 시킴)
 */
final class ButtonClickRunnable implements Runnable {
	final FindEditorActionListener listener;
	private final Button btFind;
	
	ButtonClickRunnable(final FindEditorActionListener listener, final Button button) {
		this.listener = listener;
		this.btFind = button;
	}
	
	/**
	 * performClick runs the click listener registered on btFind.
	 */
	@Override
	public final void run() {
		btFind.performClick();
	}
}
