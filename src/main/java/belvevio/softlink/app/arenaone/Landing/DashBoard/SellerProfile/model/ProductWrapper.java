/*
 * A top-level JSON container whose seller key holds a list of SellerInfo records; the list stays
 * null when the key is absent.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductWrapper {
    @Expose
    @SerializedName("seller")
    private List<SellerInfo> sellers = null;

    public List<SellerInfo> getSellers() {
        return sellers;
    }
}
