/*
 * Drives the main menu grid, the exit dialog on Back and the result of picking a photo. Each grid
 * entry is clicked by position, and the test reads the intent that the menu then starts. The
 * photos entry depends on the media store returning a cursor. Settings opens its own screen, and
 * the last two entries open store pages. A picked image is copied into the hidden folder and shown
 * as a 150 by 150 thumbnail.
 */
package com.belrovan.photolocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;

import com.belrovan.photolocker.photogaurd.MenuActivity;
import com.belrovan.photolocker.photogaurd.PhotoMenuActivity;
import com.belrovan.photolocker.secure.Setting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	MenuActivity menu;

	@Before
	public void open() {
		menu = Robolectric.setupActivity(MenuActivity.class);
	}

	Intent choose(int position) {
		GridView grid = (GridView) menu.findViewById(R.id.gridView1);
		// The menu is expected to have exactly four entries, so positions 0 to 3 are the only
		// valid ones.
		assertEquals(4, grid.getAdapter().getCount());
		// performItemClick with a null view and id 0 reaches the grid's item click listener just
		// as a tap would.
		grid.performItemClick(null, position, 0);
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void entriesOpenPhotosSettingsAndStoreLinks() {
		// The media store answers with a cursor even when it holds no image.
		assertEquals(PhotoMenuActivity.class.getName(), choose(0).getComponent().getClassName());
		// With no media provider there is no cursor.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
		// With the media authority mapped to no provider, the query gives no cursor. The menu then
		// starts nothing and shows a toast instead.
		assertNull(choose(0));
		assertEquals("No Images Found", ShadowToast.getTextOfLatestToast());
		assertEquals(Setting.class.getName(), choose(1).getComponent().getClassName());
		Intent more = choose(2);
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertTrue(more.getDataString().contains("/store/apps/developer?id="));
		assertTrue(choose(3).getDataString().contains("/store/apps/details?id="));
	}

	@Test
	public void backShowsExitDialogWhereNoStaysAndYesLeaves() {
		menu.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ImageView promotion = (ImageView) dialog.findViewById(R.id.imageView1);
		// The dialog picks one of three promotion images, so the test accepts any of them.
		int art = shadowOf(promotion.getDrawable()).getCreatedFromResId();
		assertTrue(Arrays.asList(R.drawable.button_one, R.drawable.button_two, R.drawable.button_three).contains(art));
		promotion.performClick();
		assertTrue(shadowOf(menu).getNextStartedActivity().getDataString().contains("/store/apps/details?id="));

		// No only dismisses the dialog. A second Back opens a new one, and its Yes finishes the
		// menu.
		dialog.findViewById(R.id.btn_no).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(menu.isFinishing());
		menu.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void pickedImageIsCopiedToTheHiddenFolderAndShownAsThumbnail() throws Exception {
		Uri uri = Screens.deviceImage("pick.png");
		File picked = new File(Screens.path(uri));
		// Request code 1 with RESULT_OK and the image's URI stands in for the picker returning a
		// choice.
		shadowOf(menu).callOnActivityResult(1, Activity.RESULT_OK, new Intent().setData(uri));

		File hidden = new File(Environment.getExternalStorageDirectory(), ".Plsys_Photo/" + picked.getName());
		assertTrue(picked.exists());
		// The original still exists and the hidden file has the same length, so the image was
		// copied and not moved.
		assertEquals(picked.length(), hidden.length());
		Bitmap thumbnail = ((BitmapDrawable) ((ImageView) menu.findViewById(R.id.user_photo)).getDrawable()).getBitmap();
		// The source PNG is 40 by 30, so the 150 by 150 size comes from the menu's scaling, not
		// from the file.
		assertEquals(150, thumbnail.getWidth());
		assertEquals(150, thumbnail.getHeight());
	}
}
