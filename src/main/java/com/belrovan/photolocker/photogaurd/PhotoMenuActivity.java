/*
 * Hosts two activities as tabs: HiddenFilesActivity for locked photos and GallaryPickActivity for
 * adding more. Each tab indicator shows only an image, with an empty label. The locked tab is
 * added first, so it is the screen that opens.
 */
package com.belrovan.photolocker.photogaurd;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

import com.belrovan.photolocker.R;

public class PhotoMenuActivity extends TabActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_menu);	
		Resources ressources = getResources(); 
		TabHost tabHost = getTabHost(); 
		// The divider drawable is drawn between the tab indicators.
		tabHost.getTabWidget().setDividerDrawable(R.drawable.devider);
        //Gallery tab
		Intent intentGallary = new Intent().setClass(this, GallaryPickActivity.class);
		TabHost.TabSpec tabSpecGallary = tabHost
				.newTabSpec("Gallary")
				.setIndicator("", ressources.getDrawable(R.drawable.add_more_button))
				.setContent(intentGallary);
		Intent intentLocked = new Intent().setClass(this, HiddenFilesActivity.class);
		TabHost.TabSpec tabSpecLocked = tabHost
				.newTabSpec("Locked")
				.setIndicator("", ressources.getDrawable(R.drawable.locked_photos_button))
				.setContent(intentLocked);

		// The order of addTab sets the tab indices, so Locked is 0 and Gallary is 1 even though
		// the Gallary spec was built first.
		tabHost.addTab(tabSpecLocked);
		tabHost.addTab(tabSpecGallary);
		// Index 0 therefore opens HiddenFilesActivity.
		tabHost.setCurrentTab(0);
	}
	@Override 
	protected void onDestroy() { 
		System.gc();
		super.onDestroy(); 
	} 

}
