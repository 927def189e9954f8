package cynorel.txtviewer;

/**
 * 정수 값을 전달받는 콜백
 */
public interface IntValueCallback {
	/**
	 * Single abstract method, so a lambda can implement it.
	 */
	void accept(final int value);
}
