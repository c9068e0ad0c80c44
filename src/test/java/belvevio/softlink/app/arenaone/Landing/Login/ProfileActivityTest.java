/*
 * Exercises the profile screens against a stub backend holding one logged-in user, Asha, and
 * checks that edits made on screen reach that user's JSON record. Each test moves from the profile
 * to an edit screen and back, building every screen from the intent the previous one started, and
 * reads saved values straight from `user`. TestBackend.await waits for the asynchronous loads and
 * saves before views or fields are read. The static flags on ChoosePrfPicActivity and
 * ProfileActivity are reset in setUp, so every test starts from the same values.
 */
package belvevio.softlink.app.arenaone.Landing.Login;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.StubBackend;
import belvevio.softlink.app.arenaone.Landing.Gallery.GalleryActivityProfileTest;
import belvevio.softlink.app.arenaone.Landing.Login.ProfileEdit.BasicDetailsActivityEdit;
import belvevio.softlink.app.arenaone.Landing.Login.ProfileEdit.ContactDetailsActivityEdit;
import belvevio.softlink.app.arenaone.Landing.Login.ProfileEdit.CropActivityEdit;
import belvevio.softlink.app.arenaone.Landing.Login.ProfileEdit.GalleryActivityEdit;
import belvevio.softlink.app.arenaone.Landing.Login.ProfileEdit.PersonalDetailsActivityEdit;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.TestBackend;
import belvevio.softlink.app.arenaone.TestScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    private StubBackend backend;
    /**
     * The backend's record for the logged-in user; fields added to it before a screen opens are
     * what that screen loads, and saves are read back from it.
     */
    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        // newUser supplies the id; user_name and gender are set before login so the profile and
        // editor show them.
        user = backend.accounts.newUser("9876543210");
        user.addProperty("user_name", "Asha");
        user.addProperty("gender", "Female");
        // The name passed to logIn matches user_name, so either source shows "Asha".
        TestBackend.logIn(RuntimeEnvironment.getApplication(), user.get("id").getAsString(), "Asha", "9876543210");
        // Reset before every test because later assertions depend on both flags starting false.
        ChoosePrfPicActivity.pictureSaved = false;
        ProfileActivity.imageCached = false;
    }

    /**
     * Reads the shown text of a view by id; it works for editable fields too, since EditText
     * extends TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theProfileShowsTheUserAndAnEditedNameIsSaved() throws Exception {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The profile fills its views asynchronously, so the test waits for the name before
        // reading the phone.
        TestBackend.await(() -> text(profile, R.id.name).equals("Asha"));
        assertEquals("9876543210", text(profile, R.id.phone));

        // basic_lay opens the basic details editor, prefilled from the same record.
        profile.findViewById(R.id.basic_lay).performClick();
        BasicDetailsActivityEdit basic = Robolectric.buildActivity(BasicDetailsActivityEdit.class,
                TestScreens.awaitStarted(profile, BasicDetailsActivityEdit.class)).setup().get();
        assertEquals("Asha", text(basic, R.id.name));
        assertEquals("Female", text(basic, R.id.gender));
        ((EditText) basic.findViewById(R.id.name)).setText("Asha Menon");
        // In the marital status dialog the option with id dl_female is the one that saves as
        // "Married", as checked below.
        basic.findViewById(R.id.marital_st).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dl_female).performClick();
        TestScreens.click(basic, "Save");
        ProfileActivity shown = Robolectric.buildActivity(ProfileActivity.class,
                TestScreens.awaitStarted(basic, ProfileActivity.class)).setup().get();

        // The edited name, the marital status under the key martial_status, and the untouched
        // gender are read back from the backend record.
        assertEquals("Asha Menon", user.get("user_name").getAsString());
        assertEquals("Married", user.get("martial_status").getAsString());
        assertEquals("Female", user.get("gender").getAsString());
        // never given, and saved as it came: still unset
        assertEquals("0000-00-00", user.get("birthday").getAsString());
        TestBackend.await(() -> text(shown, R.id.name).equals("Asha Menon"));

        // the birthday picked later is saved, and the picker opens at it next time
        ProfileActivity dated = pickBirthday(shown, 1999, 0, 2);
        // DatePicker months are zero-based, so (1999, 0, 2) is January 2 and is saved as
        // "1999-01-02".
        assertEquals("1999-01-02", user.get("birthday").getAsString());
        TestBackend.await(() -> text(dated, R.id.name).equals("Asha Menon"));
        // Reopening the editor and its date picker shows that the stored birthday sets the
        // dialog's year and month.
        dated.findViewById(R.id.basic_lay).performClick();
        Robolectric.buildActivity(BasicDetailsActivityEdit.class,
                TestScreens.awaitStarted(dated, BasicDetailsActivityEdit.class)).setup().get()
                .findViewById(R.id.birth_day).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(1999, picker.getDatePicker().getYear());
        assertEquals(0, picker.getDatePicker().getMonth());
    }

    /** Opens the basic details from the profile, picks the birthday and saves; the profile shown next. */
    private static ProfileActivity pickBirthday(ProfileActivity profile, int year, int month, int day) throws Exception {
        profile.findViewById(R.id.basic_lay).performClick();
        BasicDetailsActivityEdit basic = Robolectric.buildActivity(BasicDetailsActivityEdit.class,
                TestScreens.awaitStarted(profile, BasicDetailsActivityEdit.class)).setup().get();
        basic.findViewById(R.id.birth_day).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate moves the picker, and the positive button hands the chosen date to the
        // editor's listener.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the callbacks the dialog posted, so the editor holds the date before Save is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        TestScreens.click(basic, "Save");
        return Robolectric.buildActivity(ProfileActivity.class,
                TestScreens.awaitStarted(basic, ProfileActivity.class)).setup().get();
    }

    @Test
    public void aPhotoTakenAndCroppedBecomesTheProfilePicture() throws Exception {
        // Registers the Images provider from GalleryActivityProfileTest under the authority
        // "media", so the gallery screen can query images.
        Robolectric.setupContentProvider(GalleryActivityProfileTest.Images.class, "media");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        TestBackend.await(() -> text(profile, R.id.name).equals("Asha"));
        profile.findViewById(R.id.editimage).performClick();
        GalleryActivityEdit gallery = Robolectric.buildActivity(GalleryActivityEdit.class,
                TestScreens.awaitStarted(profile, GalleryActivityEdit.class)).setup().get();

        TestScreens.click(gallery, "Camera");
        // The Camera option starts an image-capture intent for result; the test answers it with a
        // 600x500 bitmap under the "data" extra, where a capture result carries its thumbnail.
        Intent camera = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(gallery).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(600, 500, Bitmap.Config.ARGB_8888)));
        CropActivityEdit crop = Robolectric.buildActivity(CropActivityEdit.class,
                TestScreens.awaitStarted(gallery, CropActivityEdit.class)).setup().get();
        TestScreens.click(crop, "Crop");
        // Cropping leaves a 400-pixel-wide picture in ChoosePrfPicActivity.profilePic.
        assertEquals(400, ChoosePrfPicActivity.profilePic.getWidth());

        ProfileActivity shown = Robolectric.buildActivity(ProfileActivity.class,
                TestScreens.awaitStarted(crop, ProfileActivity.class)).setup().get();
        // The upload finishes asynchronously, so the test waits until prof_image is non-empty;
        // after that pictureSaved is still false and exactly one picture is stored.
        TestBackend.await(() -> !user.get("prof_image").getAsString().isEmpty());
        assertFalse(ChoosePrfPicActivity.pictureSaved);
        assertEquals(1, backend.accounts.pictures.size());
        assertEquals("Asha", text(shown, R.id.name));
    }

    @Test
    public void theContactFormIsFilledWithEachSavedNumberInOrder() throws Exception {
        user.addProperty("email", "asha@example.com");
        // Appends five numbers, "9000000001" to "9000000005" ("900000000" + i), to phone_numbers
        // after login; the primary number stays separate and shows in phone_stat.
        for (int i = 1; i <= 5; i++) {
            JsonObject number = new JsonObject();
            number.addProperty("number", "900000000" + i);
            user.getAsJsonArray("phone_numbers").add(number);
        }
        // Called after the record changes and before the contact screen is built.
        AppHelper.reloadUserPreferences(RuntimeEnvironment.getApplication());
        ContactDetailsActivityEdit contact = Robolectric.buildActivity(ContactDetailsActivityEdit.class).setup().get();
        TestBackend.await(() -> text(contact, R.id.mail).equals("asha@example.com"));

        assertEquals("9876543210", text(contact, R.id.phone_stat));
        int[] rows = {R.id.phone1, R.id.phone2, R.id.phone3, R.id.phone4, R.id.phone5};
        for (int i = 0; i < rows.length; i++) {
            // Row i shows the (i + 1)th saved number, so the order is kept from the array to the
            // form.
            assertEquals("900000000" + (i + 1), text(contact, rows[i]));
        }
    }

    /**
     * Waits for the adapter, then measures and lays the list out at 480x800; a RecyclerView
     * creates no child views until it is laid out, so getChildAt would return null without this.
     */
    private static RecyclerView educationList(Activity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.rc_education);
        TestBackend.await(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void educationStartsEmptyThenAnEntryIsEditedInPlaceAndDeleted() throws Exception {
        // Cleared before the editor is built; the flag is static and is read when the screen
        // starts.
        PersonalDetailsActivityEdit.skipFetch = false;
        PersonalDetailsActivityEdit personalEdit = Robolectric.buildActivity(PersonalDetailsActivityEdit.class).setup().get();
        // A short real-time pause and a trivially true await give the editor's load time to land
        // before visibility is checked.
        Thread.sleep(200);
        TestBackend.await(() -> true);
        // With no education saved, the list layout is hidden and the add icon shows.
        assertEquals(View.GONE, personalEdit.findViewById(R.id.edulay).getVisibility());
        assertEquals(View.VISIBLE, personalEdit.findViewById(R.id.edu_icon).getVisibility());

        TestScreens.click(personalEdit, "Add education");
        AddEducationActivity add = Robolectric.buildActivity(AddEducationActivity.class,
                TestScreens.awaitStarted(personalEdit, AddEducationActivity.class)).setup().get();
        add.findViewById(R.id.education_type).performClick();
        // In the education type dialog, the dl_male option is the one that shows as "School" when
        // reopened, and choosing it hides the subject field.
        ShadowDialog.getLatestDialog().findViewById(R.id.dl_male).performClick();
        assertEquals(View.GONE, add.findViewById(R.id.subject).getVisibility());
        ((EditText) add.findViewById(R.id.name_of_school)).setText("St Marys");
        TestScreens.click(add, "Save");
        PersonalDetailsActivity personal = Robolectric.buildActivity(PersonalDetailsActivity.class,
                TestScreens.awaitStarted(add, PersonalDetailsActivity.class)).setup().get();

        // The edit button on the first row reopens AddEducationActivity, prefilled with that
        // entry.
        educationList(personal).getChildAt(0).findViewById(R.id.edit).performClick();
        AddEducationActivity edit = Robolectric.buildActivity(AddEducationActivity.class,
                TestScreens.awaitStarted(personal, AddEducationActivity.class)).setup().get();
        assertEquals("School", text(edit, R.id.education_type));
        assertEquals("St Marys", text(edit, R.id.name_of_school));
        ((EditText) edit.findViewById(R.id.name_of_school)).setText("St Marys High School");
        TestScreens.click(edit, "Save");
        personal = Robolectric.buildActivity(PersonalDetailsActivity.class,
                TestScreens.awaitStarted(edit, PersonalDetailsActivity.class)).setup().get();
        // The edit replaced the entry in place: still one entry, now with the new school_name.
        JsonArray saved = user.getAsJsonArray("education");
        assertEquals(1, saved.size());
        assertEquals("St Marys High School", saved.get(0).getAsJsonObject().get("school_name").getAsString());

        RecyclerView list = educationList(personal);
        assertEquals("St Marys High School", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        // Delete is asynchronous; the test waits for the adapter to empty, then the backend's
        // education array must be empty too.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, user.getAsJsonArray("education").size());
    }
}
