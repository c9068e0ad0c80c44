/*
 * Maps one user to a user name, phone, location and profile image, read from the prof_image key.
 * Gson fills them on parsing. Only the location can be changed afterward.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserProfile {

    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("prof_image")
    @Expose
    private String profileImage;

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getProfileImage() {
        return profileImage;
    }

    /**
     * Overwrites the location that Gson read from the location key. The value set last is the one
     * the object keeps.
     */
    public void setLocation(String location) {
        this.location = location;
    }
}
