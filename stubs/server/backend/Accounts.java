package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * The backend's users: login with a one-time code sent to the mobile number, the
 * first-run name and location, the profile (basic and contact details, education, picture), the
 * notification setting, a change of mobile number and deleting the account.
 *
 * A user is a JSON record under the keys the app's UserProfile reads (user_name, phone, email,
 * location, martial_status, ..., prof_image, lat, lon, phone_numbers), plus "id", the education
 * entries ("education") and the notification setting ("notifications", "1" or "0"). The SMS
 * gateway's stand-in is the console: each code issued is printed on System.out.
 */
public class Accounts {

    /** A birthday never given, as a date column keeps an unset date. */
    static final String UNSET_DATE = "0000-00-00";

    /** The users, by id. */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** The uploaded profile pictures, by the file name stored in the user's "prof_image". */
    public final Map<String, byte[]> pictures = new HashMap<>();
    /** The login codes issued and not yet used, by mobile number. */
    public final Map<String, String> loginCodes = new HashMap<>();
    /** The number changes waiting for their code, by user id: {old number, new number, code}. */
    public final Map<String, String[]> mobileChanges = new HashMap<>();
    /** The app version the server announces with the user's details; a lower installed one must update. */
    public int appVersion = 1;

    private final Random random = new SecureRandom();
    private int nextUserId = 1;
    private int nextEducationId = 1;
    private int nextPictureId = 1;

    Accounts(StubBackend backend) {
        backend.on("requestOtp", this::requestOtp);
        backend.on("verifyOtp", this::verifyOtp);
        backend.on("setUsersDetails", this::setUsersDetails);
        backend.on("updateBasicDetails", this::updateBasicDetails);
        backend.on("updateContactDetails", this::updateContactDetails);
        backend.on("updateEducationDetails", this::updateEducationDetails);
        backend.on("getEducationDetails", this::getEducationDetails);
        backend.on("deleteEducation", this::deleteEducation);
        backend.on("uploadProfilePicture", this::updateProfilePicture);
        backend.on("updateProfilePicture", this::updateProfilePicture);
        backend.on("getProfile", this::getProfile);
        backend.on("getUserDetails", this::getUserDetails);
        backend.on("changeMobileNumber", this::changeMobileNumber);
        backend.on("verifyMobileChange", this::verifyMobileChange);
        backend.on("getNotificationStatus", this::getNotificationStatus);
        backend.on("updateNotificationStatus", this::updateNotificationStatus);
        backend.on("deleteAccount", this::deleteAccount);
    }

