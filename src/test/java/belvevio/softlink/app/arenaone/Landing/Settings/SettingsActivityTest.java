/*
 * Tests the settings screens against a stub backend holding one logged-in user: the notification
 * switch, the change of mobile number confirmed by a code, and deleting the account. setUp creates
 * the user, logs in and opens SettingsActivity; the tests then read the backend record,
 * backend.accounts.mobileChanges and the "mypref" preferences to check what each action saved.
 * Screens reached from settings are built from the intents they start, and TestBackend.await waits
 * for each asynchronous answer.
 */
package belvevio.softlink.app.arenaone.Landing.Settings;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.Switch;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import backend.StubBackend;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Home;
import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.TestBackend;
import belvevio.softlink.app.arenaone.TestScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private StubBackend backend;
    private JsonObject user;
    private String id;
    private SettingsActivity settings;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        user = backend.accounts.newUser("9876543210");
        id = user.get("id").getAsString();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), id, "Asha", "9876543210");
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void notificationsToggleAndTheMobileNumberChangesWithTheTextedCode() throws Exception {
        // The switch shows checked once the stored setting loads.
        Switch notifications = settings.findViewById(R.id.notification_switch);
        TestBackend.await(notifications::isChecked);
        // A tap flips the switch at once, and the backend then stores "0".
        settings.findViewById(R.id.notification_lay).performClick();
        assertFalse(notifications.isChecked());
        TestBackend.await(() -> user.get("notifications").getAsString().equals("0"));
        settings.findViewById(R.id.notification_lay).performClick();
        // the first answer ("0") may land after this tap; the second one sets the switch back on
        TestBackend.await(() -> user.get("notifications").getAsString().equals("1") && notifications.isChecked());

        settings.findViewById(R.id.change_num_lay).performClick();
        // change_num_lay starts ChangeNumberActivity, built here from that intent.
        ChangeNumberActivity change = Robolectric.buildActivity(ChangeNumberActivity.class,
                TestScreens.awaitStarted(settings, ChangeNumberActivity.class)).setup().get();
        ((EditText) change.findViewById(R.id.old_number)).setText("9876543210");
        ((EditText) change.findViewById(R.id.new_number)).setText("9123456780");
        change.findViewById(R.id.save).performClick();
        // The code dialog appears only after the backend accepts the old number, so the test waits
        // for it to show.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog otp = ShadowDialog.getLatestDialog();
        ((EditText) otp.findViewById(R.id.txt_pin_entry)).setText(backend.accounts.mobileChanges.get(id)[2]);
        otp.findViewById(R.id.verify).performClick();
        TestScreens.awaitStarted(change, Home.class);

        // The right code changes the number in the backend and in the "mobile" preference, toasts,
        // and leads to Home.
        assertEquals("Mobile Number Successfully Changed", ShadowToast.getTextOfLatestToast());
        assertEquals("9123456780", user.get("phone").getAsString());
        assertEquals("9123456780", change.getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("mobile", null));
    }

    @Test
    public void deletingTheAccountAsksFirstThenForgetsTheUser() throws Exception {
        settings.findViewById(R.id.account_dtc_lay).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only dismisses the dialog; the user remains in the backend.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertTrue(backend.accounts.users.containsKey(id));

        settings.findViewById(R.id.account_dtc_lay).performClick();
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SecurityManager before = System.getSecurityManager();
        // the screen ends the process once the account is gone: keep the test's process
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            TestBackend.await(settings::isFinishing);
        } finally {
            // Restored in finally, so a failed await still leaves the previous security manager in
            // place.
            System.setSecurityManager(before);
        }
        // The account is gone from the backend, and "nameKey" is removed from the preferences.
        assertFalse(backend.accounts.users.containsKey(id));
        assertFalse(settings.getSharedPreferences("mypref", Context.MODE_PRIVATE).contains("nameKey"));
    }

    @Test
    public void aNumberChangeIsRefusedWhenIncompleteUnchangedOrNotYoursOrWithAWrongCode() throws Exception {
        // Built directly, so the refusals are tested without opening settings first.
        ChangeNumberActivity change = Robolectric.buildActivity(ChangeNumberActivity.class).setup().get();
        EditText oldNumber = change.findViewById(R.id.old_number);
        EditText newNumber = change.findViewById(R.id.new_number);
        newNumber.setText("9123456780");
        change.findViewById(R.id.save).performClick();
        // The checks run in order: an empty old number gives "Fill All Credentials", and the same
        // number twice gives "Enter a new Number".
        assertEquals("Fill All Credentials", ShadowToast.getTextOfLatestToast());
        oldNumber.setText("9123456780");
        change.findViewById(R.id.save).performClick();
        assertEquals("Enter a new Number", ShadowToast.getTextOfLatestToast());
        oldNumber.setText("9000000000");
        change.findViewById(R.id.save).performClick();
        // A number that is not the account's is refused by the backend, so the toast comes
        // asynchronously and no pending change is recorded.
        TestBackend.await(() -> "Old number does not match your account".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.accounts.mobileChanges.isEmpty());

        oldNumber.setText("9876543210");
        change.findViewById(R.id.save).performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog otp = ShadowDialog.getLatestDialog();
        String code = backend.accounts.mobileChanges.get(id)[2];
        ((EditText) otp.findViewById(R.id.txt_pin_entry)).setText(code.equals("0000") ? "1111" : "0000");
        otp.findViewById(R.id.verify).performClick();
        TestBackend.await(() -> "Check your OTP or Tap to resend".equals(ShadowToast.getTextOfLatestToast()));
        // After a wrong code the stored phone is unchanged and the screen stays open for another
        // try.
        assertEquals("9876543210", user.get("phone").getAsString());
        assertFalse(change.isFinishing());
    }
}
