/*
 * Holds one product entry that Section4 collects under "value4": text fields, a cart status string
 * and a list of image items, all filled by Gson.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductItem {
    @Expose
    @SerializedName(value = "cat_id")
    private String catId;
    @Expose
    @SerializedName(value = "id")
    private String id;
    /**
     * Price is kept as text; a JSON number such as 199 is read by Gson's String adapter as "199",
     * so callers parse it before comparing or adding.
     */
    @Expose
    @SerializedName(value = "list_price")
    private String listPrice;
    @Expose
    @SerializedName(value = "stock_name")
    private String stockName;
    @Expose
    @SerializedName(value = "bus_name")
    private String busName;
    @Expose
    @SerializedName(value = "description")
    private String description;
    @Expose
    @SerializedName(value = "cart_status")
    private String cartStatus;
    /**
     * Left null, not empty, when "image_name" is missing, so callers of getImages check for null.
     */
    @Expose
    @SerializedName(value = "image_name")
    private List<ImageItem2> images;

    public String getCartStatus() {
        return cartStatus;
    }

    public String getCatId() {
        return catId;
    }

    public String getId() {
        return id;
    }

    public String getListPrice() {
        return listPrice;
    }

    public String getStockName() {
        return stockName;
    }

    public String getBusName() {
        return busName;
    }

    public String getDescription() {
        return description;
    }

    public List<ImageItem2> getImages() {
        return images;
    }
}
