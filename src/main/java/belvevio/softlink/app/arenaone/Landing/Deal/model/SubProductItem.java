/*
 * Gson model of one sub-product in a deal: a stock id, two prices kept as strings, an image name
 * and a product name.
 */
package belvevio.softlink.app.arenaone.Landing.Deal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubProductItem {

    /**
     * DealDetailAdapter matches selections on this id.
     */
    @SerializedName("stock_id")
    @Expose
    private String stockId;
    /**
     * Price and list price are unparsed strings; any arithmetic needs conversion first.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("list_price")
    @Expose
    private String listPrice;
    /**
     * Joined to ApiClient.PRODUCT_IMAGE_URL when the row is bound.
     */
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("product_name")
    @Expose
    private String productName;

    public String getStockId() {
        return stockId;
    }

    public String getPrice() {
        return price;
    }

    public String getListPrice() {
        return listPrice;
    }

    public String getImage() {
        return image;
    }

    public String getProductName() {
        return productName;
    }
}
