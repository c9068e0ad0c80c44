/*
 * Holds one cart line as Gson reads it from JSON. Every value, prices and quantities included, is
 * kept as a String, so callers must parse numbers themselves. Gson fills the private fields by
 * reflection and the class offers only getters, so an instance cannot be changed through its own
 * methods once built. Keys missing from the JSON leave their fields null.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CartItem {
    @Expose
    @SerializedName(value = "cart_id")
    private String cartId;
    @Expose
    @SerializedName(value = "move_id")
    private String moveId;
    /**
     * Three identifiers sit side by side: "cart_id", "id" and the cart line id. Each maps to its
     * own key, so swapping annotation values would mix them up without any error.
     */
    @Expose
    @SerializedName(value = "id")
    private String id;
    /**
     * The cart line id, bound to key "iddfc" exactly as the server sends it.
     */
    @Expose
    @SerializedName(value = "iddfc")
    private String cartLineId;
    @Expose
    @SerializedName(value = "product_name")
    private String productName;
    @Expose
    @SerializedName(value = "stock_name")
    private String stockName;
    /**
     * Price, list price, discount, quantity and stock arrive as text; Gson's String adapter also
     * accepts a JSON number here and keeps its text form, so 25 becomes "25".
     */
    @Expose
    @SerializedName(value = "price")
    private String price;
    @Expose
    @SerializedName(value = "qty")
    private String qty;
    @Expose
    @SerializedName(value = "stock")
    private String stock;
    @Expose
    @SerializedName(value = "reg_id")
    private String regId;
    @Expose
    @SerializedName(value = "list_price")
    private String listPrice;
    @Expose
    @SerializedName(value = "discount")
    private String discount;
    @Expose
    @SerializedName(value = "bus_name")
    private String busName;
    @Expose
    @SerializedName(value = "image")
    private String image;
    /**
     * The three payment flags and "pay_mode" are kept as raw strings; nothing in this class
     * interprets their values.
     */
    @Expose
    @SerializedName(value = "pay_in_store")
    private String payInStore;
    @Expose
    @SerializedName(value = "cash_on_del")
    private String cashOnDelivery;
    @Expose
    @SerializedName(value = "online_pay")
    private String onlinePay;
    @Expose
    @SerializedName(value = "pay_mode")
    private String payMode;

    public String getPayInStore() {
        return payInStore;
    }

    public String getCashOnDelivery() {
        return cashOnDelivery;
    }

    public String getOnlinePay() {
        return onlinePay;
    }

    public String getPayMode() {
        return payMode;
    }

    public String getStock() {
        return stock;
    }

    public String getStockName() {
        return stockName;
    }

    public String getMoveId() {
        return moveId;
    }

    public String getRegId() {
        return regId;
    }

    public String getCartId() {
        return cartId;
    }

    public String getId() {
        return id;
    }

    public String getCartLineId() {
        return cartLineId;
    }

    public String getProductName() {
        return productName;
    }

    public String getPrice() {
        return price;
    }

    public String getQty() {
        return qty;
    }

    public String getListPrice() {
        return listPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public String getBusName() {
        return busName;
    }

    public String getImage() {
        return image;
    }
}
