/*
 * Shows one image full screen from a file path passed as the "img_path" extra and offers three
 * actions on that file. Unlock makes sure a "Photo Locker" folder exists in external storage and
 * hands the file and that folder to Utility.UnlocImages. It then asks the media scanner to index
 * the same file name in that folder and closes. Delete removes the file and closes, and share
 * sends the file through a chooser.
 */
package com.belrovan.photolocker.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.belrovan.photolocker.R;
import com.belrovan.photolocker.models.Utility;

import java.io.File;

public class Image_Preview extends Activity {
ImageView img_preview;
ImageButton Share;
ImageButton Delete;
ImageButton Unlock;
String img_path;
File final_path;
File file;
Uri imageUri;
	@Override
	protected void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_preview);
		img_preview = (ImageView) findViewById(R.id.image_preview);
		Share = (ImageButton) findViewById(R.id.btn_share);
		Delete = (ImageButton) findViewById(R.id.btn_delte);
		Unlock = (ImageButton) findViewById(R.id.unlock);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			img_path = extras.getString("img_path");
		}
		// final_path and img_path name the same file. Unlock and delete act on final_path; share
		// rebuilds a File from img_path.
		final_path = new File(img_path);
		// The whole file is decoded at full size, and FIT_XY stretches it to the view's bounds
		// without keeping the aspect ratio.
		Bitmap bmp = BitmapFactory.decodeFile(img_path);
		img_preview.setImageBitmap(bmp);
		img_preview.setScaleType(ImageView.ScaleType.FIT_XY);

		Unlock.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String outputPath = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/Photo Locker";

				// create the output folder if it is missing
				File folder = new File(outputPath);
				// mkdir creates only the final folder, not missing parents.
				if (!folder.exists()) {
					File photoLockerDirectory = new File(
							Environment.getExternalStorageDirectory(),
							"/Photo Locker");
					photoLockerDirectory.mkdir();
				}
				Utility.UnlocImages(final_path, outputPath);
				// Asking the media scanner to scan the restored image lets it show up in galleries
				// (only the system may broadcast a mount).
				sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
						Uri.fromFile(new File(outputPath, final_path.getName()))));
				finish();
			}
		});

		Delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When this screen was opened from HiddenFilesActivity, closing it lets that
				// screen's onResume relist the folder, so the deleted image drops out of the grid.
				final_path.delete();
				Toast.makeText(getApplicationContext(), "Image Deleted",
						Toast.LENGTH_SHORT).show();
				finish();
			}
		});
		Share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			
				shareimage();
			}
		});
	}

	public void shareimage() {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);

		// The file Uri is rebuilt from img_path on each share, and "image/jpg" is declared
		// whatever the file's real format is.
		imageUri = Uri.fromFile(new File(img_path));
		sharingIntent.setType("image/jpg");
		sharingIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
		startActivity(Intent.createChooser(sharingIntent, "Share image using"));
	}
}
