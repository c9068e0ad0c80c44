/*
 * Container for the seller key, which holds SellerSummary records; the list is null when the key
 * is missing.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SummaryWrapper {
    @Expose
    @SerializedName("seller")
    private List<SellerSummary> sellers = null;

    public List<SellerSummary> getSellers() {
        return sellers;
    }
}
