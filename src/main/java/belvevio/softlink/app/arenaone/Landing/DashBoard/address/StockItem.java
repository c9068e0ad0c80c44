/*
 * Gson model of one ordered stock line, with its id, name, business name, status and image read
 * from snake_case keys into private fields.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.address;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StockItem {

    @Expose
    @SerializedName("stock_id")
    private String stockId;
    @Expose
    @SerializedName("stock_name")
    private String stockName;
    /**
     * discount and sub_total stay as raw strings. Nothing here parses them or checks their format,
     * so the caller must parse them before any numeric use.
     */
    @Expose
    @SerializedName("discount")
    private String discount;
    @Expose
    @SerializedName("sub_total")
    private String subTotal;
    @Expose
    @SerializedName("bus_name")
    private String busName;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("image")
    private String image;


    public String getImage() {
        return image;
    }

    public String getStatus() {
        return status;
    }

    public String getStockId() {
        return stockId;
    }

    public String getStockName() {
        return stockName;
    }

    public String getDiscount() {
        return discount;
    }

    public String getSubTotal() {
        return subTotal;
    }

    public String getBusName() {
        return busName;
    }
}
