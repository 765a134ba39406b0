/*
 * Checks the settings screens against a stored PIN of 1234. The settings buttons open the
 * change-password and theme screens. Changing the PIN checks the old PIN, the new PIN's length and
 * the repeat, and saves only when all three pass. The chosen theme is stored as an int under
 * "theme" and read back as a background drawable, on the theme screen and on other screens once
 * they resume.
 */
package com.belrovan.photolocker;

import static com.belrovan.photolocker.Screens.next;
import static com.belrovan.photolocker.Screens.fill;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Spinner;

import com.belrovan.photolocker.secure.ChangePasswordActivity;
import com.belrovan.photolocker.secure.Setting;
import com.belrovan.photolocker.secure.ThemeSwitcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	SharedPreferences prefs;

	@Before
	public void storePin() {
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// Every test starts from PIN 1234, which the change-password cases take as the old PIN.
		prefs.edit().putString("pass", "1234").commit();
	}

	@Test
	public void settingsOpenChangePasswordAndThemes() {
		Setting setting = Robolectric.setupActivity(Setting.class);
		setting.findViewById(R.id.changePass).performClick();
		assertEquals(ChangePasswordActivity.class.getName(), next(setting));
		setting.findViewById(R.id.themeSwitcher).performClick();
		assertEquals(ThemeSwitcher.class.getName(), next(setting));
	}

	@Test
	public void changePinChecksOldPinLengthAndRepeat() {
		ChangePasswordActivity change = Robolectric.setupActivity(ChangePasswordActivity.class);
		int[] fields = { R.id.old_password, R.id.new_passowrd, R.id.reenterPin };
		// Each row fails a different check, in the order the screen checks them. After each one
		// the stored PIN stays 1234 and the screen stays open.
		String[][] cases = {
				{ "1111", "5678", "5678", "Invalid Pin" },
				{ "1234", "567", "567", "New Pass Should be of 4 digit" },
				{ "1234", "5678", "5679", "New Pin Does not match" } };
		for (String[] c : cases) {
			fill(change, R.id.btn_ok, fields, c);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
			assertEquals("1234", prefs.getString("pass", null));
			assertFalse(change.isFinishing());
		}
		// Old PIN right, new PIN four digits and repeated correctly: 5678 replaces 1234 and the
		// screen finishes.
		fill(change, R.id.btn_ok, fields, "1234", "5678", "5678");
		assertEquals("5678", prefs.getString("pass", null));
		assertTrue(change.isFinishing());
	}

	@Test
	public void setThemeStoresItAndAResumedScreenPaintsIt() {
		// Theme 3 is expected to show the winter background when the settings screen opens.
		prefs.edit().putInt("theme", 3).commit();
		ActivityController<Setting> setting = Robolectric.buildActivity(Setting.class).setup();
		assertEquals(R.drawable.winter, background(setting.get()));

		ThemeSwitcher switcher = Robolectric.setupActivity(ThemeSwitcher.class);
		((Spinner) switcher.findViewById(R.id.spinner1)).setSelection(2);
		// Idling lets the spinner's selection callback run before Set Theme is pressed. Otherwise
		// the button could read the old choice.
		shadowOf(Looper.getMainLooper()).idle();
		switcher.findViewById(R.id.setTheme).performClick();
		assertEquals(2, prefs.getInt("theme", -1));
		assertEquals(R.drawable.summer, background(switcher));

		// The settings screen was built under theme 3. Resuming it makes it read the stored 2 and
		// switch to the summer background.
		setting.pause().resume();
		assertEquals(R.drawable.summer, background(setting.get()));
	}

	static int background(android.app.Activity screen) {
		// getCreatedFromResId gives the resource a drawable came from, so the background is
		// compared by resource id.
		return shadowOf(screen.findViewById(R.id.rlThemeSwitcher).getBackground()).getCreatedFromResId();
	}
}
