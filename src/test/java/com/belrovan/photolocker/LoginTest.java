/*
 * Exercises the login keypad and the forgotten-PIN mail. Each test starts with PIN 1234 and a
 * valid e-mail stored, then sets up the login screen. The mail tests point the app at a local
 * ForgetPassServer through the "photolocker.server" system property. That server writes each mail
 * to a temporary outbox file, which the test then reads. The @After hook stops the server and
 * clears the property, so no test inherits another's endpoint.
 */
package com.belrovan.photolocker;

import static com.belrovan.photolocker.Screens.next;
import static com.belrovan.photolocker.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.belrovan.photolocker.photogaurd.MenuActivity;
import com.belrovan.photolocker.secure.LoginClassActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import server.ForgetPassServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	LoginClassActivity login;
	ForgetPassServer server;
	Path outbox;

	@Before
	public void storePin() throws Exception {
		// ForgetPassServer writes each mail it accepts here. It starts empty, so a size of 0 means
		// nothing was mailed.
		outbox = Files.createTempFile("outbox", ".txt");
		// The preferences are written before the activity is set up, so the screen is built with
		// them already in place.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("pass", "1234").putString("email", "me@example.com").commit();
		login = Robolectric.setupActivity(LoginClassActivity.class);
	}

	void press(int... ids) {
		for (int id : ids) {
			login.findViewById(id).performClick();
		}
	}

	@Test
	public void keypadBuildsMaskedPinAndOnlyTheStoredOneOpensTheMenu() {
		TextView shown = (TextView) login.findViewById(R.id.tv_show_text);
		// Five digits are pressed, but only four stars show: the fifth press, 6, adds nothing.
		press(R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_five, R.id.btn_six);
		assertEquals("****", shown.getText().toString());
		press(R.id.btn_back);
		assertEquals("***", shown.getText().toString());
		// Back left "123", so this submits 1230, which does not match the stored 1234.
		press(R.id.btn_zero, R.id.btn_done);
		assertEquals("Enter Valid Password", ShadowToast.getTextOfLatestToast());
		assertNull(next(login));
		assertFalse(login.isFinishing());

		// Back drops the 0 and 4 completes 1234, which opens the menu and finishes the login
		// screen.
		press(R.id.btn_back, R.id.btn_four, R.id.btn_done);
		assertEquals(MenuActivity.class.getName(), next(login));
		assertTrue(login.isFinishing());
	}

	/** Starts the server replacement on this machine and points the app at it. */
	void serve() throws Exception {
		// Port 0 lets the system pick a free port. start returns the actual port, which is put
		// into the URL.
		server = new ForgetPassServer(0, outbox);
		System.setProperty("photolocker.server", "http://127.0.0.1:" + server.start());
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
		System.clearProperty("photolocker.server");
	}

	@Test
	public void forgotPinMailsThePinThroughTheServer() throws Exception {
		serve();
		press(R.id.tv_forget);
		// The mail request finishes on a background thread, so the main looper is run until a
		// toast appears.
		settle(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Mail Sent \nTo: me@example.com", ShadowToast.getTextOfLatestToast());
		String mail = Files.readString(outbox);
		assertTrue(mail, mail.contains("To: me@example.com") && mail.contains("Your PIN is 1234"));
	}

	@Test
	public void forgotPinSurvivesNoServerAndToastsTheServersRefusal() throws Exception {
		// Opening and then closing a socket gives a port that nothing listens on, so the app's
		// request is refused at connect.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("photolocker.server", "http://127.0.0.1:" + closed.getLocalPort());
		}
		press(R.id.tv_forget);
		// Waits for the progress dialog to close, which marks the end of the failed request.
		settle(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("Mail could not be sent", ShadowToast.getTextOfLatestToast());

		// The screen is set up again after "nobody" is stored, so the new screen sends that
		// address. The server refuses it, and its message reaches the toast word for word.
		PreferenceManager.getDefaultSharedPreferences(login).edit().putString("email", "nobody").commit();
		login = Robolectric.setupActivity(LoginClassActivity.class);
		serve();
		press(R.id.tv_forget);
		settle(() -> "Not a valid e-mail address: nobody".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, Files.size(outbox));
	}

	@Test
	public void forgotPinOfflineAsksForANetwork() {
		ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the shadow makes the device offline. The app then only
		// toasts and never shows a progress dialog.
		shadowOf(cm).setActiveNetworkInfo(null);
		press(R.id.tv_forget);
		assertEquals("Pleas Connect To a Network", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}
}
