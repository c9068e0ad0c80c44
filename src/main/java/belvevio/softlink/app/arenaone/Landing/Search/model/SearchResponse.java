/*
 * Gson model of a search reply, holding the total count and the page of results. result stays null
 * when the key is missing.
 */
package belvevio.softlink.app.arenaone.Landing.Search.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchResponse {

    @SerializedName("total_count")
    @Expose
    private Integer totalCount;
    @SerializedName("result")
    @Expose
    private ArrayList<SearchItem> result = null;

    public Integer getTotalCount() {
        return totalCount;
    }

    public ArrayList<SearchItem> getResult() {
        return result;
    }

}
