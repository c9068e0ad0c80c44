/*
 * Gson wrapper whose JSON key "seller" holds a list of SellerDetail; it stays null when that key
 * is absent.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SellerDetailResponse {


    @Expose
    @SerializedName("seller")
    private List<SellerDetail> seller = null;

    public List<SellerDetail> getSeller() {
        return seller;
    }


}
