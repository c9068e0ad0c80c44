/*
 * Gson model for a price range read from the capitalized keys LargestPrice and SmallestPrice; both
 * are strings, so comparing them needs numeric parsing first.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PriceRange {

    @Expose
    @SerializedName("LargestPrice")
    private String largestPrice;
    @Expose
    @SerializedName("SmallestPrice")
    private String smallestPrice;

    public String getLargestPrice() {
        return largestPrice;
    }

    public String getSmallestPrice() {
        return smallestPrice;
    }
}
