/*
 * Gson model for one best-selling product, holding its id, name, list price and image name as
 * strings, each null when its JSON key is missing.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopProduct {


    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("stock_name")
    private String stockName;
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


    public String getListPrice() {
        return listPrice;
    }


    public String getImage() {
        return image;
    }

}
