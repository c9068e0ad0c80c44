/*
 * Drives the phone-number login through Robolectric activities against a stub backend, then checks
 * the backend's accounts and the private "mypref" preferences. Each screen is built from the
 * intent the previous one started, which TestScreens.awaitStarted returns, so the test walks the
 * same path a user does: login, OTP entry, then a success or failure screen that moves on after a
 * delay. The code typed on the OTP screen is read from backend.accounts.loginCodes, keyed by the
 * number the login sent.
 */
package belvevio.softlink.app.arenaone.Landing.Login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.StubBackend;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Home;
import belvevio.softlink.app.arenaone.Landing.Launching.FirstLocationNameSetClass;
import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.TestBackend;
import belvevio.softlink.app.arenaone.TestScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        // Started before every test; each test reads users and login codes from the instance
        // returned here.
        backend = TestBackend.start();
    }

    /** Types the number on the login screen, sends it, and opens the OTP screen it starts. */
    private OtpVerificationActivity requestCode(String mobile) throws Exception {
        // setup() runs create, start and resume, so the views exist before text is typed into
        // them.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText(mobile);
        login.findViewById(R.id.loginButton).performClick();
        // The OTP screen is built from the intent the login screen started, so it gets the number
        // the login passed on, which the first test reads back from R.id.phone.
        return Robolectric.buildActivity(OtpVerificationActivity.class,
                TestScreens.awaitStarted(login, OtpVerificationActivity.class)).setup().get();
    }

    @Test
    public void aNewNumberLogsInWithTheTextedCodeAndGoesToTheFirstRun() throws Exception {
        OtpVerificationActivity otp = requestCode("9876543210");
        assertEquals("9876543210", ((TextView) otp.findViewById(R.id.phone)).getText().toString());
        // The code the backend issued for this number; null would mean the login never asked for
        // one.
        String code = backend.accounts.loginCodes.get("9876543210");
        assertNotNull(code);

        ((EditText) otp.findViewById(R.id.txt_pin_entry)).setText(code);
        TestScreens.click(otp, "Verify");
        // Verifying with the issued code starts the success screen, and the OTP screen itself is
        // expected to be finishing.
        Intent verified = TestScreens.awaitStarted(otp, VerificationSuccessActivity.class);
        assertTrue(otp.isFinishing());

        // No user existed before, so exactly one user means the verified login created the
        // account; its key is the id the app must store.
        assertEquals(1, backend.accounts.users.size());
        String id = backend.accounts.users.keySet().iterator().next();
        // The signed-in user's id is kept under "nameKey" and the number under "mobile".
        SharedPreferences prefs = otp.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        assertEquals(id, prefs.getString("nameKey", null));
        assertEquals("9876543210", prefs.getString("mobile", null));
        // The login screen, reached through the static OtpVerificationActivity.loginActivity, is
        // expected to be finishing as well.
        assertTrue(OtpVerificationActivity.loginActivity.isFinishing());

        VerificationSuccessActivity success = Robolectric.buildActivity(VerificationSuccessActivity.class, verified).setup().get();
        // The success screen moves on after a delay; idling the main looper for two seconds of
        // virtual time runs that step, and a new number leads to the first-run location screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestScreens.awaitStarted(success, FirstLocationNameSetClass.class);
    }

    @Test
    public void aBadNumberOrAWrongCodeIsRefusedAndAKnownNumberGoesHome() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText("call me");
        login.findViewById(R.id.loginButton).performClick();
        // Text that is not a phone number is refused with a toast, and no code is requested from
        // the backend.
        assertEquals("Not a valid phone number", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.accounts.loginCodes.isEmpty());

        // Creating the user first makes this a known number, so the success path later leads to
        // Home instead of the first-run screen.
        String id = backend.accounts.newUser("9123456780").get("id").getAsString();
        OtpVerificationActivity otp = requestCode("9123456780");
        // Verifying with the pin box still empty is refused with a toast and starts no screen.
        TestScreens.click(otp, "Verify");
        assertEquals("Invalid Credentials", ShadowToast.getTextOfLatestToast());
        String code = backend.accounts.loginCodes.get("9123456780");
        ((EditText) otp.findViewById(R.id.txt_pin_entry)).setText(code.equals("0000") ? "1111" : "0000");
        TestScreens.click(otp, "Verify");
        Intent failed = TestScreens.awaitStarted(otp, VerificationFailedActivity.class);
        // A wrong attempt leaves the issued code unchanged, so the same code still works after the
        // retry.
        assertEquals(code, backend.accounts.loginCodes.get("9123456780"));

        VerificationFailedActivity failure = Robolectric.buildActivity(VerificationFailedActivity.class, failed).setup().get();
        // After two seconds the failure screen starts a fresh OTP screen, which the test builds
        // from that intent and fills with the right code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        otp = Robolectric.buildActivity(OtpVerificationActivity.class,
                TestScreens.awaitStarted(failure, OtpVerificationActivity.class)).setup().get();
        ((EditText) otp.findViewById(R.id.txt_pin_entry)).setText(code);
        TestScreens.click(otp, "Verify");
        VerificationSuccessActivity success = Robolectric.buildActivity(VerificationSuccessActivity.class,
                TestScreens.awaitStarted(otp, VerificationSuccessActivity.class)).setup().get();
        // Logging into a known number adds no user, and "nameKey" holds the id created beforehand.
        assertEquals(1, backend.accounts.users.size());
        assertEquals(id, otp.getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("nameKey", null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After the success screen's delay, a known number goes to Home.
        TestScreens.awaitStarted(success, Home.class);
    }
}
