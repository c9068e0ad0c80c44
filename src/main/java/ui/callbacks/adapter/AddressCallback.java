package ui.callbacks.adapter;

/** Told when an address is picked, or when there is a message for the user. */
public interface AddressCallback {

    void onAddressSelected(String addressName);

    void onMessage(String message);
}
