/*
 * Gson model holding one product image name from the "image" key; it is null when the key is
 * missing.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductImage {

    @Expose
    @SerializedName("image")
    private String image;



    public String getImage() {
        return image;
    }
}
