/*
 * Holds one address record that Gson reads from JSON, setting the private fields by reflection
 * through their SerializedName keys. There is no constructor or setter, so callers can only read
 * the values through the getters. Any key missing from the JSON leaves its field null.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.address;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddressDetails {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("pincode")
    private String pincode;
    /**
     * Maps the snake_case key land_mark; if the key is renamed in the JSON, this field just stays
     * null.
     */
    @Expose
    @SerializedName("land_mark")
    private String landMark;
    @Expose
    @SerializedName("country")
    private String country;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("alter_phone")
    private String alterPhone;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPincode() {
        return pincode;
    }

    public String getLandMark() {
        return landMark;
    }

    public String getCountry() {
        return country;
    }

    public String getPhone() {
        return phone;
    }

    public String getAlterPhone() {
        return alterPhone;
    }
}
