/*
 * Lists the files in a hidden ".Plsys_Photo" folder of external storage as a thumbnail grid, shows
 * their count, and opens Image_Preview for the tapped one. onCreate configures the Universal Image
 * Loader singleton, applies the saved background theme and loads a banner and an interstitial ad.
 * onResume builds a fresh adapter and refills it from the folder on every return, so changes made
 * on the preview screen appear. Thumbnails load asynchronously through the loader inherited from
 * BaseActivity. The interstitial is shown on pause once it has loaded.
 */
package com.belrovan.photolocker.photogaurd;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrovan.photolocker.R;
import com.belrovan.photolocker.dialogs.Image_Preview;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;

/**
 * Activity 
 * 1> show locked images in GRID view.
 * 2> single click opens the image in full screen preview.
 */
@SuppressLint("InflateParams")
public class HiddenFilesActivity extends BaseActivity
{
	TextView Tottal_Hidden;
	File sdcard;
	File Secured;
	File UnSecured;
	GridView gridview;
	private HiddenFilesAdopter imageAdapter;

	private InterstitialAd interstitialgoogle;
	private AdView adView;
	private DisplayImageOptions options;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The window feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The loader has to be initialised before the adapter calls displayImage, and the
		// BaseActivity field refers to this same singleton. Three worker threads run at lowered
		// priority, and only one size of each image is kept in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.memoryCacheSize(1500000)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(config);

		setContentView(R.layout.hidden_grid_adaptor);
		final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// A missing "theme" preference reads as -1, which changeTheme maps to the default
		// background.
		final int shared_theme = sharedPrefs.getInt("theme", -1);
		changeTheme(shared_theme);
		adView = (AdView) findViewById(R.id.adlayout);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		interstitialgoogle = new InterstitialAd(this);
		interstitialgoogle.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		interstitialgoogle.loadAd(adRequest);
		this.Tottal_Hidden=(TextView)findViewById(R.id.tottal_hidden);
		sdcard = Environment.getExternalStorageDirectory();
		Secured = new File(sdcard,".Plsys");
		gridview = (GridView) findViewById(R.id.gridview);
		imageAdapter = new HiddenFilesAdopter(this);
		// Both the stub and the empty-uri image are the app icon. Loaded bitmaps are cached in
		// memory and on disc, so scrolling back does not decode them again.
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.icon)          // while loading
		.showImageForEmptyUri(R.drawable.icon)  // when empty url
		.cacheInMemory()
		.cacheOnDisc()
		.build();
		gridview.setAdapter(imageAdapter);
	}
	/**
	 * Values 1 to 4 pick a season background. Any other value, including -1 for an unset
	 * preference, gives the default one.
	 */
	public void changeTheme(int theme) {
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout_hidden_grid_adaptor);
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
	protected void onPause() {
		// The interstitial is shown on every pause once loaded, including when Image_Preview opens
		// over this screen.
		displayInterstitial();
		super.onPause();
	}
	@Override
	protected void onStop() {
		// Stopping the loader cancels pending thumbnail loads while the screen is hidden.
		this.imageLoader.stop();
		super.onStop();
	}
	@Override
	protected void onResume()
	{ 	
		sdcard=Environment.getExternalStorageDirectory();
		Secured = new File(sdcard,".Plsys_Photo");
		gridview=(GridView)findViewById(R.id.gridview);
		// A new adapter on each resume starts with an empty list, so paths are not added a second
		// time after returning from the preview.
		imageAdapter=new HiddenFilesAdopter(this);
		gridview.setAdapter(imageAdapter);

		String ExternalStorageDirectoryPath = Environment.getExternalStorageDirectory().getAbsolutePath();

		String targetPath = ExternalStorageDirectoryPath + "/.Plsys_Photo";

		File targetDirector = new File(targetPath);
		try
		{
			// listFiles returns null when the folder is missing or unreadable, which shows the
			// toast. An existing folder with 3 files shows "Locked Photos: 3" and three cells, and
			// an empty one shows "Locked Photos: 0" with no toast.
			File[] files = targetDirector.listFiles();

			if(files==null)
			{
				Toast.makeText(getApplicationContext(), "No Hidden Files", Toast.LENGTH_SHORT).show();
			}
			else
			{
				Tottal_Hidden.setText("Locked Photos: "+files.length);
				// Every entry is added, subfolders included, in the order listFiles returns them,
				// which is unspecified.
				for (File file : files)
				{
					imageAdapter.add(file.getAbsolutePath());
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace(); 
		}
		super.onResume();
	}

	/**
	 * Holds absolute paths in list order, so grid position i shows imageList.get(i).
	 */
	public class HiddenFilesAdopter extends BaseAdapter
	{
		private Context context;
		SparseBooleanArray mSparseBooleanArray;

		ArrayList<String> imageList = new ArrayList<String>();
		LayoutInflater mInflater;

		public HiddenFilesAdopter(Context c)
		{
			context = c;
			mSparseBooleanArray = new SparseBooleanArray();
			mInflater = LayoutInflater.from(c);
		}

		public void add(String path)
		{
			imageList.add(path);
		}

		public int getCount()
		{
			return imageList.size();
		}

		public Object getItem(int position)
		{

			return null;
		}

		public long getItemId(int position)
		{
			return 0;
		}
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
			{
				// A row is inflated only when the grid offers no recycled view. A recycled row
				// keeps its ImageView and gets a new image and click listener below.
				convertView = mInflater.inflate(R.layout.hidden_row, null);
			}
			final ImageView imageView = ((ImageView) convertView.findViewById(R.id.hidden_image));
			
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setPadding(2, 2, 2, 2);
			imageLoader.displayImage("file://"+imageList.get(position), imageView, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    Animation anim = AnimationUtils.loadAnimation(HiddenFilesActivity.this, R.anim.fade_in);
                    imageView.setAnimation(anim);
                    anim.start();
                }
            });
			// The listener is replaced on every bind, so tapping a recycled row opens the image at
			// its current position.
			imageView.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v) {					
							
					Intent Image_preview = new Intent(context,Image_Preview.class);
					// The key "img_path" must match the key Image_Preview reads from its extras.
					Image_preview.putExtra("img_path",imageList.get(position));
					context.startActivity(Image_preview);
				}
			});

			return convertView;
		}
	}
	@Override 
	protected void onDestroy() { 
		System.gc();
		super.onDestroy(); 
	} 
	private void displayInterstitial() {
		// Nothing is shown until the ad request has finished loading.
		if (interstitialgoogle.isLoaded()) {
			interstitialgoogle.show();
		}
	}

}
