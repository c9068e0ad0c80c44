/*
 * Wraps one cover image reference read from the cover_image key; the profile models hold lists of
 * these.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CoverImage {
    @Expose
    @SerializedName("cover_image")
    private String coverImage;



    public String getCoverImage() {
        return coverImage;
    }
}
