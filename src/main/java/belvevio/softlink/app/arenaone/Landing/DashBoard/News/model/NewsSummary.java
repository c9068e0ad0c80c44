/*
 * Gson model for a short news entry, used as the element type of NewsFeed's type lists and of
 * NewsArticle's related news. All seven fields are strings mapped from snake_case keys and exposed
 * only through getters. Each field stays null when its key is missing from the JSON.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.News.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsSummary {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("caption")
    private String caption;
    @Expose
    @SerializedName("bus_name")
    private String busName;
    @Expose
    @SerializedName("cat_name")
    private String catName;
    /**
     * The explicit null matches the default, so an absent "image" key reads back as null, like the
     * other fields.
     */
    @Expose
    @SerializedName("image")
    private String image = null;

    @Expose
    @SerializedName("share_link")
    private String shareLink;

    @Expose
    @SerializedName("posted")
    private String posted;

    public String getShareLink() {
        return shareLink;
    }

    public String getPosted() {
        return posted;
    }

    /**
     * 
     * @return
     *     The id
     */
    public String getId() {
        return id;
    }

    /**
     * 
     * @return
     *     The caption
     */
    public String getCaption() {
        return caption;
    }

    /**
     * 
     * @return
     *     The busName
     */
    public String getBusName() {
        return busName;
    }

    /**
     * 
     * @return
     *     The catName
     */
    public String getCatName() {
        return catName;
    }



    /**
     * 
     * @return
     *     The image
     */
    public String getImage() {
        return image;
    }

}
