/*
 * Holds the totals of a cart together with its product lines and payment modes, as Gson reads them
 * from JSON.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CartSummary {
    /**
     * Amounts are Integer, not int, so a missing key stays null rather than 0, and callers that
     * unbox must check for null first; Gson's Integer adapter fails on a fraction such as 12.5.
     */
    @Expose
    @SerializedName(value = "total_mrp")
    private Integer totalMrp;
    @Expose
    @SerializedName(value = "count_address")
    private Integer addressCount;
    @Expose
    @SerializedName(value = "disc_amt")
    private Integer discountAmount;
    @Expose
    @SerializedName(value = "sub_total")
    private Integer subTotal;
    @Expose
    @SerializedName(value = "tax")
    private Integer tax;
    @Expose
    @SerializedName(value = "delivery")
    private Integer delivery;
    @Expose
    @SerializedName(value = "total_pay")
    private Integer totalPay;
    /**
     * The "= null" start values only matter when the key is absent; then the getters return null,
     * not an empty list.
     */
    @Expose
    @SerializedName(value = "product")
    private List<CartItem> products = null;
    @Expose
    @SerializedName(value = "pay_mode")
    private List<SalesInfo> payModes = null;

    public List<SalesInfo> getPayModes() {
        return payModes;
    }

    public Integer getAddressCount() {
        return addressCount;
    }

    public Integer getTotalMrp() {
        return totalMrp;
    }

    public Integer getDiscountAmount() {
        return discountAmount;
    }

    public Integer getSubTotal() {
        return subTotal;
    }

    public Integer getTax() {
        return tax;
    }

    public Integer getDelivery() {
        return delivery;
    }

    public Integer getTotalPay() {
        return totalPay;
    }

    public List<CartItem> getProducts() {
        return products;
    }
}
