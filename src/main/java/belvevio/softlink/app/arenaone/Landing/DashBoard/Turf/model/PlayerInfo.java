/*
 * Maps one player record from a list reply. It covers the user's name, phone, location and image,
 * along with a separate name, image and vacancy. Gson fills each field from its own key, so
 * user_name and name, like user_image and image, are independent values. Either one of a pair may
 * be null while the other is set.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlayerInfo {

    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("user_image")
    @Expose
    private String userImage;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("vacancy")
    @Expose
    private String vacancy;
    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }

    public String getVacancy() {
        return vacancy;
    }

    public String getImage() {
        return image;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Overwrites the location that Gson read from the location key. The value set last is the one
     * the object keeps.
     */
    public void setLocation(String location) {
        this.location = location;
    }
}
