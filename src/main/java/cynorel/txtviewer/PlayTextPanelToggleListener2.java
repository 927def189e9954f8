/*
 * Opens or closes the second of two tool panels when its button is tapped. The activity's
 * secondPanelOpen and firstPanelOpen flags are shared with the first panel's listener, so opening
 * one panel closes the other.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.LinearLayout;

/**
 * PlayTextActivity의 패널 보이기 토글 버튼을 위한 클릭 이벤트처리 구현 클래스
 */
final class PlayTextPanelToggleListener2 implements View.OnClickListener {

	final PlayTextActivity activity;
	private final LinearLayout highlightLayout;
	private final LinearLayout panelLayout;
	private final LinearLayout otherHighlightLayout;
	private final LinearLayout otherPanelLayout;

	PlayTextPanelToggleListener2(PlayTextActivity activity,
						  LinearLayout highlightLayout,
						  LinearLayout panelLayout,
						  LinearLayout otherHighlightLayout,
						  LinearLayout otherPanelLayout) {
		this.activity = activity;
		this.highlightLayout = highlightLayout;
		this.panelLayout = panelLayout;
		this.otherHighlightLayout = otherHighlightLayout;
		this.otherPanelLayout = otherPanelLayout;
	}

	@Override
	public void onClick(View v) {

		if (activity.secondPanelOpen)
		{
			activity.secondPanelOpen = false;
			highlightLayout.setBackgroundColor(0);
			panelLayout.setVisibility(View.GONE);
		}
		else
		{
			activity.secondPanelOpen = true;
			// 0x88000000 is black at alpha 0x88, a half-transparent tint on this panel's highlight
			// layout.
			highlightLayout.setBackgroundColor(0x88000000);
			panelLayout.setVisibility(View.VISIBLE);
			// Closing the other panel here keeps at most one panel open; closing this panel leaves
			// the other as it was.
			activity.firstPanelOpen = false;
			otherHighlightLayout.setBackgroundColor(0);
			otherPanelLayout.setVisibility(View.GONE);
		}
	}
}
