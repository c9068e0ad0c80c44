/*
 * Gson model for the news feed: a "category" list of SubCategory, four NewsSummary lists under the
 * keys "type1" to "type4", and a "result" list of NewsArticle. Each list starts null and stays
 * null when its key is missing, so callers must check before iterating.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.News.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import belvevio.softlink.app.arenaone.Landing.DashBoard.address.details.SubCategory;

public class NewsFeed {

    @Expose
    @SerializedName("category")
    private List<SubCategory> category = null;
    /**
     * The four type lists share one element type and differ only by their JSON key.
     */
    @Expose
    @SerializedName("type1")
    private List<NewsSummary> type1 = null;
    @Expose
    @SerializedName("type2")
    private List<NewsSummary> type2 = null;
    @Expose
    @SerializedName("type3")
    private List<NewsSummary> type3 = null;
    @Expose
    @SerializedName("type4")
    private List<NewsSummary> type4 = null;
    @Expose
    @SerializedName("result")
    private List<NewsArticle> result = null;


    public List<NewsSummary> getType2() {
        return type2;
    }

    public List<NewsSummary> getType3() {
        return type3;
    }

    public List<NewsSummary> getType4() {
        return type4;
    }

    /**
     * 
     * @return
     *     The category
     */
    public List<SubCategory> getCategory() {
        return category;
    }


    public List<NewsSummary> getType1() {
        return type1;
    }
}
