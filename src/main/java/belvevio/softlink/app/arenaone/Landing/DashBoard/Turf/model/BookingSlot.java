/*
 * Maps one entry of a schedule's sub array to a booking id, a vacancy, a booked value and an order
 * status. Gson reads all four as text. The class has only getters, so an entry cannot change after
 * parsing.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingSlot {
    @SerializedName("booking_id")
    @Expose
    private String bookingId;
    @SerializedName("vacancy")
    @Expose
    private String vacancy;
    /**
     * Kept as text exactly as sent. A count or flag has to be parsed by the caller before it can
     * be compared or added.
     */
    @SerializedName("booked")
    @Expose
    private String booked;
    @SerializedName("order_status")
    @Expose
    private String orderStatus;

    public String getBookingId() {
        return bookingId;
    }

    public String getVacancy() {
        return vacancy;
    }

    public String getBooked() {
        return booked;
    }

    public String getOrderStatus() {
        return orderStatus;
    }
}
