package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Key "user" holds an array. Check for null or empty before taking an element.
 */
public class UserResponse {
    @Expose
    @SerializedName(value = "user")
    private List<UserProfile> users = null;

    public List<UserProfile> getUsers() {
        return users;
    }

    /** The same list, as the profile edit screens read it. */
    public List<UserProfile> getUserProfiles() {
        return users;
    }
}
