/*
 * Top-level JSON response holding a count, result listings, sellers, deals and home banners, each
 * filled by Gson from its own key.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SearchResponse {

    /**
     * The count comes as text, so it must be parsed before use. Nothing here ties it to the size
     * of the results list.
     */
    @SerializedName("count")
    @Expose
    private String count;
    /**
     * Every list stays null when its key is absent, and getResults hands out this ArrayList
     * itself, not a copy.
     */
    @SerializedName("result")
    @Expose
    private ArrayList<ListingDetail> results = null;
    @SerializedName("seller")
    @Expose
    private List<SellerInfo> sellers = null;
    @SerializedName("deals")
    @Expose
    private List<Deal> deals = null;
    @SerializedName("home_banner")
    @Expose
    private List<Banner2> homeBanners = null;

    public List<Deal> getDeals() {
        return deals;
    }

    public List<Banner2> getHomeBanners() {
        return homeBanners;
    }

    public List<SellerInfo> getSellers() {
        return sellers;
    }

    public String getCount() {
        return count;
    }

    public ArrayList<ListingDetail> getResults() {
        return results;
    }

}
