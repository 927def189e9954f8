package cynorel.txtviewer;

import android.widget.LinearLayout;

/**
 * Layout params that also carry a position index and an x offset, which starts at 0.
 */
public final class PositionLayoutParams extends LinearLayout.LayoutParams {

	/**
	 * 위치를 나타내는 index 값입니다.
	 */
	public int index;

	/**
	 * X 오프셋입니다. 생성 시 항상 0으로 초기화됩니다.
	 */
	public int offset;

	/**
	 * index 값을 설정하고 offset을 0으로 초기화합니다.
	 * @param width LinearLayout LayoutParams에 대입할 width 값입니다.
	 * @param height LinearLayout LayoutParams에 대입할 height 값입니다.
	 * @param index 위치 index 값입니다.
	 * @param offset 사용되지 않습니다.
	 */
	public PositionLayoutParams(int width, int height, int index, int offset) {
		super(width, height);

		this.index = index;
		this.offset = 0;
	}

}
