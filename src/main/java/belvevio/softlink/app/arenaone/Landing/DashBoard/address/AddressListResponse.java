/*
 * Wraps the list of AddressDetails that Gson reads from the JSON key result; getResult returns
 * null when that key is absent.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.address;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddressListResponse {

    @Expose
    @SerializedName("result")
    private List<AddressDetails> result = null;

    public List<AddressDetails> getResult() {
        return result;
    }
}
