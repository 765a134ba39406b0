/*
 * Lists the device's images in a grid and lets the user tick some to lock. On each resume it
 * queries the external media store for every image's file path, newest first by date taken, and
 * fills a fresh adapter with them. The adapter keeps tick state by grid position in its own map,
 * so replacing it on resume drops any ticks made before a pause. Lock copies the ticked paths, in
 * grid order, into the shared Images_Paths.Image_paths list and starts ImageProgressClass.
 */
package com.belrovan.photolocker.photogaurd;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;

import com.belrovan.photolocker.R;
import com.belrovan.photolocker.models.Images_Paths;
import com.belrovan.photolocker.process.ImageProgressClass;

import java.util.ArrayList;

/**
 * Gallary tab: the device's images in a grid with a check box each. Lock hands the checked paths
 * to ImageProgressClass. Thumbnails use the loader that the Locked tab configures.
 */
@SuppressLint("InflateParams")
public class GallaryPickActivity extends BaseActivity
{
	GridView gridview;
	Button btn_lock;
	private GallaryAdapter imageAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Window features have to be requested before any content is set, so this comes ahead of
		// super.onCreate and setContentView; Android throws if it runs after content has been
		// added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallary_pick);
		gridview = (GridView) findViewById(R.id.gallary_grid);
		btn_lock = (Button) findViewById(R.id.btn_lock);
		btn_lock.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// Assigning the list replaces whatever Images_Paths held before instead of adding
				// to it. imageAdapter is built in onResume, which always runs before the user can
				// press the button.
				Images_Paths.Image_paths = imageAdapter.getCheckedItems();
				startActivity(new Intent(GallaryPickActivity.this, ImageProgressClass.class));
			}
		});
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Read again on every resume, so images locked meanwhile leave the grid.
		imageAdapter = new GallaryAdapter(this);
		// The column order matters: the loop below reads index 0, which is DATA, the absolute file
		// path.
		String[] columns = { MediaStore.Images.Media.DATA , MediaStore.Images.Media._ID };
		// A null selection returns every row in the external images table. Sorting on DATE_TAKEN
		// DESC puts the newest photo at position 0.
		Cursor imagecursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
				null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
		// The query can return null, for example when no media provider answers. The grid is then
		// given an empty adapter.
		if (imagecursor != null) {
			while (imagecursor.moveToNext()) {
				imageAdapter.add(imagecursor.getString(0));
			}
			imagecursor.close();
		}
		gridview.setAdapter(imageAdapter);
	}

	public class GallaryAdapter extends BaseAdapter
	{
		/**
		 * Maps grid position to ticked. get returns false for positions that were never touched,
		 * so only real ticks count.
		 */
		SparseBooleanArray mSparseBooleanArray = new SparseBooleanArray();
		ArrayList<String> imageList = new ArrayList<String>();
		LayoutInflater mInflater;

		public GallaryAdapter(Context c)
		{
			mInflater = LayoutInflater.from(c);
		}

		public void add(String path)
		{
			imageList.add(path);
		}

		/**
		 * Walks positions in ascending order, so the result keeps grid order. With three images
		 * and positions 0 and 2 ticked, it returns [path0, path2]. A box ticked and then unticked
		 * is stored as false and skipped.
		 */
		public ArrayList<String> getCheckedItems()
		{
			ArrayList<String> checked = new ArrayList<String>();
			for (int i = 0; i < imageList.size(); i++) {
				if (mSparseBooleanArray.get(i)) {
					checked.add(imageList.get(i));
				}
			}
			return checked;
		}

		public int getCount()
		{
			return imageList.size();
		}

		public Object getItem(int position)
		{
			return imageList.get(position);
		}

		public long getItemId(int position)
		{
			// Positions serve as ids, because the list is only appended to while it is being
			// filled.
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
			{
				convertView = mInflater.inflate(R.layout.gallary_row, null);
			}
			ImageView imageView = (ImageView) convertView.findViewById(R.id.gallary_image);
			CheckBox check = (CheckBox) convertView.findViewById(R.id.gallary_check);
			imageLoader.displayImage("file://" + imageList.get(position), imageView);
			// A recycled row first drops the listener of its old position.
			check.setOnCheckedChangeListener(null);
			// The row shows the stored state for this position. The listener was cleared first, so
			// this call does not write to the map.
			check.setChecked(mSparseBooleanArray.get(position));
			check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// position is the final parameter of the getView call that bound this row, so
					// the tick is recorded against the row's current position.
					mSparseBooleanArray.put(position, isChecked);
				}
			});
			return convertView;
		}
	}
}
