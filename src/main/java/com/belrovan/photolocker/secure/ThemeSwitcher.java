/*
 * Lets the user pick one of five themes from a spinner. Pressing the button applies the matching
 * background and saves the theme's number under "theme" in the default shared preferences, where
 * Setting reads it. Spinner positions match the stored numbers: 0 Default, 1 Spring, 2 Summer, 3
 * Winter, 4 Autumn. The selection listener only records the position in mPosition, and nothing is
 * applied or saved until the button is pressed. Each apply, and each back press, shows the
 * interstitial if it has loaded.
 */
package com.belrovan.photolocker.secure;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.belrovan.photolocker.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class ThemeSwitcher extends Activity {

	Spinner spinner1;
	Button btnSetTheme;

	/**
	 * Holds the last position the spinner listener reported. It starts at 0, so a press before any
	 * selection callback saves the default theme.
	 */
	int mPosition;

	SharedPreferences login_info;
	SharedPreferences.Editor prefsEditor;

	private InterstitialAd interstitialgoogle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_switcher);
	
		login_info = PreferenceManager.getDefaultSharedPreferences(this);

		int shared_theme = login_info.getInt("theme", -1);

		changeTheme(shared_theme);


		AdRequest adRequest = new AdRequest.Builder().build();

		interstitialgoogle = new InterstitialAd(ThemeSwitcher.this);

		interstitialgoogle.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		// Begin loading your interstitial.
		interstitialgoogle.loadAd(adRequest);

		btnSetTheme = (Button) findViewById(R.id.setTheme);
		spinner1 = (Spinner) findViewById(R.id.spinner1);

		// Each array index equals the stored theme number, so reordering these entries would break
		// saved values and the changeTheme mapping.
		String[] themes = {"Default","Spring", "Summer", "Winter", "Autumn"};

		ArrayAdapter<String> adp = new ArrayAdapter <String>(getApplicationContext(),
				R.layout.layout_theme_dropdown, themes);

		spinner1.setAdapter(adp);

		// Preselects the saved theme: for example, a stored 3 selects "Winter".
		spinner1.setSelection(shared_theme);

		spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				mPosition = position;

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		btnSetTheme.setOnClickListener(new View.OnClickListener() {

			// The layout is looked up once, when the listener is created after setContentView, and
			// is reused on every click.
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.rlThemeSwitcher);

			@Override
			public void onClick(View v) {

				// For example, choosing "Summer" gives position 2, which shows the ad if it is
				// loaded, sets the summer drawable and stores 2.
				switch (mPosition) {

				case 1:
					// - spring
					displayInterstitial();
					layout.setBackgroundResource(R.drawable.spring);

					prefsEditor = login_info.edit();

					prefsEditor.putInt("theme", 1);

					// commit writes to storage synchronously and returns only when the write is
					// done.
					prefsEditor.commit();

					break;
				case 2:
					// - summer
					displayInterstitial();
					layout.setBackgroundResource(R.drawable.summer);

					prefsEditor = login_info.edit();

					prefsEditor.putInt("theme", 2);

					prefsEditor.commit();

					break;
				case 3:
					// - winter
					displayInterstitial();
					layout.setBackgroundResource(R.drawable.winter);

					prefsEditor = login_info.edit();

					prefsEditor.putInt("theme", 3);

					prefsEditor.commit();

					break;
				case 4:
					// - autumn
					displayInterstitial();
					layout.setBackgroundResource(R.drawable.autumn);

					prefsEditor = login_info.edit();

					prefsEditor.putInt("theme", 4);

					prefsEditor.commit();

					break;

				default:
					// - default background
					displayInterstitial();
					layout.setBackgroundResource(R.drawable.background_all);
					
					prefsEditor = login_info.edit();

					// Any position outside 1 to 4 is stored as 0, which changeTheme here and in
					// Setting treats as the default background.
					prefsEditor.putInt("theme", 0);

					prefsEditor.commit();

					break;
				}

			}
		});

	}

	/**
	 * Uses the same mapping as Setting. Here it runs only at startup, because button clicks set
	 * the background directly.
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
	public void onBackPressed() {

		displayInterstitial();

		super.onBackPressed();

	}

	/**
	 * Shows nothing if loading has not finished or has failed. The ad is requested only once, in
	 * onCreate.
	 */
	private void displayInterstitial() {
		// If Ads are loaded, show Interstitial else show nothing.
		if (interstitialgoogle.isLoaded()) {
			interstitialgoogle.show();
		} 


	}

}
