/*
 * Maps one court inside a TurfDetail to its id and name. It also holds its images, its facilities
 * and its slot timings. Gson fills every annotated field from its JSON key. The images list uses
 * ImageItem from the address details package, not this package's TurfImage.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model;

import belvevio.softlink.app.arenaone.Landing.DashBoard.address.details.ImageItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class Court {


    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("location")
    @Expose
    private String location;
    /**
     * This field has no null initializer, unlike the two lists below it, but it is still left null
     * when the image key is absent.
     */
    @SerializedName("image")
    @Expose
    private List<ImageItem> images;
    @SerializedName("facility")
    @Expose
    private List<Facility> facilities = null;
    @SerializedName("timing")
    @Expose
    private List<SlotTiming> timings = null;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ImageItem> getImages() {
        return images;
    }

    public List<Facility> getFacilities() {
        return facilities;
    }

    /**
     * Replaces whatever location Gson read from the location key, so the value set last is the one
     * kept.
     */
    public void setLocation(String location) {
        this.location = location;
    }
}
