/*
 * Lets the user replace the stored four-character PIN kept under the "pass" key of the default
 * SharedPreferences. onCreate reads the current PIN and theme, loads a banner and an interstitial
 * ad, binds the fields and installs the button listeners. On OK, the input is checked in a fixed
 * order, the new value is written and the screen closes. The interstitial is offered both on
 * success and on back press.
 */
package com.belrovan.photolocker.secure;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belrovan.photolocker.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class ChangePasswordActivity extends Activity
{
	EditText oldPass,newPass,RenterPin;
	Button btn_OK,btn_Cancel;
	SharedPreferences login_info;
	String shared_pass;
	private AdView adView;
//StartApp
	private StartAppAd startAppAd = new StartAppAd(this);
	
	//Google Ad
	private com.google.android.gms.ads.InterstitialAd interstitialgoogle;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
//StartApp
		StartAppSDK.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID",true);
		setContentView(R.layout.change_password);
		login_info=PreferenceManager.getDefaultSharedPreferences(ChangePasswordActivity.this);
		
		// The stored PIN is read once here, and the OK handler compares against this copy. When
		// nothing is stored it is "", so only an empty old-PIN field matches.
		shared_pass=login_info.getString("pass", "");
		
		// A missing theme gives -1, which changeTheme maps to the default background.
		int shared_theme=login_info.getInt("theme", -1);
		changeTheme(shared_theme);
		adView =(AdView) findViewById(R.id.adlayout);
		
		// One AdRequest serves both the banner and the interstitial. displayInterstitial can only
		// show the interstitial after this load has completed.
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialgoogle = new com.google.android.gms.ads.InterstitialAd(this);
		interstitialgoogle.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
		adView.loadAd(adRequest);
		interstitialgoogle.loadAd(adRequest);
		
		RenterPin=(EditText)findViewById(R.id.reenterPin);
		oldPass=(EditText)findViewById(R.id.old_password);
		newPass=(EditText)findViewById(R.id.new_passowrd);
		btn_OK=(Button)findViewById(R.id.btn_ok);
		btn_Cancel=(Button)findViewById(R.id.btn_cancel_change);
		
		setActions();
		
	}
	
	/**
	 * Maps theme 1 to 4 onto the seasonal backgrounds. Every other value, including -1, falls to
	 * background_all.
	 */
	public void changeTheme(int theme)
	{
		RelativeLayout layout=(RelativeLayout)findViewById(R.id.layout_change_password);
		
		switch (theme) {
		case 1:
			layout.setBackgroundResource(R.drawable.spring);
			break;
		case 2:
			layout.setBackgroundResource(R.drawable.summer);
			break;
		case 3:
			layout.setBackgroundResource(R.drawable.winter);
			break;
		case 4:
			layout.setBackgroundResource(R.drawable.autumn);
			break;

		default:
			layout.setBackgroundResource(R.drawable.background_all);
			break;
		}
		
		
	}
	
	
	
	private void setActions() 
	{
		btn_OK.setOnClickListener(new View.OnClickListener() 
		{
			
			
			@Override
			public void onClick(View v) 
			{
				String OldPIN,NewPIN,NewPINAgain;
				OldPIN=oldPass.getText().toString();
				NewPIN=newPass.getText().toString();
				NewPINAgain=RenterPin.getText().toString();
				
				// The checks run in order and only the first failure is reported. For example, a
				// wrong old PIN plus mismatched new entries shows only "Invalid Pin". The length
				// test counts characters and requires exactly 4.
				if (!OldPIN.equals(shared_pass)) 
				{
					
					Toast.makeText(ChangePasswordActivity.this, "Invalid Pin",Toast.LENGTH_SHORT ).show();
					
				}
				else if (!(NewPIN.length()==4)) 
				{
					Toast.makeText(ChangePasswordActivity.this, "New Pass Should be of 4 digit",Toast.LENGTH_SHORT ).show();
				}
				
				else if (!NewPIN.equals(NewPINAgain)) 
				{
					Toast.makeText(ChangePasswordActivity.this, "New Pin Does not match",Toast.LENGTH_SHORT ).show();
				}
				else 
				{
					// The ad is offered first, then the new PIN is saved, then the activity
					// closes. The save therefore happens whether or not an ad was ready.
					displayInterstitial();
						sharedPrefernces();
					finish();
				}
			}
		});
		
		btn_Cancel.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				finish();
			}
		});
	}


	@Override
	public void onBackPressed() {
		displayInterstitial();
		super.onBackPressed();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The theme is reapplied on every resume, so a change saved while this screen was in the
		// background shows up on return.
		int shared_theme=login_info.getInt("theme", -1);
		changeTheme(shared_theme);
		
		
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
/**
 * Saves the new-PIN field under "pass". commit() writes synchronously, so the value is stored
 * before finish() in the caller runs.
 */
private void sharedPrefernces() 
{
	SharedPreferences register=PreferenceManager.getDefaultSharedPreferences(this);
	
	SharedPreferences.Editor editor=register.edit();
	editor.putString("pass", newPass.getText().toString());
	editor.commit();
}





/**
 * Shows the interstitial only if it has finished loading; otherwise nothing happens and the caller
 * carries on.
 */
private void displayInterstitial() {
	  if (interstitialgoogle.isLoaded()) {
		  interstitialgoogle.show();
	  }
	}


}
