/*
 * Covers the photo tabs end to end. Photos added to the media store appear in the Gallary tab, and
 * the ticked ones are moved into the hidden ".Plsys_Photo" folder by ImageProgressClass. The
 * Locked tab counts them after a resume, and a tap opens Image_Preview with the file's path.
 * Failure cases check that a photo whose copy fails stays where it is and that a name clash
 * overwrites nothing. The last test presses the preview's unlock, delete and share buttons.
 */
package com.belrovan.photolocker;

import static com.belrovan.photolocker.Screens.settle;
import static com.belrovan.photolocker.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import com.belrovan.photolocker.dialogs.Image_Preview;
import com.belrovan.photolocker.models.Images_Paths;
import com.belrovan.photolocker.photogaurd.GallaryPickActivity;
import com.belrovan.photolocker.photogaurd.HiddenFilesActivity;
import com.belrovan.photolocker.photogaurd.PhotoMenuActivity;
import com.belrovan.photolocker.process.ImageProgressClass;
import com.belrovan.photolocker.process.ImageUnlockProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

	/**
	 * The hidden folder that locked photos move into, under the same external storage root the app
	 * uses.
	 */
	File hidden = new File(Environment.getExternalStorageDirectory(), ".Plsys_Photo");

	/** Opens the photo tabs, Locked first and Gallary second, and returns their intents. */
	static Intent[] tabs() {
		TabHost host = Robolectric.setupActivity(PhotoMenuActivity.class).getTabHost();
		ShadowTabHost tabs = shadowOf(host);
		assertEquals("Locked", host.getCurrentTabTag());
		Intent locked = shadowOf(tabs.getCurrentTabSpec()).getContentAsIntent();
		assertEquals(HiddenFilesActivity.class.getName(), locked.getComponent().getClassName());
		// The tab spec's content intent is only reachable for the current tab, so tab 1 is
		// selected before its intent is read.
		host.setCurrentTab(1);
		assertEquals("Gallary", host.getCurrentTabTag());
		return new Intent[] { locked, shadowOf(tabs.getCurrentTabSpec()).getContentAsIntent() };
	}

	@Test
	public void checkedGallaryPhotosAreLockedAndListed() throws Exception {
		for (int i = 0; i < 3; i++) {
			Screens.deviceImage("photo" + i + ".png");
		}
		Intent[] tabs = tabs();
		// The Locked tab is kept as a controller so it can be paused and resumed after locking,
		// which makes it recount.
		ActivityController<HiddenFilesActivity> locked = Robolectric.buildActivity(HiddenFilesActivity.class, tabs[0]).setup();
		GallaryPickActivity gallary = start(tabs[1]);
		GridView grid = (GridView) gallary.findViewById(R.id.gallary_grid);
		// Three images were added, so the grid should hold exactly those three paths.
		assertEquals(3, grid.getCount());
		// Positions 0 and 2 are ticked, so the locked list must be first then last, in grid order.
		String first = (String) grid.getItemAtPosition(0), last = (String) grid.getItemAtPosition(2);
		((CheckBox) grid.getChildAt(0).findViewById(R.id.gallary_check)).performClick();
		((CheckBox) grid.getChildAt(2).findViewById(R.id.gallary_check)).performClick();
		gallary.findViewById(R.id.btn_lock).performClick();
		assertEquals(Arrays.asList(first, last), Images_Paths.Image_paths);

		Activity progress = start(shadowOf(gallary).getNextStartedActivity());
		assertEquals(ImageProgressClass.class, progress.getClass());
		// Locking runs in the background, so the looper is run until the progress screen finishes
		// itself.
		settle(progress::isFinishing);
		assertEquals("Slected Images Are Locked", ShadowToast.getTextOfLatestToast());
		for (String path : new String[] { first, last }) {
			// Each ticked photo must leave its original place and appear in the hidden folder
			// under the same name.
			assertFalse(new File(path).exists());
			assertTrue(new File(hidden, new File(path).getName()).exists());
		}
		locked.pause().resume();
		assertEquals("Locked Photos: 2", ((TextView) locked.get().findViewById(R.id.tottal_hidden)).getText().toString());

		// ImageUnlockProcess does the same with the paths it is given.
		String middle = (String) grid.getItemAtPosition(1);
		// The shared list is reused: the unticked middle photo alone is handed to
		// ImageUnlockProcess.
		Images_Paths.Image_paths.clear();
		Images_Paths.Image_paths.add(middle);
		Activity unlockProcess = Robolectric.setupActivity(ImageUnlockProcess.class);
		settle(unlockProcess::isFinishing);
		assertTrue(new File(hidden, new File(middle).getName()).exists());
		assertFalse(new File(middle).exists());
	}

	@Test
	public void aPhotoThatCannotBeCopiedIsKeptAndNotCalledLocked() throws Exception {
		File photo = new File(Screens.path(Screens.deviceImage("photo.png")));
		// The size is saved so the second half can show that the photo's bytes were left
		// untouched.
		long size = photo.length();
		// A plain file where the hidden folder belongs: the folder can't be made.
		assertTrue(hidden.createNewFile());
		// Paths are set directly on the shared list, skipping the Gallary screen.
		Images_Paths.Image_paths = new ArrayList<String>(Arrays.asList(photo.getAbsolutePath()));
		Activity progress = Robolectric.setupActivity(ImageProgressClass.class);
		settle(progress::isFinishing);
		assertTrue(photo.exists());
		assertEquals("Some Images could not be Locked", ShadowToast.getTextOfLatestToast());

		// A locked photo of the same name is neither overwritten nor is the new one lost.
		assertTrue(hidden.delete() && hidden.mkdir());
		File lockedBefore = new File(hidden, photo.getName());
		// A three-byte file with the photo's name stands for an earlier locked copy. Both lengths
		// must be unchanged afterwards.
		Files.write(lockedBefore.toPath(), new byte[] { 1, 2, 3 });
		// Image_paths still holds the same photo path. The existing file of that name makes the
		// copy refuse, so the original is kept.
		Activity unlockProcess = Robolectric.setupActivity(ImageUnlockProcess.class);
		settle(unlockProcess::isFinishing);
		assertEquals(size, photo.length());
		assertEquals(3, lockedBefore.length());
		assertEquals("Some Images could not be Locked", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void lockedPhotosAreCountedAndATapOpensThePreview() throws Exception {
		// With the hidden folder empty or absent, the Locked tab only toasts.
		Robolectric.setupActivity(HiddenFilesActivity.class);
		assertEquals("No Hidden Files", ShadowToast.getTextOfLatestToast());

		Screens.image(".Plsys_Photo/a.png");
		Screens.image(".Plsys_Photo/b.png");
		HiddenFilesActivity locked = Robolectric.setupActivity(HiddenFilesActivity.class);
		assertEquals("Locked Photos: 2", ((TextView) locked.findViewById(R.id.tottal_hidden)).getText().toString());
		GridView grid = (GridView) locked.findViewById(R.id.gridview);
		grid.getChildAt(1).performClick();
		Intent preview = shadowOf(locked).getNextStartedActivity();
		assertEquals(Image_Preview.class.getName(), preview.getComponent().getClassName());
		// The test expects the grid's child 1 to hold the second entry of listFiles, so the grid
		// must keep that listing order.
		assertEquals(hidden.listFiles()[1].getAbsolutePath(), preview.getStringExtra("img_path"));
	}

	static Activity preview(File file) throws Exception {
		// The component is named explicitly so that start can load the class from the intent.
		Intent intent = new Intent().setClassName("com.belrovan.photolocker", Image_Preview.class.getName());
		return start(intent.putExtra("img_path", file.getAbsolutePath()));
	}

	@Test
	public void previewUnlocksDeletesAndShares() throws Exception {
		File photo = Screens.image(".Plsys_Photo/a.png");
		Activity unlock = preview(photo);
		unlock.findViewById(R.id.unlock).performClick();
		assertFalse(photo.exists());
		// Unlock restores the photo into a "Photo Locker" folder on external storage, removes it
		// from the hidden folder and finishes the preview.
		File restored = new File(Environment.getExternalStorageDirectory(), "Photo Locker/a.png");
		assertTrue(restored.exists());
		// The first broadcast asks the media scanner to index the restored file, so it shows up in
		// galleries again.
		Intent scan = shadowOf(unlock.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(restored), scan.getData());
		assertTrue(unlock.isFinishing());

		photo = Screens.image(".Plsys_Photo/b.png");
		Activity delete = preview(photo);
		delete.findViewById(R.id.btn_delte).performClick();
		assertFalse(photo.exists());
		assertEquals("Image Deleted", ShadowToast.getTextOfLatestToast());

		photo = Screens.image(".Plsys_Photo/c.png");
		Activity share = preview(photo);
		share.findViewById(R.id.btn_share).performClick();
		// Share wraps a send intent in a chooser. The inner intent carries the locked file's URI
		// as its stream.
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(photo), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
