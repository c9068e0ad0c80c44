/*
 * Holds one user's profile as Gson reads it from JSON: contact details, address lines, social
 * handles, counters, coordinates and a list of Contact entries. Every scalar, counts and wallet
 * balance included, is a String, so callers parse numbers before arithmetic. The location field is
 * the only one with a setter; the rest cannot be changed through this class once Gson has filled
 * them.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import belvevio.softlink.app.arenaone.Landing.Login.model.Contact;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserProfile {
    @Expose
    @SerializedName(value = "user_name")
    private String userName;
    @Expose
    @SerializedName(value = "phone")
    private String phone;
    @Expose
    @SerializedName(value = "email")
    private String email;
    @Expose
    @SerializedName(value = "location")
    private String location;
    /**
     * Bound to JSON key "martial_status" as written; renaming the Java field is harmless, but
     * changing the annotation value would stop the value being read.
     */
    @Expose
    @SerializedName(value = "martial_status")
    private String maritalStatus;
    @Expose
    @SerializedName(value = "gender")
    private String gender;
    /**
     * Four address strings come from four separate keys; nothing here joins them, so any combined
     * address is built by the caller.
     */
    @Expose
    @SerializedName(value = "address")
    private String address;
    @Expose
    @SerializedName(value = "address1")
    private String address1;
    @Expose
    @SerializedName(value = "address2")
    private String address2;
    @Expose
    @SerializedName(value = "address3")
    private String address3;
    /**
     * Read from key "bio_quto" as it stands; the getter is getBioText.
     */
    @Expose
    @SerializedName(value = "bio_quto")
    private String bioText;
    @Expose
    @SerializedName(value = "facebook")
    private String facebook;
    @Expose
    @SerializedName(value = "instagram")
    private String instagram;
    @Expose
    @SerializedName(value = "birthday")
    private String birthday;
    @Expose
    @SerializedName(value = "whatsapp")
    private String whatsapp;
    @Expose
    @SerializedName(value = "twitter")
    private String twitter;
    @Expose
    @SerializedName(value = "linkedin")
    private String linkedin;
    @Expose
    @SerializedName(value = "youtube")
    private String youtube;
    @Expose
    @SerializedName(value = "prof_image")
    private String profileImage;
    /**
     * Wallet balance and the three counts stay text; a JSON number like 3 becomes "3", and a
     * missing key leaves null rather than "0".
     */
    @Expose
    @SerializedName(value = "wallet_bal")
    private String walletBalance;
    @Expose
    @SerializedName(value = "bus_count")
    private String busCount;
    @Expose
    @SerializedName(value = "cart_count")
    private String cartCount;
    @Expose
    @SerializedName(value = "notif_count")
    private String notifCount;
    /**
     * Both coordinates are strings; callers convert them, for example with Double.parseDouble,
     * which throws on null or non-numeric text.
     */
    @Expose
    @SerializedName(value = "lat")
    private String lat;
    @Expose
    @SerializedName(value = "lon")
    private String lon;
    /**
     * Contact comes from the Login model package; the list is null, not empty, when
     * "phone_numbers" is missing.
     */
    @Expose
    @SerializedName(value = "phone_numbers")
    private List<Contact> phoneNumbers = null;

    public String getNotifCount() {
        return notifCount;
    }

    public String getCartCount() {
        return cartCount;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getLocation() {
        return location;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getGender() {
        return gender;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddress3() {
        return address3;
    }

    public String getBioText() {
        return bioText;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getInstagram() {
        return instagram;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getLinkedin() {
        return linkedin;
    }

    public String getYoutube() {
        return youtube;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getWalletBalance() {
        return walletBalance;
    }

    public String getBusCount() {
        return busCount;
    }

    /**
     * The one mutator: it overwrites the value read from "location", so later calls to getLocation
     * return the caller's value, not the server's.
     */
    public void setLocation(String location) {
        this.location = location;
    }

    public List<Contact> getPhoneNumbers() {
        return phoneNumbers;
    }
}
