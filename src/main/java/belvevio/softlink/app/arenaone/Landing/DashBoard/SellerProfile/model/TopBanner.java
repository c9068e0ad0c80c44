/*
 * Gson model for one banner, holding an image name and two strings, typeId and bannerType, read
 * from "type_id" and "banner_type".
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopBanner {

    @Expose
    @SerializedName("image")
    private String image;
    /**
     * Kept as a raw string next to bannerType; no mapping between the two is done in this class.
     */
    @Expose
    @SerializedName("type_id")
    private String typeId;
    @Expose
    @SerializedName("banner_type")
    private String bannerType;


    public String getTypeId() {
        return typeId;
    }


    public String getBannerType() {
        return bannerType;
    }


    public String getImage() {
        return image;
    }

}