    /** The user with that mobile number, or null. */
    public JsonObject findByMobile(String mobile) {
        for (JsonObject user : users.values()) {
            if (user.get("phone").getAsString().equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    // ---- login ----

    /** Issues a fresh 4-digit code for the number (replacing an earlier one) and "sends" it. */
    private JsonObject requestOtp(StubBackend.Request request) {
        String mobile = request.get("mobile").trim();
        if (mobile.isEmpty()) {
            return StubBackend.fail("Mobile number required");
        }
        String code = sendCode(mobile);
        loginCodes.put(mobile, code);
        JsonObject answer = StubBackend.ok();
        answer.addProperty("message", "OTP sent to " + mobile);
        return answer;
    }

    /**
     * Accepts only the code last issued for the number, once. A number seen for the first time
     * becomes a new user: "message" is "0" for a new user (who then sets a name and location) and
     * "1" for a known one.
     */
    private JsonObject verifyOtp(StubBackend.Request request) {
        String mobile = request.get("phone_number").trim();
        String code = request.get("otp").trim();
        String issued = loginCodes.get(mobile);
        if (issued == null) {
            return StubBackend.fail("No OTP was sent to this number");
        }
        if (!issued.equals(code)) {
            return StubBackend.fail("Invalid OTP");
        }
        loginCodes.remove(mobile);
        JsonObject user = findByMobile(mobile);
        boolean known = user != null;
        if (!known) {
            user = newUser(mobile);
        }
        user.addProperty("device_token", request.get("device_token"));
        JsonObject answer = StubBackend.ok();
        answer.addProperty("message", known ? "1" : "0");
        answer.addProperty("id", user.get("id").getAsString());
        answer.addProperty("user_name", user.get("user_name").getAsString());
        return answer;
    }

    /** A new user with the number and nothing else set yet (as a first login makes one). */
    public JsonObject newUser(String mobile) {
        String id = String.valueOf(nextUserId++);
        JsonObject user = Catalog.record("id", id, "user_name", "", "phone", mobile, "email", "", "location", "",
                "martial_status", "", "gender", "", "address", "", "address1", "", "address2", "", "address3", "",
                "bio_quto", "", "facebook", "", "instagram", "", "birthday", UNSET_DATE, "whatsapp", "", "twitter", "",
                "linkedin", "", "youtube", "", "prof_image", "", "wallet_bal", "0", "bus_count", "0",
                "cart_count", "0", "notif_count", "0", "lat", "", "lon", "", "postal_code", "", "country", "",
                "notifications", "1");
        user.add("phone_numbers", new JsonArray());
        user.add("education", new JsonArray());
        users.put(id, user);
        return user;
    }

    // ---- first run and profile ----

    /** The first-run name and location (place name, postal code, coordinates, country). */
    private JsonObject setUsersDetails(StubBackend.Request request) {
        JsonObject user = users.get(request.get("user_id"));
        if (user == null) {
            return StubBackend.fail("Unknown user");
        }
        String name = request.get("name").trim();
        String place = request.get("place_name").trim();
        if (name.isEmpty()) {
            return StubBackend.fail("Name Required");
        }
        if (place.isEmpty() || place.equals("null")) {
            return StubBackend.fail("Location Required");
        }
        try {
            Double.parseDouble(request.get("latitude"));
            Double.parseDouble(request.get("longitude"));
        } catch (NumberFormatException e) {
            return StubBackend.fail("Invalid location");
        }
        user.addProperty("user_name", name);
        user.addProperty("location", place);
        user.addProperty("lat", request.get("latitude"));
        user.addProperty("lon", request.get("longitude"));
        user.addProperty("postal_code", blankIfNull(request.get("postal_code")));
        user.addProperty("country", blankIfNull(request.get("country_name")));
        JsonObject answer = StubBackend.ok();
        answer.addProperty("message", "Details updated successfully");
        return answer;
    }

    /**
     * Name, four address lines, gender, birthday (sent as d-M-yyyy, kept as yyyy-MM-dd; none, or
     * the unset date sent back, kept as unset), marital status, bio.
     */
    private JsonObject updateBasicDetails(StubBackend.Request request) {
        JsonObject user = users.get(request.get("user_id"));
        if (user == null) {
            return StubBackend.fail("Unknown user");
        }
        String name = request.get("name").trim();
        if (name.isEmpty()) {
            return StubBackend.fail("Name Required");
        }
        String birthday = request.get("birth_day").trim();
        if (birthday.isEmpty() || birthday.equals(UNSET_DATE)) {
            birthday = UNSET_DATE;
        } else {
            birthday = isoDate(birthday);
            if (birthday == null) {
                return StubBackend.fail("Invalid birthday");
            }
        }
        user.addProperty("user_name", name);
        user.addProperty("address", request.get("address0").trim());
        user.addProperty("address1", request.get("address1").trim());
        user.addProperty("address2", request.get("address2").trim());
        user.addProperty("address3", request.get("address3").trim());
        user.addProperty("gender", request.get("gender").trim());
        user.addProperty("birthday", birthday);
        user.addProperty("martial_status", request.get("marital_status").trim());
        user.addProperty("bio_quto", request.get("bio").trim());
        JsonObject answer = StubBackend.ok();
        answer.addProperty("message", "Basic details updated successfully");
        return answer;
    }

    /** "d-M-yyyy" (or already "yyyy-MM-dd") as "yyyy-MM-dd"; null when it is no date. */
    static String isoDate(String date) {
        String[] parts = date.split("-");
        if (parts.length != 3) {
            return null;
        }
        try {
            int day, month, year;
            if (parts[0].length() == 4) {
                year = Integer.parseInt(parts[0]);
                month = Integer.parseInt(parts[1]);
                day = Integer.parseInt(parts[2]);
            } else {
                day = Integer.parseInt(parts[0]);
                month = Integer.parseInt(parts[1]);
                year = Integer.parseInt(parts[2]);
            }
            if (month < 1 || month > 12 || day < 1 || day > 31 || year < 1000 || year > 9999) {
                return null;
            }
            return String.format("%04d-%02d-%02d", year, month, day);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Mail, social links and extra phone numbers (a JSON array of strings). */
    private JsonObject updateContactDetails(StubBackend.Request request) {
        JsonObject user = users.get(request.get("user_id"));
        if (user == null) {
            return StubBackend.fail("Unknown user");
        }
        JsonArray numbers = new JsonArray();
        String sent = request.get("phone_numbers").trim();
        if (!sent.isEmpty()) {
            try {
                for (JsonElement number : new JsonParser().parse(sent).getAsJsonArray()) {
                    String text = number.getAsString().trim();
                    if (text.length() < 10) {
                        return StubBackend.fail("Invalid Phone Number");
                    }
                    numbers.add(Catalog.record("number", text));
                }
            } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
                return StubBackend.fail("Invalid phone numbers");
            }
        }
        String mail = request.get("mail").trim();
        if (!mail.isEmpty() && !mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return StubBackend.fail("Invalid Mail");
        }
        user.addProperty("email", mail);
        user.addProperty("facebook", request.get("facebook").trim());
        user.addProperty("whatsapp", request.get("whatsapp").trim());
        user.addProperty("youtube", request.get("youtube").trim());
        user.addProperty("instagram", request.get("instagram").trim());
        user.addProperty("twitter", request.get("twitter").trim());
        user.addProperty("linkedin", request.get("linkedin").trim());
        user.add("phone_numbers", numbers);
        JsonObject answer = StubBackend.ok();
        answer.addProperty("message", "Contact details updated successfully");
        return answer;
    }

    /** Adds an education entry; with is_editing "1" it changes the user's entry education_id instead. */
    private JsonObject updateEducationDetails(StubBackend.Request request) {
        JsonObject user = users.get(request.get("user_id"));
        if (user == null) {
            return StubBackend.fail("Unknown user");
        }
        String type = request.get("education_type").trim();
        String school = request.get("school_name").trim();
        if (type.isEmpty()) {
            return StubBackend.fail("Education type required");
        }
        if (school.isEmpty()) {
            return StubBackend.fail("Name of school required");
        }
        JsonObject entry;
        if (request.get("is_editing").equals("1")) {
            entry = findEducation(user, request.get("education_id"));
            if (entry == null) {
                return StubBackend.fail("Unknown education entry");
            }
        } else {
            entry = Catalog.record("id", String.valueOf(nextEducationId++));
            user.getAsJsonArray("education").add(entry);
        }
        String subject = type.toLowerCase().contains("school") ? "" : request.get("subject").trim();
        String from = request.get("from_date").trim();
        String to = request.get("to_date").trim();
        entry.addProperty("education_type", type);
        entry.addProperty("school_name", school);
        entry.addProperty("subject", subject);
        entry.addProperty("from_date", from);
        entry.addProperty("to_date", to);
        // what the education card shows
        entry.addProperty("name", school);
        entry.addProperty("subhead", subject.isEmpty() ? type : type + ", " + subject);
        entry.addProperty("description", from + " to " + to);
        JsonObject answer = StubBackend.ok();
        answer.addProperty("message", "Education saved successfully");
        answer.addProperty("id", entry.get("id").getAsString());
        return answer;
    }

    private static JsonObject findEducation(JsonObject user, String id) {
        for (JsonElement entry : user.getAsJsonArray("education")) {
            if (entry.getAsJsonObject().get("id").getAsString().equals(id)) {
                return entry.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's entries under "edu_data"; without any, no "edu_data" (the app then shows its empty state). */
    private JsonObject getEducationDetails(StubBackend.Request request) {
        JsonObject user = users.get(request.get("user_id"));
        if (user == null) {
            return StubBackend.fail("Unknown user");
        }
        JsonObject answer = StubBackend.ok();
        JsonArray entries = user.getAsJsonArray("education");
        if (entries.size() == 0) {
            answer.addProperty("message", "No education added");
        } else {
            answer.add("edu_data", entries.deepCopy());
        }
        return answer;
    }

    private JsonObject deleteEducation(StubBackend.Request request) {
        String id = request.get("education_id");
        for (JsonObject user : users.values()) {
            Iterator<JsonElement> entries = user.getAsJsonArray("education").iterator();
            while (entries.hasNext()) {
                if (entries.next().getAsJsonObject().get("id").getAsString().equals(id)) {
                    entries.remove();
                    JsonObject answer = StubBackend.ok();
                    answer.addProperty("message", "Education deleted");
                    return answer;
                }
            }
        }
        return StubBackend.fail("Unknown education entry");
    }

    /** Stores the Base64 JPEG as the user's picture (uploadProfilePicture and updateProfilePicture alike). */
    private JsonObject updateProfilePicture(StubBackend.Request request) {
        JsonObject user = users.get(request.get("user_id"));
        if (user == null) {
            return StubBackend.fail("Unknown user");
        }
        byte[] image;
        try {
            image = Base64.getDecoder().decode(request.get("image").trim());
        } catch (IllegalArgumentException e) {
            return StubBackend.fail("Invalid image");
        }
        if (image.length == 0) {
            return StubBackend.fail("Image required");
        }
        String fileName = "user" + user.get("id").getAsString() + "_" + (nextPictureId++) + ".jpg";
        String old = user.get("prof_image").getAsString();
        pictures.remove(old);
        pictures.put(fileName, image);
        user.addProperty("prof_image", fileName);
        JsonObject answer = StubBackend.ok();
        answer.addProperty("message", "Profile picture updated successfully");
        answer.addProperty("prof_image", fileName);
        return answer;
    }

    /** {"user": [the user]}, as UserResponse parses it. */
    private JsonObject getProfile(StubBackend.Request request) {
        JsonObject user = users.get(request.get("user_id"));
        if (user == null) {
            return StubBackend.fail("Unknown user");
        }
        JsonObject answer = StubBackend.ok();
        JsonArray list = new JsonArray();
        list.add(profile(user));
        answer.add("user", list);
        return answer;
    }

    /** As getProfile, with the app version the server announces ("version"). */
    private JsonObject getUserDetails(StubBackend.Request request) {
        JsonObject answer = getProfile(request);
        if (answer.get("status").getAsString().equals("true")) {
            answer.addProperty("version", appVersion);
        }
        return answer;
    }

    /** The user as the app sees it: the record without the server's own keys. */
    private static JsonObject profile(JsonObject user) {
        JsonObject profile = user.deepCopy();
        profile.remove("education");
        profile.remove("notifications");
        profile.remove("device_token");
        return profile;
    }

    // ---- settings ----

    /** Checks the old number and sends a code to the new one; verifyMobileChange then makes the change. */
    private JsonObject changeMobileNumber(StubBackend.Request request) {
        String userId = request.get("user_id");
        JsonObject user = users.get(userId);
        if (user == null) {
            return StubBackend.fail("Unknown user");
        }
        String oldMobile = request.get("old_mobile").trim();
        String newMobile = request.get("new_mobile").trim();
        if (newMobile.isEmpty() || oldMobile.isEmpty()) {
            return StubBackend.fail("Fill All Credentials");
        }
        if (!oldMobile.equals(user.get("phone").getAsString())) {
            return StubBackend.fail("Old number does not match your account");
        }
        if (newMobile.equals(oldMobile)) {
            return StubBackend.fail("Enter a new Number");
        }
        if (findByMobile(newMobile) != null) {
            return StubBackend.fail("This number is already registered");
        }
        mobileChanges.put(userId, new String[]{oldMobile, newMobile, sendCode(newMobile)});
        JsonObject answer = StubBackend.ok();
        answer.addProperty("message", "OTP sent to " + newMobile);
        return answer;
    }

    private JsonObject verifyMobileChange(StubBackend.Request request) {
        String userId = request.get("user_id");
        JsonObject user = users.get(userId);
        if (user == null) {
            return StubBackend.fail("Unknown user");
        }
        String[] change = mobileChanges.get(userId);
        if (change == null || !change[0].equals(request.get("old_mobile").trim())
                || !change[1].equals(request.get("new_mobile").trim())) {
            return StubBackend.fail("No change of number is waiting for these numbers");
        }
        if (!change[2].equals(request.get("otp").trim())) {
            return StubBackend.fail("Invalid OTP");
        }
        if (findByMobile(change[1]) != null) {
            return StubBackend.fail("This number is already registered");
        }
        mobileChanges.remove(userId);
        user.addProperty("phone", change[1]);
        user.addProperty("device_token", request.get("device_token"));
        JsonObject answer = StubBackend.ok();
        answer.addProperty("message", "Mobile Number Successfully Changed");
        return answer;
    }

    /**
     * The notification setting: here "status" itself carries it ("1" on, "0" off), as
     * SettingsActivity reads it, and "noty_status" repeats it.
     */
    private JsonObject getNotificationStatus(StubBackend.Request request) {
        JsonObject user = users.get(request.get("user_id"));
        if (user == null) {
            return StubBackend.fail("Unknown user");
        }
        String setting = user.get("notifications").getAsString();
        JsonObject answer = new JsonObject();
        answer.addProperty("status", setting);
        answer.addProperty("noty_status", setting);
        return answer;
    }

    private JsonObject updateNotificationStatus(StubBackend.Request request) {
        JsonObject user = users.get(request.get("user_id"));
        if (user == null) {
            return StubBackend.fail("Unknown user");
        }
        String setting = request.get("status").trim();
        if (!setting.equals("0") && !setting.equals("1")) {
            return StubBackend.fail("Status must be 0 or 1");
        }
        user.addProperty("notifications", setting);
        JsonObject answer = StubBackend.ok();
        answer.addProperty("noty_status", setting);
        answer.addProperty("message", setting.equals("1") ? "Notifications turned on" : "Notifications turned off");
        return answer;
    }

    private JsonObject deleteAccount(StubBackend.Request request) {
        String userId = request.get("user_id");
        JsonObject user = users.remove(userId);
        if (user == null) {
            return StubBackend.fail("Unknown user");
        }
        pictures.remove(user.get("prof_image").getAsString());
        mobileChanges.remove(userId);
        loginCodes.remove(user.get("phone").getAsString());
        JsonObject answer = StubBackend.ok();
        answer.addProperty("message", "Account deleted");
        return answer;
    }

    // ---- helpers ----

    /** A new 4-digit code for the number, printed on the console in place of an SMS. */
    private String sendCode(String mobile) {
        String code = String.format("%04d", random.nextInt(10000));
        System.out.println("SMS to " + mobile + ": your OTP is " + code);
        return code;
    }

    private static String blankIfNull(String value) {
        return value == null || value.equals("null") ? "" : value.trim();
    }
}
