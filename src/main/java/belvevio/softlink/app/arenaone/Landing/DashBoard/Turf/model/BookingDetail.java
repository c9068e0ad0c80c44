/*
 * Holds one booking parsed by Gson from a JSON object. Gson maps each annotated snake_case key
 * onto the matching field. Vacancy and total stay as text, so a caller that needs a number must
 * parse them first. The timing and image arrays become lists of SlotTiming and TurfImage.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class BookingDetail {

    /**
     * Gson matches keys case-sensitively, so this field is only filled when the key arrives as
     * Booking_id with a capital B, unlike the lowercase booking_id in BookingSlot.
     */
    @SerializedName("Booking_id")
    @Expose
    private String bookingId;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("booked_date")
    @Expose
    private String bookedDate;
    @SerializedName("vacancy")
    @Expose
    private String vacancy;
    @SerializedName("total")
    @Expose
    private String total;
    /**
     * This list stays null when the JSON has no timing key. A JSON array with no entries gives an
     * empty list instead, so callers must tell the two cases apart.
     */
    @SerializedName("timing")
    @Expose
    private List<SlotTiming> timings = null;
    @SerializedName("image")
    @Expose
    private List<TurfImage> images = null;

    public String getTotal() {
        return total;
    }

    public String getVacancy() {
        return vacancy;
    }

    public String getBookingId() {
        return bookingId;
    }

    public String getBookedDate() {
        return bookedDate;
    }

    public List<SlotTiming> getTimings() {
        return timings;
    }

    public List<TurfImage> getImages() {
        return images;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
