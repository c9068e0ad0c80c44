/*
 * Maps one turf listing to its id, phone, location, registration id, business name, image and a
 * list of booked TurfSchedule entries. The selected flag is kept on the client side only. It
 * carries no Expose or SerializedName annotation and starts false, so screens can mark a turf
 * without touching the parsed data.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class Turf {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("reg_id")
    @Expose
    private String regId;
    @SerializedName("bus_name")
    @Expose
    private String busName;
    @SerializedName("turf_image")
    @Expose
    private String turfImage;
    @SerializedName("booked")
    @Expose
    private List<TurfSchedule> booked = null;
    /**
     * Without Expose, Gson skips this field when it is built to honor Expose annotations. The flag
     * then always starts false after parsing and changes only through setSelected.
     */
    private boolean selected=false;

    public String getPhone() {
        return phone;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getRegId() {
        return regId;
    }

    public String getBusName() {
        return busName;
    }

    public String getTurfImage() {
        return turfImage;
    }

    public List<TurfSchedule> getBooked() {
        return booked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
