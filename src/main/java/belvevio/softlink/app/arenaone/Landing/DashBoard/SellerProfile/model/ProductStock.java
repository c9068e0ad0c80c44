/*
 * Gson model for one stock entry, holding its id, name, two price strings and image name, read
 * from the matching JSON keys.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductStock {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("stock_name")
    private String stockName;
    /**
     * Both price and list_price are kept as unparsed strings and are independent JSON keys, so
     * either can be null on its own.
     */
    @Expose
    @SerializedName("price")
    private String price;
    @Expose
    @SerializedName("list_price")
    private String listPrice;
    @Expose
    @SerializedName("image")
    private String image;


    public String getId() {
        return id;
    }


    public String getStockName() {
        return stockName;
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

}
