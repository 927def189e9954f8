/*
 * Toggles the widget list's scroll lock by flipping service.scrollLocked, swapping the lock/unlock
 * icon and passing the same state to the LockableScrollView.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.ImageView;

import cynorel.txtviewer.panel.LockableScrollView;

final class ScrollLockToggleListener implements View.OnClickListener {
	final PanelService service;

	ScrollLockToggleListener(PanelService service) {
		this.service = service;
	}

	public final void onClick(View view) {
		LockableScrollView scrollView = (LockableScrollView) PanelService.panelLayout
				.findViewById(R.id.svWidgetList);
		ImageView lockIcon = (ImageView) PanelService.panelLayout
				.findViewById(R.id.ivScrollLock);

		// Each branch sets all three together; changing one without the others would leave the
		// icon or the view out of step with the flag.
		if (service.scrollLocked) {
			service.scrollLocked = false;
			lockIcon.setBackgroundResource(R.drawable.unlock);
			scrollView.setScrollLocked(false);
		} else {
			service.scrollLocked = true;
			lockIcon.setBackgroundResource(R.drawable.lock);
			scrollView.setScrollLocked(true);
		}
	}
}
