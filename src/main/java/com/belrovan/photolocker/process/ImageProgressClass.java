/*
 * Moves every path listed in Images_Paths.Image_paths into Utility.MY_IMG_DIR on a background task
 * while a progress dialog is shown. onCreate starts HideFilesClass. Its onPreExecute shows the
 * dialog, and doInBackground copies each file and deletes the source only when Utility.copyFile
 * returns true. onPostExecute then dismisses the dialog, requests a media scan of external
 * storage, closes the activity and toasts the outcome. The path list is static shared state that
 * this class only reads.
 */
package com.belrovan.photolocker.process;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belrovan.photolocker.R;
import com.belrovan.photolocker.models.Images_Paths;
import com.belrovan.photolocker.models.Utility;

import java.io.File;

public class ImageProgressClass extends Activity{
TextView txt;
ProgressBar pb;
	ProgressDialog progressDialog;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progress_xml);
		
		
		new HideFilesClass().execute();
		
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onStop() {
		super.onStop();
		
	
	}
	
	private class HideFilesClass extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {
			// The image directory is prepared before the loop because every copy targets
			// Utility.MY_IMG_DIR.
			Utility.Create_MY_IMAGES_DIR(getApplicationContext());
			String result = "Slected Images Are Locked";
			
			for (int i = 0; i <Images_Paths.Image_paths.size() ; i++) {
				
				
				File singlefile=new File(Images_Paths.Image_paths.get(i));
				 
				 boolean copied = Utility.copyFile(singlefile, Utility.MY_IMG_DIR);
				 Log.e("source_path", singlefile.toString());
				 Log.e("dest_path", Utility.MY_IMG_DIR.toString());
				 // A failed copy leaves the source in place and switches the message; with three
				 // files and one failure, the failure text is returned.
				 if (copied) {
					 singlefile.delete();
				 } else {
					 result = "Some Images could not be Locked";
				 }
			}
			
			return result;
		}
		
		@Override
		protected void onPreExecute() {
			
			progressDialog=new ProgressDialog(ImageProgressClass.this);
			progressDialog.setTitle("Wait");
			progressDialog.setIcon(R.drawable.ic_launcher);
			progressDialog.setCancelable(true);
			progressDialog.setMessage("Please Wait Images are being Locked...!");
			progressDialog.show();
			
			
		}
		
		@Override
		protected void onPostExecute(String result) {
			
			progressDialog.dismiss();
			
			// A media scan is requested on the external storage root after the deletions, while
			// the activity is still alive to send it.
			ImageProgressClass.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
			
			finish();
			Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
			
		}
		
		
	}

	
	
	
}
