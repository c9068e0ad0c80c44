/*
 * Holds the prof_image value that Gson reads from JSON, returned unchanged by getProfileImage.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileImage {

    @SerializedName("prof_image")
    @Expose
    private String profileImage;

    public String getProfileImage() {
        return profileImage;
    }
}
