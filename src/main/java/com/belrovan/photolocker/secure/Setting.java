/*
 * Shows a settings screen whose background follows the "theme" integer in the default shared
 * preferences, with two buttons that open the password-change and theme-picking screens. The
 * stored theme is read and applied in onCreate and again in onResume, so a theme saved in
 * ThemeSwitcher shows when the user comes back. An interstitial ad is requested once at creation
 * and shown on back press only if it has finished loading.
 */
package com.belrovan.photolocker.secure;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.belrovan.photolocker.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Setting extends Activity {

	Button changePass, themeSwitcher;

	SharedPreferences login_info;

	private InterstitialAd interstitialgoogle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature is requested before setContentView, because window features must be
		// set before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		login_info = PreferenceManager.getDefaultSharedPreferences(this);

		// A value of -1 means no theme has been saved yet, and it falls through to the default
		// branch of changeTheme.
		int shared_theme = login_info.getInt("theme", -1);

		changeTheme(shared_theme);

		interstitialgoogle = new InterstitialAd(Setting.this);

		interstitialgoogle.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().build();
		// Begin loading your interstitial.
		interstitialgoogle.loadAd(adRequest);

		changePass = (Button) findViewById(R.id.changePass);
		themeSwitcher = (Button) findViewById(R.id.themeSwitcher);

		changePass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent Main_intent = new Intent(getApplicationContext(), ChangePasswordActivity.class);
				startActivity(Main_intent);
			}
		});

		themeSwitcher.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent Main_intent = new Intent(getApplicationContext(), ThemeSwitcher.class);
				startActivity(Main_intent);

			}
		});
	}

	/**
	 * Maps stored theme numbers 1 to 4 to seasonal drawables, and any other value, such as -1 or
	 * 0, to the default background. It looks up rlThemeSwitcher in the current layout, so it must
	 * run after setContentView.
	 */
	public void changeTheme(int theme){

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.rlThemeSwitcher);
		switch (theme) {

		case 1:
			// - spring

			layout.setBackgroundResource(R.drawable.spring);

			break;
		case 2:
			// - summer

			layout.setBackgroundResource(R.drawable.summer);

			break;
		case 3:
			// - winter

			layout.setBackgroundResource(R.drawable.winter);

			break;
		case 4:
			// - autumn

			layout.setBackgroundResource(R.drawable.autumn);

			break;

		default:
			// - default background

			layout.setBackgroundResource(R.drawable.background_all);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The theme is read again here because ThemeSwitcher may have saved a new value while this
		// screen was paused.
		int shared_theme = login_info.getInt("theme", -1);

		changeTheme(shared_theme);
	}

	@Override
	public void onBackPressed() {

		// If the ad is ready, it is shown before the activity finishes.
		displayInterstitial();

		super.onBackPressed();

	}

	private void displayInterstitial() {
		// If Ads are loaded, show Interstitial else show nothing.
		if (interstitialgoogle.isLoaded()) {
			interstitialgoogle.show();
		} 


	}
}
