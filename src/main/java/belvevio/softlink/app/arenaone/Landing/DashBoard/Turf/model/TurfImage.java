package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Wraps one image reference under "turf_image", as listed in BookingDetail.
 */
public class TurfImage {

    @SerializedName("turf_image")
    @Expose
    private String turfImage;

    public String getTurfImage() {
        return turfImage;
    }

}
