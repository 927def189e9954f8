/*
 * Password change screen with twelve single-character fields bound in order from et1 to et12.
 * isNewPasswordConfirmed checks fields 5 to 12 and does not read fields 1 to 4. onCreate focuses
 * the first field and gives every field a ChangePasswordWatcher carrying its index. It also gives
 * fields 2 to 12 a key listener and the back image a click listener.
 */
package cynorel.txtviewer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

public class PasswordChangeActivity extends Activity
{
	 EditText[] editFields = new EditText[12] ;
	 Toast toast = null ;
	 
	 // true when fields 5-12 each hold one character and fields 9-12 repeat fields 5-8
	 boolean isNewPasswordConfirmed()
	 {
		 // Lengths are checked before any comparison, so an empty field fails early. With 1, 2, 3,
		 // 4 in fields 5 to 8, matching digits in 9 to 12 pass, while a 5 in field 12 fails when
		 // index 7 is compared with index 11.
		 for ( int i = 4 ; i < 12 ; i++ )
		 {
			 if ( this.editFields[i].getText().toString().length() != 1 ) return false ;
		 }
		 for ( int i = 4 ; i < 8 ; i++ )
		 {
			 if ( !this.editFields[i].getText().toString().equals(this.editFields[i+4].getText().toString()) ) return false ;
		 }
		 return true ;
	 }
	 
	 @Override
	 public void onCreate(Bundle bundle)
	 {
		 super.onCreate(bundle) ;
		 setContentView(R.layout.passwordchange) ;
		 
		 this.toast = Toast.makeText(this.getApplicationContext(), "", Toast.LENGTH_SHORT);
		 
		 this.editFields[0] = (EditText) findViewById(R.id.et1) ;
		 this.editFields[1] = (EditText) findViewById(R.id.et2) ;
		 this.editFields[2] = (EditText) findViewById(R.id.et3) ;
		 this.editFields[3] = (EditText) findViewById(R.id.et4) ;
		 this.editFields[4] = (EditText) findViewById(R.id.et5) ;
		 this.editFields[5] = (EditText) findViewById(R.id.et6) ;
		 this.editFields[6] = (EditText) findViewById(R.id.et7) ;
		 this.editFields[7] = (EditText) findViewById(R.id.et8) ;
		 this.editFields[8] = (EditText) findViewById(R.id.et9) ;
		 this.editFields[9] = (EditText) findViewById(R.id.et10) ;
		 this.editFields[10] = (EditText) findViewById(R.id.et11) ;
		 this.editFields[11] = (EditText) findViewById(R.id.et12) ;
		 
		 this.editFields[0].requestFocus() ;
		 
		 for ( int i = 0 ; i < 12 ; i++ )
		 {
			 EditText editField = this.editFields[i] ;
			 editField.addTextChangedListener(new ChangePasswordWatcher(this,i)) ;
			 // Index 0 gets no key listener; only indices 1 to 11 get one.
			 if ( i > 0 )
				 editField.setOnKeyListener(new ChangePasswordKeyListener(this,i)) ;
		 }
		 
		 ImageView setBtn = (ImageView) findViewById(R.id.ivBack) ;
		 setBtn.setOnClickListener(new ChangePasswordBackListener(this));
	 }
}
