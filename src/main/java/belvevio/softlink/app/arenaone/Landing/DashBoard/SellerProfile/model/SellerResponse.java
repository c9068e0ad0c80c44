/*
 * Gson wrapper whose JSON key "seller" holds a list of BusinessProfile; it stays null when that
 * key is absent.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SellerResponse {

    @Expose
    @SerializedName("seller")
    private List<BusinessProfile> seller = null;

    public List<BusinessProfile> getSeller() {
        return seller;
    }
}
