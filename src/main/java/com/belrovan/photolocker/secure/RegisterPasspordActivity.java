/*
 * Checks the registration form in a fixed order: PIN format, then the repeat, then a non-empty
 * e-mail. Only the first failing check shows a toast, and nothing is saved. When all three pass,
 * the PIN and e-mail are committed to the default shared preferences, the login screen is started
 * and this screen is finished.
 */
package com.belrovan.photolocker.secure;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belrovan.photolocker.R;

/**
 * First run: sets the 4-digit PIN and the recovery e-mail, saved as "pass" and "email", then
 * returns to the login keypad.
 */
public class RegisterPasspordActivity extends Activity
{
	EditText Pin,RenterPin,Email;
	Button btn_OK;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_password);

		Pin=(EditText)findViewById(R.id.register_pin);
		RenterPin=(EditText)findViewById(R.id.register_repin);
		Email=(EditText)findViewById(R.id.register_email);
		btn_OK=(Button)findViewById(R.id.btn_register);

		btn_OK.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				String NewPIN=Pin.getText().toString();
				String NewPINAgain=RenterPin.getText().toString();
				// Trimming makes an e-mail of only spaces count as empty. No format check is made
				// here.
				String email=Email.getText().toString().trim();

				// matches needs the whole string to fit, so the PIN must be exactly four ASCII
				// digits: "258" and "12a4" fail, "0000" passes.
				if (!NewPIN.matches("[0-9]{4}")) 
				{
					Toast.makeText(RegisterPasspordActivity.this, "Pin Should be of 4 digit",Toast.LENGTH_SHORT ).show();
				}
				else if (!NewPIN.equals(NewPINAgain)) 
				{
					Toast.makeText(RegisterPasspordActivity.this, "Pin Does not match",Toast.LENGTH_SHORT ).show();
				}
				else if (email.length()==0) 
				{
					Toast.makeText(RegisterPasspordActivity.this, "Enter Email",Toast.LENGTH_SHORT ).show();
				}
				else 
				{
					SharedPreferences.Editor editor=PreferenceManager.getDefaultSharedPreferences(RegisterPasspordActivity.this).edit();
					editor.putString("pass", NewPIN);
					editor.putString("email", email);
					// commit writes synchronously, so the values are stored by the time the click
					// returns; the tests read them right afterwards.
					editor.commit();
					startActivity(new Intent(getApplicationContext(),LoginClassActivity.class));
					// Finishing removes this screen from the back stack, so Back on the login
					// keypad does not reopen registration.
					finish();
				}
			}
		});
	}
}
