/*
 * Tests the profile wizard. It runs from basic details to contact details, education and personal
 * details, and then Home, followed by the picture step that leads to the location screen. Each
 * save is checked in the stub user object returned by newUser. Every screen after the first is
 * built from the intent the previous screen started, which TestScreens.awaitStarted waits for and
 * returns. The second test checks that bad input is refused and that a removed phone row is not
 * sent.
 */
package belvevio.softlink.app.arenaone.Landing.Login;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.StubBackend;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Home;
import belvevio.softlink.app.arenaone.Landing.Launching.FirstLocationNameSetClass;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.TestBackend;
import belvevio.softlink.app.arenaone.TestScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BasicDetailsActivityTest {

    private StubBackend backend;
    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        user = backend.accounts.newUser("9876543210");
        TestBackend.logIn(RuntimeEnvironment.getApplication(), user.get("id").getAsString(), "Asha", "9876543210");
        // Reloads the AppHelper statics from the preferences that logIn just wrote.
        AppHelper.reloadUserPreferences(RuntimeEnvironment.getApplication());
        // AddEducationActivity keeps its edit state in statics, so these are reset and an earlier
        // test's state cannot carry over.
        AddEducationActivity.isEditing = false;
        AddEducationActivity.educationInfo = null;
    }

    @Test
    public void theWizardSavesEachStepAndThePicture() throws Exception {
        BasicDetailsActivity basic = Robolectric.buildActivity(BasicDetailsActivity.class).setup().get();
        ((EditText) basic.findViewById(R.id.name)).setText("Asha Menon");
        ((EditText) basic.findViewById(R.id.address0)).setText("12 Beach Road");
        basic.findViewById(R.id.gender).performClick();
        // Picking the option with id dl_female saves the gender "Female".
        ShadowDialog.getLatestDialog().findViewById(R.id.dl_female).performClick();
        basic.findViewById(R.id.birth_day).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 6 is July. The field shows "15-7-1998"
        // (day-month-year, no padding), while the saved birthday is "1998-07-15".
        picker.updateDate(1998, 6, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("15-7-1998", ((EditText) basic.findViewById(R.id.birth_day)).getText().toString());
        TestScreens.click(basic, "Save");
        ContactDetailsActivity contact = Robolectric.buildActivity(ContactDetailsActivity.class,
                TestScreens.awaitStarted(basic, ContactDetailsActivity.class)).setup().get();
        assertEquals("Asha Menon", user.get("user_name").getAsString());
        assertEquals("Female", user.get("gender").getAsString());
        assertEquals("1998-07-15", user.get("birthday").getAsString());
        assertEquals("12 Beach Road", user.get("address").getAsString());

        // The first phone field is prefilled with the logged-in mobile number.
        assertEquals("9876543210", ((EditText) contact.findViewById(R.id.phone_stat)).getText().toString());
        // Adds a phone row, whose field is phone1.
        contact.findViewById(R.id.imgadd).performClick();
        ((EditText) contact.findViewById(R.id.phone1)).setText("9000000001");
        ((EditText) contact.findViewById(R.id.mail)).setText("asha@example.com");
        ((EditText) contact.findViewById(R.id.facebook)).setText("facebook.com/asha");
        TestScreens.click(contact, "Save");
        AddEducationActivity education = Robolectric.buildActivity(AddEducationActivity.class,
                TestScreens.awaitStarted(contact, AddEducationActivity.class)).setup().get();
        assertEquals("asha@example.com", user.get("email").getAsString());
        assertEquals("http://facebook.com/asha", user.get("facebook").getAsString());
        assertEquals("9000000001", user.getAsJsonArray("phone_numbers").get(0).getAsJsonObject().get("number").getAsString());

        education.findViewById(R.id.education_type).performClick();
        // The education type dialog reuses the id dl_female. This option yields "Higher
        // Education", as the list row below shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.dl_female).performClick();
        ((EditText) education.findViewById(R.id.name_of_school)).setText("Govt College");
        ((EditText) education.findViewById(R.id.subject)).setText("Physics");
        TestScreens.click(education, "Save");
        PersonalDetailsActivity personal = Robolectric.buildActivity(PersonalDetailsActivity.class,
                TestScreens.awaitStarted(education, PersonalDetailsActivity.class)).setup().get();
        RecyclerView list = personal.findViewById(R.id.rc_education);
        TestBackend.await(() -> list.getAdapter() != null);
        // Measuring and laying out the list creates its rows, so getChildCount can be checked.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getChildCount());
        assertEquals("Govt College", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("Higher Education, Physics", ((TextView) list.getChildAt(0).findViewById(R.id.subhead)).getText().toString());
        TestScreens.click(personal, "Next");
        TestScreens.awaitStarted(personal, Home.class);

        // the picture the crop screen leaves behind is uploaded when the picture step opens
        ChoosePrfPicActivity.profilePic = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // The picture step reads the bitmap and this flag from statics when it opens, and uploads
        // the bitmap at once.
        ChoosePrfPicActivity.pictureSaved = true;
        ChoosePrfPicActivity picture = Robolectric.buildActivity(ChoosePrfPicActivity.class).setup().get();
        // The upload sets prof_image to a key, and the stub holds non-empty bytes under that key.
        TestBackend.await(() -> !user.get("prof_image").getAsString().isEmpty());
        assertFalse(backend.accounts.pictures.get(user.get("prof_image").getAsString()).length == 0);
        TestScreens.click(picture, "Next");
        TestScreens.awaitStarted(picture, FirstLocationNameSetClass.class);
    }

    @Test
    public void anEmptyNameOrABadContactIsRefusedAndARemovedNumberIsNotSent() throws Exception {
        BasicDetailsActivity basic = Robolectric.buildActivity(BasicDetailsActivity.class).setup().get();
        TestScreens.click(basic, "Save");
        // An empty name is refused through the field's hint, not through a toast.
        assertEquals("Name Required", ((EditText) basic.findViewById(R.id.name)).getHint().toString());

        ContactDetailsActivity contact = Robolectric.buildActivity(ContactDetailsActivity.class).setup().get();
        // Two clicks add two phone rows, phone1 and phone2.
        contact.findViewById(R.id.imgadd).performClick();
        contact.findViewById(R.id.imgadd).performClick();
        ((EditText) contact.findViewById(R.id.phone1)).setText("98765");
        TestScreens.click(contact, "Save");
        assertEquals("Invalid Phone Number", ShadowToast.getTextOfLatestToast());
        // min1 removes the first row, leaving only phone2.
        contact.findViewById(R.id.min1).performClick();
        ((EditText) contact.findViewById(R.id.phone2)).setText("9000000002");
        ((EditText) contact.findViewById(R.id.mail)).setText("asha@");
        TestScreens.click(contact, "Save");
        assertEquals("Invalid Mail", ShadowToast.getTextOfLatestToast());
        ((EditText) contact.findViewById(R.id.mail)).setText("");
        ((EditText) contact.findViewById(R.id.watsapp)).setText("98765");
        TestScreens.click(contact, "Save");
        assertEquals("Invalid Whatsapp Number", ShadowToast.getTextOfLatestToast());
        // A fixed pause, because the check is that nothing was saved. The name stays "" since the
        // basic step never saved, and no numbers were sent.
        Thread.sleep(200);
        TestBackend.await(() -> true);
        assertEquals("", user.get("user_name").getAsString());
        assertEquals(0, user.getAsJsonArray("phone_numbers").size());

        ((EditText) contact.findViewById(R.id.watsapp)).setText("");
        TestScreens.click(contact, "Save");
        TestScreens.awaitStarted(contact, AddEducationActivity.class);
        assertEquals(1, user.getAsJsonArray("phone_numbers").size());
        assertEquals("9000000002", user.getAsJsonArray("phone_numbers").get(0).getAsJsonObject().get("number").getAsString());
    }
}
