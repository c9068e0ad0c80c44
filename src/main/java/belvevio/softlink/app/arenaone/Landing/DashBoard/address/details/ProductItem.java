/*
 * Gson model for one product: id, name, business name, category name, rating, a share link and a
 * list of ImageItem entries, all filled from snake_case keys.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.address.details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductItem {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("bus_name")
    private String busName;
    /**
     * rating is kept as a string, so it must be parsed before any numeric comparison.
     */
    @Expose
    @SerializedName("rating")
    private String rating;
    @Expose
    @SerializedName("cat_name")
    private String catName;
    @Expose
    @SerializedName("share_link")
    private String shareLink;

    public String getShareLink() {
        return shareLink;
    }

    public String getRating() {
        return rating;
    }

    /**
     * image_name holds a list of ImageItem objects, not a single name, and is null when the key is
     * absent.
     */
    @Expose
    @SerializedName("image_name")
    private List<ImageItem> imageName = null;


    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBusName() {
        return busName;
    }

    public String getCatName() {
        return catName;
    }


    public List<ImageItem> getImageName() {
        return imageName;
    }
}
