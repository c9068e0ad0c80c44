/*
 * Container for the seller key, which holds SellerDetails records; getSellers and getSellerList
 * return the same list object.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SellerWrapper {
    @Expose
    @SerializedName("seller")
    private List<SellerDetails> sellers = null;

    public List<SellerDetails> getSellers() {
        return sellers;
    }

    public List<SellerDetails> getSellerList() {
        return sellers;
    }
}
