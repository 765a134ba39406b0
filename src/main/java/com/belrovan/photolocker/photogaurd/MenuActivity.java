/*
 * Runs the main menu: a two-column grid of four tiles whose positions map to fixed actions,
 * opening the photo tabs, settings or store pages. The saved "theme" preference sets the
 * background on create and again on resume, so a change made in settings shows on return. Back
 * opens an exit dialog with one of three promotion images picked at random. onActivityResult
 * handles request codes 1 and 2 the same way: it copies the picked image through Utility helpers
 * and shows it scaled in user_photo.
 */
package com.belrovan.photolocker.photogaurd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belrovan.photolocker.R;
import com.belrovan.photolocker.adaptors.MenuGridviewAdapter;
import com.belrovan.photolocker.models.Utility;
import com.belrovan.photolocker.secure.Setting;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class MenuActivity extends Activity {

	MenuGridviewAdapter mAdapter;
	private ArrayList<String> listCatagory;
	private ArrayList<Integer> listIcons;
	Cursor imagecursor,vidcursor;
	SharedPreferences login_info;
	private AdView adView;
	ImageView user_photo;
	LinearLayout get_more;
	String url; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must come before setContentView, which Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_activity);
		login_info = PreferenceManager.getDefaultSharedPreferences(this);
		int shared_theme = login_info.getInt("theme", -1);
		changeTheme(shared_theme);
		user_photo = (ImageView) findViewById(R.id.user_photo);
		adView = (AdView) findViewById(R.id.adlayout);
		AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // prepareList has to run first, because the adapter takes the two lists by reference when
        // it is built.
        prepareList();
        prepare_GridView();
	}

	public void changeTheme(int theme) {
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout_menu);
		switch(theme)
		{
		case 1:
			layout.setBackgroundResource(R.drawable.spring	);
			break;

		case 2:
			layout.setBackgroundResource(R.drawable.summer	);
			break;

		case 3:
			layout.setBackgroundResource(R.drawable.winter	);
			break;

		case 4:
			layout.setBackgroundResource(R.drawable.autumn	);
			break;
		default:
			layout.setBackgroundResource(R.drawable.background_all);
		}
	}

	@Override
	public void onBackPressed() 
	{
		ShowExitDialog();	
	}
	
	private void prepareList() 
	{
		// Titles and icons are matched by index, and onItemClick depends on this order: 0 is the
		// gallery, 1 settings, 2 more apps and 3 rate.
		listCatagory = new ArrayList<String>();  
		listCatagory.add("Photo Gallary");
		listCatagory.add("Settings");
		listCatagory.add("More Apps");
		listCatagory.add("Rate Us");
		listIcons = new ArrayList<Integer>();  
		listIcons.add(R.drawable.gallary);
		listIcons.add(R.drawable.settings); 
		listIcons.add(R.drawable.more_apps);
		listIcons.add(R.drawable.rate_us);  
	}


	@Override
	protected void onResume() {
		super.onResume();
		int shared_theme = login_info.getInt("theme", -1);
		changeTheme(shared_theme);
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	private void prepare_GridView() {
		
		GridView gridview = (GridView) findViewById(R.id.gridView1);
		mAdapter = new MenuGridviewAdapter(this, listCatagory, listIcons);
		gridview.setAdapter(mAdapter);
		gridview.setNumColumns(2);
		
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The images query only checks that a cursor came back, so an empty result still
				// opens PhotoMenuActivity. managedQuery leaves the cursor's lifecycle to the
				// activity.
				if (position == 0) {
					String[] columns = { MediaStore.Images.Media.DATA , MediaStore.Images.Media._ID };
					imagecursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
							null, null,
							MediaStore.Images.Media.DATE_TAKEN + " DESC");
					if (imagecursor != null) {
						Intent Main_intent = new Intent(getApplicationContext(), PhotoMenuActivity.class);
			        	startActivity(Main_intent);
					} else {
						Toast.makeText(MenuActivity.this,
								"No Images Found", Toast.LENGTH_SHORT)
								.show();
					}

				}

				else if (position == 1) {
					Intent Main_intent = new Intent(getApplicationContext(), Setting.class);
		        	startActivity(Main_intent);
				} else if (position == 2) {
					Intent moreintent = new Intent(Intent.ACTION_VIEW);
					moreintent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
					startActivity(moreintent);
			} 
				else if (position == 3) {
				Intent rate_us = new Intent(Intent.ACTION_VIEW);
				rate_us.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.photolocker"));
				startActivity(rate_us);
		}

			}
		});
	}

	/** Shows the exit dialog with a randomly chosen app promotion */
	private void ShowExitDialog() 
	{
		final Dialog exitDialog = new Dialog(this);
		exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		exitDialog.setContentView(R.layout.custom_exit_dialog);
		ImageView iv = (ImageView) exitDialog.findViewById(R.id.imageView1);	
		Button btnYes = (Button) exitDialog.findViewById(R.id.btn_yes);
		Button btnNo = (Button) exitDialog.findViewById(R.id.btn_no);
		int min = 1;
		Random r = new Random();
		// nextInt(3) gives 0 to 2, so rand is 1 to 3 and one branch below always sets url. For
		// example, a draw of 0 becomes 1 and shows the first promotion.
		int rand = r.nextInt(3) + min;
		if (rand == 1) {
			iv.setImageResource(R.drawable.button_one);
			// url is a field because the image's click listener reads it later, when the user
			// taps.
			url = "https://play.google.com/store/apps/details?id=com.example.appprotector";
		} else if (rand == 2) {
			iv.setImageResource(R.drawable.button_two);
			url = "https://play.google.com/store/apps/details?id=com.example.familylocator";
		} else if (rand == 3) {
			iv.setImageResource(R.drawable.button_three);
			url = "https://play.google.com/store/apps/details?id=com.example.callblocker";
		}
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent moreintent = new Intent(Intent.ACTION_VIEW);
				moreintent.setData(Uri.parse(url));
				startActivity(moreintent);
			}
		});
		btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Yes finishes this activity, while No only dismisses the dialog and leaves the
				// menu open.
				finish();
			}
		});
		btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitDialog.dismiss();
			}
		});
		exitDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both request codes run the same handler, and any other code is ignored.
		switch (requestCode) {
		case 2:
			Image_Selecting_Task(data);
			break;
		case 1:
			Image_Selecting_Task(data);
			break;
		}
	}


	public void Image_Selecting_Task(Intent data) {
		try {
			// The picked Uri goes into the static Utility.uri, where other code can read it. A
			// null data intent throws here and ends in the catch below.
			Utility.uri = data.getData();

			if (Utility.uri != null) {

				// User had pick an image.
				Cursor cursor = getContentResolver().query(Utility.uri, new String[] { android.provider.MediaStore.Images.ImageColumns.DATA },
								null, null, null);
				cursor.moveToFirst();

				// Link to the image
				final String imageFilePath = cursor.getString(0);
				Utility.Default_DIR=new File(imageFilePath);
				
				Utility.Create_MY_IMAGES_DIR(this);
				// Create_MY_IMAGES_DIR is called before copyFile, whose target is MY_IMG_DIR. The
				// preview is then decoded from Utility.Paste_Target_Location, not from the picked
				// file.
				Utility.copyFile(Utility.Default_DIR, Utility.MY_IMG_DIR);
				Bitmap b = Utility.decodeFile(Utility.Paste_Target_Location);
				// The bitmap is scaled to exactly 150 by 150 with filtering, so a non-square image
				// is stretched.
				b = Bitmap.createScaledBitmap(b, 150, 150, true);
				user_photo.setImageBitmap(b);
				cursor.close();

				
			} else {

				//user had cancelled image pick task.
				Toast t = Toast.makeText(this,"Sorry!!! You haven't selecet any image.",Toast.LENGTH_LONG);
				t.show();            
			}
		}
		catch (Exception e) {
			// Any failure in the steps above ends here as a single log line under the tag
			// "onActivityResult".
			Log.e("onActivityResult", "" + e);
		}
	}
	
	@Override 
	protected void onDestroy() { 
		// System.gc only requests a collection, and the runtime may ignore it.
		System.gc();
		super.onDestroy(); 
	} 
}
