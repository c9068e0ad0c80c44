/*
 * Gson model of one search result, with @SerializedName mapping the snake_case JSON keys to
 * fields. Every value is a String, including counts and prices. The type value tells
 * SearchListAdapter which fields matter: regId for sellers ("2"), stockId for products ("1") and
 * catId for categories ("4"). Keys missing from the JSON leave their fields null.
 */
package belvevio.softlink.app.arenaone.Landing.Search.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchItem {

    @SerializedName("stock_id")
    @Expose
    private String stockId;
    @SerializedName("cat_id")
    @Expose
    private String catId;
    @SerializedName("reg_id")
    @Expose
    private String regId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("bus_likes")
    @Expose
    private String busLikes;
    @SerializedName("list_price")
    @Expose
    private String listPrice;
    @SerializedName("bus_name")
    @Expose
    private String busName;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("location_name")
    @Expose
    private String locationName;
    /**
     * Compared with equals on a "1", "2" or "4" literal, so a null type makes the adapter throw a
     * NullPointerException.
     */
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("likes")
    @Expose
    private String likes;
    @SerializedName("image")
    @Expose
    private String image;

    public String getStockId() {
        return stockId;
    }

    public String getBusLikes() {
        return busLikes;
    }

    public String getCategoryName() {
        return categoryName;
    }


    public String getCatId() {
        return catId;
    }

    public String getRegId() {
        return regId;
    }

    public String getName() {
        return name;
    }

    public String getListPrice() {
        return listPrice;
    }

    public String getBusName() {
        return busName;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getType() {
        return type;
    }

    public String getLikes() {
        return likes;
    }

    public String getImage() {
        return image;
    }

}
