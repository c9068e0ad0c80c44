/*
 * Gson model holding a single image string; it is the element type of ProductItem's image_name
 * list.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.address.details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageItem {

    @Expose
    @SerializedName("image")
    private String image;

    public String getImage() {
        return image;
    }
}
