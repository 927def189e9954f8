/*
 * Activity that only runs the base onCreate and sets no content view.
 */
package cynorel.txtviewer;

import android.app.Activity;
import android.os.Bundle;

public class MakeDicActivity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
}
