package com.belrovan.photolocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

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

	/** Starts the activity that an intent names, as the system would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T start(Intent intent) throws Exception {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void firstRunRegistersPinThatTheKeypadThenAccepts() throws Exception {
		Activity login = launch();
		assertEquals(LoginClassActivity.class, login.getClass());
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(RegisterPasspordActivity.class.getName(), next.getComponent().getClassName());

		Activity register = start(next);
		type(register, R.id.register_pin, "2580");
		type(register, R.id.register_repin, "2580");
		type(register, R.id.register_email, "me@example.com");
		register.findViewById(R.id.btn_register).performClick();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(register);
		assertEquals("2580", prefs.getString("pass", null));
		assertEquals("me@example.com", prefs.getString("email", null));

		login = start(shadowOf(register).getNextStartedActivity());
		for (int id : new int[] { R.id.btn_two, R.id.btn_five, R.id.btn_eight, R.id.btn_zero }) {
			login.findViewById(id).performClick();
		}
		login.findViewById(R.id.btn_done).performClick();
		assertEquals(MenuActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registerRefusesBadPinRepeatOrEmail() throws Exception {
		RegisterPasspordActivity register = Robolectric.setupActivity(RegisterPasspordActivity.class);
		String[][] cases = {
				{ "258", "258", "me@example.com", "Pin Should be of 4 digit" },
				{ "2580", "2581", "me@example.com", "Pin Does not match" },
				{ "2580", "2580", " ", "Enter Email" } };
		for (String[] c : cases) {
			type(register, R.id.register_pin, c[0]);
			type(register, R.id.register_repin, c[1]);
			type(register, R.id.register_email, c[2]);
			register.findViewById(R.id.btn_register).performClick();
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		assertNull(PreferenceManager.getDefaultSharedPreferences(register).getString("pass", null));
		assertNull(shadowOf(register).getNextStartedActivity());
	}
}
