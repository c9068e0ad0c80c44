/*
 * Holds one image string read by Gson from the "image" key.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageItem2 {

    @SerializedName("image")
    @Expose
    private String image;

    public String getImage() {
        return image;
    }

}
