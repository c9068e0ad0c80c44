/*
 * Holds one offer entry that Section5 collects under "value5", as Gson reads it. Unlike
 * ProductItem it carries a discount and a product name but no category id.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductOffer {
    @Expose
    @SerializedName(value = "id")
    private String id;
    @Expose
    @SerializedName(value = "list_price")
    private String listPrice;
    @Expose
    @SerializedName(value = "product_name")
    private String productName;
    @Expose
    @SerializedName(value = "bus_name")
    private String busName;
    @Expose
    @SerializedName(value = "description")
    private String description;
    /**
     * Discount and list price are separate strings; nothing here computes a final price from them,
     * so any such figure is worked out by the caller.
     */
    @Expose
    @SerializedName(value = "discount")
    private String discount;
    @Expose
    @SerializedName(value = "cart_status")
    private String cartStatus;
    @Expose
    @SerializedName(value = "image_name")
    private List<ImageItem2> images;

    public String getDiscount() {
        return discount;
    }

    public String getCartStatus() {
        return cartStatus;
    }

    public String getId() {
        return id;
    }

    public String getListPrice() {
        return listPrice;
    }

    public String getProductName() {
        return productName;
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
