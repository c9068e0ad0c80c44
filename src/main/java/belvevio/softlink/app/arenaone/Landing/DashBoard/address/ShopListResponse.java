/*
 * Reads a ShopSummary list from the JSON key order rather than shops, so the key and the field
 * name differ.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.address;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopListResponse {

    @Expose
    @SerializedName("order")
    private List<ShopSummary> shops = null;

    public List<ShopSummary> getShops() {
        return shops;
    }
}
