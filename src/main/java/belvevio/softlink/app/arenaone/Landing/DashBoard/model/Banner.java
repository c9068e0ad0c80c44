/*
 * Holds one banner entry as Gson reads it from JSON: a single image string, a list of image items
 * and two type strings, each exposed only through a getter.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Banner {
    @Expose
    @SerializedName(value = "image")
    private String image;
    @Expose
    @SerializedName(value = "image_name")
    private List<ImageItem2> images;
    @Expose
    @SerializedName(value = "type_id")
    private String typeId;
    @Expose
    @SerializedName(value = "banner_type")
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

    /**
     * Returns the field itself, so a caller's edits change this object; null when "image_name" is
     * absent from the JSON.
     */
    public List<ImageItem2> getImages() {
        return images;
    }
}
