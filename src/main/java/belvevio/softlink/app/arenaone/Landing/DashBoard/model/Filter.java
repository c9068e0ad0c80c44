/*
 * Gathers the filter choices a response offers: options, features, price ranges, categories and
 * sellers. Gson fills each list from its own JSON key, and any list is null when its key is
 * missing.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import belvevio.softlink.app.arenaone.Landing.DashBoard.address.Business;
import belvevio.softlink.app.arenaone.Landing.DashBoard.address.Category;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Filter {
    @SerializedName("option")
    @Expose
    private List<OptionValue> options;

    @SerializedName("feature")
    @Expose
    private List<Feature> features;

    /**
     * getPrices, getPriceRanges and getPrice all return this same list object, so a change made
     * through one is seen through the others.
     */
    @SerializedName("price")
    @Expose
    private List<PriceRange> prices;

    @SerializedName("category")
    @Expose
    private List<Category> categories;

    @SerializedName("seller")
    @Expose
    private List<Business> sellers;



    public List<OptionValue> getOptions() {
        return options;
    }

    public List<PriceRange> getPrices() {
        return prices;
    }

    public List<PriceRange> getPriceRanges() {
        return prices;
    }

    public List<Category> getCategories() {
        return categories;
    }


    public List<Business> getSellers() {
        return sellers;
    }

    /**
     * Returns the "feature" list of Feature entries, not a Filter.
     */
    public List<Feature> getFilter() {
        return features;
    }

    public List<PriceRange> getPrice() {
        return prices;
    }
}
