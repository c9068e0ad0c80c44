/*
 * Gson model for a sales total and its payment mode, read from the "Total_sale" and "pay_mode"
 * keys; the total stays a string.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SalesInfo {

    @Expose
    @SerializedName("Total_sale")
    private String totalSale;
    @Expose
    @SerializedName("pay_mode")
    private String payMode;

    public String getTotalSale() {
        return totalSale;
    }

    public String getPayMode() {
        return payMode;
    }
}
