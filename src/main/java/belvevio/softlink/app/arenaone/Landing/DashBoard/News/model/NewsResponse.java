/*
 * Gson wrapper for a reply whose "result" key holds NewsArticle entries; the list is null when
 * that key is absent.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.News.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsResponse {

    @Expose
    @SerializedName("result")
    private List<NewsArticle> result = null;

    public List<NewsArticle> getResult() {
        return result;
    }
}
