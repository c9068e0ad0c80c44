/*
 * Gson model for one service offered by a seller, holding its ids, name, description, price,
 * category and the business name. It also carries a rating, a share link and an image name, all as
 * strings read from their JSON keys.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceItem {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("list_price")
    private String listPrice;
    @Expose
    @SerializedName("cat_id")
    private String catId;
    @Expose
    @SerializedName("cat_name")
    private String catName;
    /**
     * This image comes from the key "image_name", not "image" as in the product models.
     */
    @Expose
    @SerializedName("image_name")
    private String imageName;


    public String getShareLink() {
        return shareLink;
    }

    /**
     * Read from the key "share_link"; it stays null if the server omits it.
     */
    @Expose
    @SerializedName("share_link")
    private String shareLink;


    public String getBusName() {
        return busName;
    }

    @Expose
    @SerializedName("bus_name")
    private String busName;


    public String getRating() {
        return rating;
    }

    @Expose
    @SerializedName("rating")
    private String rating;



    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }


    public String getDescription() {
        return description;
    }

    public String getListPrice() {
        return listPrice;
    }

    public String getCatId() {
        return catId;
    }


    public String getCatName() {
        return catName;
    }


    public String getImageName() {
        return imageName;
    }


}
