/*
 * Password check screen with four single-character fields bound in order from et1 to et4. The
 * first field gets focus, and every field gets a CheckPasswordWatcher carrying its index. Fields 2
 * to 4 also get a key listener, and the back image gets a click listener.
 */
package cynorel.txtviewer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

public class PasswordCheckActivity extends Activity
{
	 EditText[] editFields = new EditText[4] ;
	 Toast toast = null ;
	 
	 @Override
	 public void onCreate(Bundle bundle)
	 {
		 super.onCreate(bundle) ;
		 setContentView(R.layout.passwordcheck) ;
		 
		 this.toast = Toast.makeText(this.getApplicationContext(), "", Toast.LENGTH_SHORT);
		 
		 this.editFields[0] = (EditText) findViewById(R.id.et1) ;
		 this.editFields[1] = (EditText) findViewById(R.id.et2) ;
		 this.editFields[2] = (EditText) findViewById(R.id.et3) ;
		 this.editFields[3] = (EditText) findViewById(R.id.et4) ;
		 
		 this.editFields[0].requestFocus() ;
		 
		 for ( int i = 0 ; i < 4 ; i++ )
		 {
			 EditText editField = this.editFields[i] ;
			 editField.addTextChangedListener(new CheckPasswordWatcher(this,i)) ;
			 // Only indices 1 to 3 get a key listener; the first field gets none.
			 if ( i > 0 )
				 editField.setOnKeyListener(new CheckPasswordKeyListener(this,i)) ;
		 }
		 
		 ImageView setBtn = (ImageView) findViewById(R.id.ivBack) ;
		 setBtn.setOnClickListener(new CheckPasswordBackListener(this));
	 }
}
