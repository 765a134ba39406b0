/*
 * Runs the first-launch flow under Robolectric. The launcher intent opens the login screen, and
 * with no stored PIN the login screen starts registration. Registering 2580 stores the PIN and
 * e-mail and returns to a new login screen, where keying 2-5-8-0 and Done opens the menu. A second
 * test feeds bad input to the form and checks the toasts, that nothing is stored and that no
 * screen is started.
 */
package com.belrovan.photolocker;

import static com.belrovan.photolocker.Screens.next;
import static com.belrovan.photolocker.Screens.start;
import static com.belrovan.photolocker.Screens.fill;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belrovan.photolocker.photogaurd.MenuActivity;
import com.belrovan.photolocker.secure.LoginClassActivity;
import com.belrovan.photolocker.secure.RegisterPasspordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/**
	 * Order matches the values given to fill: PIN, repeated PIN, e-mail.
	 */
	static final int[] FIELDS = { R.id.register_pin, R.id.register_repin, R.id.register_email };

	@Test
	public void firstRunRegistersPinThatTheKeypadThenAccepts() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Uses the package's launcher intent, so the test also checks which screen the manifest
		// starts first.
		Activity login = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
		assertEquals(LoginClassActivity.class, login.getClass());

		// With no "pass" stored yet, the login screen has started registration as its next
		// activity.
		Activity register = start(shadowOf(login).getNextStartedActivity());
		assertEquals(RegisterPasspordActivity.class, register.getClass());
		fill(register, R.id.btn_register, FIELDS, "2580", "2580", "me@example.com");
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(register);
		assertEquals("2580", prefs.getString("pass", null));
		assertEquals("me@example.com", prefs.getString("email", null));

		login = start(shadowOf(register).getNextStartedActivity());
		// The digits 2, 5, 8 and 0 spell the PIN that was just registered.
		for (int id : new int[] { R.id.btn_two, R.id.btn_five, R.id.btn_eight, R.id.btn_zero }) {
			login.findViewById(id).performClick();
		}
		login.findViewById(R.id.btn_done).performClick();
		assertEquals(MenuActivity.class.getName(), next(login));
	}

	@Test
	public void registerRefusesBadPinRepeatOrEmail() throws Exception {
		RegisterPasspordActivity register = Robolectric.setupActivity(RegisterPasspordActivity.class);
		// Each row makes exactly one check fail, in the order the form checks them. The last row's
		// e-mail is a single space, which trims to empty.
		String[][] cases = {
				{ "258", "258", "me@example.com", "Pin Should be of 4 digit" },
				{ "2580", "2581", "me@example.com", "Pin Does not match" },
				{ "2580", "2580", " ", "Enter Email" } };
		for (String[] c : cases) {
			// The same screen is reused for every case. fill overwrites all three fields each
			// time, so one case's input cannot carry over into the next.
			fill(register, R.id.btn_register, FIELDS, c);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		// None of the refused attempts may write a PIN.
		assertNull(PreferenceManager.getDefaultSharedPreferences(register).getString("pass", null));
		assertNull(next(register));
	}
}
