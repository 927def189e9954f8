/*
 * Password setup screen with eight single-character fields, where digits 1 to 4 hold the code and
 * digits 5 to 8 must repeat it, as isPasswordConfirmed checks. Each field gets its own watcher
 * class built with this activity, and digits 2 to 8 also get their own key listener classes. The
 * back image gets a click listener.
 */
package cynorel.txtviewer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

public class PasswordSetActivity extends Activity
{
	 /**
	  * Null until onCreate binds them to et1 to et8; isPasswordConfirmed reads every one of them.
	  */
	 EditText passwordDigit1 = null ;
	 EditText passwordDigit2 = null ;
	 EditText passwordDigit3 = null ;
	 EditText passwordDigit4 = null ;
	 EditText passwordDigit5 = null ;
	 EditText passwordDigit6 = null ;
	 EditText passwordDigit7 = null ;
	 EditText passwordDigit8 = null ;
	 Toast toast = null ;
	 
	 // true when all eight fields hold one character and digits 5-8 repeat digits 1-4
	 boolean isPasswordConfirmed()
	 {
		 // The && chain stops at the first failure, so any empty or multi-character field returns
		 // false before comparing. Entering 1, 2, 3, 4 and then 1, 2, 3, 4 gives true, while 1, 2,
		 // 3, 4 and then 1, 2, 4, 3 fails when digit 3 is compared with digit 7.
		 return this.passwordDigit1.getText().toString().length() == 1
				 && this.passwordDigit2.getText().toString().length() == 1
				 && this.passwordDigit3.getText().toString().length() == 1
				 && this.passwordDigit4.getText().toString().length() == 1
				 && this.passwordDigit5.getText().toString().length() == 1
				 && this.passwordDigit6.getText().toString().length() == 1
				 && this.passwordDigit7.getText().toString().length() == 1
				 && this.passwordDigit8.getText().toString().length() == 1
				 && this.passwordDigit1.getText().toString().equals(this.passwordDigit5.getText().toString())
				 && this.passwordDigit2.getText().toString().equals(this.passwordDigit6.getText().toString())
				 && this.passwordDigit3.getText().toString().equals(this.passwordDigit7.getText().toString())
				 && this.passwordDigit4.getText().toString().equals(this.passwordDigit8.getText().toString()) ;
	 }
	 
	 @Override
	 public void onCreate(Bundle bundle)
	 {
		 super.onCreate(bundle) ;
		 setContentView(R.layout.passwordset) ;
		 
		 this.toast = Toast.makeText(this.getApplicationContext(), "", Toast.LENGTH_SHORT);
		 
		 this.passwordDigit1 = (EditText) findViewById(R.id.et1) ;
		 this.passwordDigit2 = (EditText) findViewById(R.id.et2) ;
		 this.passwordDigit3 = (EditText) findViewById(R.id.et3) ;
		 this.passwordDigit4 = (EditText) findViewById(R.id.et4) ;
		 this.passwordDigit5 = (EditText) findViewById(R.id.et5) ;
		 this.passwordDigit6 = (EditText) findViewById(R.id.et6) ;
		 this.passwordDigit7 = (EditText) findViewById(R.id.et7) ;
		 this.passwordDigit8 = (EditText) findViewById(R.id.et8) ;
		 
		 this.passwordDigit1.requestFocus() ;
		 
		 // Digit 1 gets a text watcher but no key listener, unlike digits 2 to 8, which each get
		 // both.
		 this.passwordDigit1.addTextChangedListener(new SetPasswordWatcher1(this)) ;
		 
		 this.passwordDigit2.addTextChangedListener(new PasswordDigitWatcher1(this)) ;
		 this.passwordDigit2.setOnKeyListener(new PasswordBackspaceListener1(this));
		 
		 this.passwordDigit3.addTextChangedListener(new PasswordDigitWatcher2(this)) ;
		 this.passwordDigit3.setOnKeyListener(new PasswordBackspaceListener2(this));
		 
		 this.passwordDigit4.addTextChangedListener(new PasswordDigitWatcher3(this)) ;
		 this.passwordDigit4.setOnKeyListener(new PasswordBackspaceListener3(this));
		 
		 this.passwordDigit5.addTextChangedListener(new PasswordDigitWatcher4(this)) ;
		 this.passwordDigit5.setOnKeyListener(new PasswordBackspaceListener4(this));
		 
		 this.passwordDigit6.addTextChangedListener(new SetPasswordWatcher6(this)) ;
		 this.passwordDigit6.setOnKeyListener(new SetPasswordKeyListener6(this));
		 
		 this.passwordDigit7.addTextChangedListener(new SetPasswordWatcher7(this)) ;
		 this.passwordDigit7.setOnKeyListener(new SetPasswordKeyListener7(this));
		 
		 this.passwordDigit8.addTextChangedListener(new SetPasswordWatcher8(this)) ;
		 this.passwordDigit8.setOnKeyListener(new SetPasswordKeyListener8(this));
		 
		 ImageView setBtn = (ImageView) findViewById(R.id.ivBack) ;
		 setBtn.setOnClickListener(new SetPasswordBackListener(this));
	 }
}
