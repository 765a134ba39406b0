package com.belrovan.photolocker.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers shared by the lock, unlock and pick screens. Locked images live in MY_IMG_DIR,
 * the hidden ".Plsys_Photo" folder on external storage that HiddenFilesActivity lists.
 */
public class Utility {

	public static Uri uri;
	public static File Default_DIR;
	public static File MY_IMG_DIR;
	// Where the last copyFile put, or would have put, its copy.
	public static File Paste_Target_Location;

	public static void Create_MY_IMAGES_DIR(Context context) {
		MY_IMG_DIR = new File(Environment.getExternalStorageDirectory(), ".Plsys_Photo");
		if (!MY_IMG_DIR.exists()) {
			MY_IMG_DIR.mkdirs();
		}
	}

	/** Copies source into folder under its own name; false when the copy failed or a file of that name is there. */
	public static boolean copyFile(File source, File folder) {
		Paste_Target_Location = new File(folder, source.getName());
		if (Paste_Target_Location.exists()) {
			return false;
		}
		try (InputStream in = new FileInputStream(source);
				OutputStream out = new FileOutputStream(Paste_Target_Location)) {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
			return true;
		} catch (IOException e) {
			Log.e("copyFile", "" + e);
			return false;
		}
	}

	public static Bitmap decodeFile(File file) {
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	/** Moves a locked image out of the hidden folder into outputPath. */
	public static void UnlocImages(File locked, String outputPath) {
		if (copyFile(locked, new File(outputPath))) {
			locked.delete();
		}
	}
}
