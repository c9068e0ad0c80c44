/*
 * Gson model for one full news item: an image, a cropped image, the posting business name, the
 * posting time, a caption, a description, a share link and a list of related NewsSummary entries
 * under "other_news". Gson fills the fields by reflection from the snake_case keys named in
 * @SerializedName, and they are read only through getters. Any key missing from the JSON leaves
 * its field null.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.News.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsArticle {

    @Expose
    @SerializedName("crop_image")
    private String cropImage;
    @Expose
    @SerializedName("other_news")
    private List<NewsSummary> otherNews = null;
    @Expose
    @SerializedName("bus_name")
    private String busName;
    @Expose
    @SerializedName("posted")
    private String posted;
    @Expose
    @SerializedName("caption")
    private String caption;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("share_link")
    private String shareLink;


    public String getCropImage() {
        return cropImage;
    }

    public List<NewsSummary> getOtherNews() {
        return otherNews;
    }

    public String getBusName() {
        return busName;
    }

    public String getPosted() {
        return posted;
    }

    public String getCaption() {
        return caption;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getShareLink() {
        return shareLink;
    }
}
