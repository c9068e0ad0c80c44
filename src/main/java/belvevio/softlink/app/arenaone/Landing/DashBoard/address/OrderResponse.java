/*
 * Wraps a list of StockItem read from the JSON key order; getOrder returns null when the key is
 * absent.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.address;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderResponse {

    @Expose
    @SerializedName("order")
    private List<StockItem> order = null;

    public List<StockItem> getOrder() {
        return order;
    }
}
