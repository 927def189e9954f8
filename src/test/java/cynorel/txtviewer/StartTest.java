package cynorel.txtviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherIntentStartsTheMainScreen() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("cynorel.txtviewer");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup().visible();
		MainActivity activity = controller.get();
		assertNotNull(activity.findViewById(R.id.lvFile));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.lyContainer).getVisibility());
	}
}
