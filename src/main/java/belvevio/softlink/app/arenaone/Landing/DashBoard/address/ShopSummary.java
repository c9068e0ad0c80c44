/*
 * Gson model of one listed shop: reg_id, bus_name, location_name, crop_image and total_likes, all
 * stored as strings that Gson fills by reflection.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.address;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShopSummary {

    @Expose
    @SerializedName("reg_id")
    private String regId;
    @Expose
    @SerializedName("bus_name")
    private String busName;
    @Expose
    @SerializedName("location_name")
    private String locationName;
    @Expose
    @SerializedName("crop_image")
    private String cropImage;

    public String getTotalLikes() {
        return totalLikes;
    }

    /**
     * total_likes is a string, so callers must parse it before doing any arithmetic; it is null if
     * the key is absent.
     */
    @Expose
    @SerializedName("total_likes")
    private String totalLikes;

    public String getRegId() {
        return regId;
    }

    public String getBusName() {
        return busName;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getCropImage() {
        return cropImage;
    }
}
