/*
 * Shows delivery addresses in a RecyclerView and marks one of them with an active tick icon. The
 * selected address is shared with DeliveryAddressActivity through its static addressId field. The
 * constructor finds the row whose id matches that field. Each bind of the selected row writes its
 * id back, and tapping a row moves both the index and the id. The edit action stores the id, sets
 * the activity's editRequested flag, starts DeliveryAddressActivity and finishes the current
 * activity. The delete action sends a request and, if the reply carries a status, replaces the
 * whole list with the address list parsed from it.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.Landing.DashBoard.DeliveryAddressActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.address.AddressDetails;
import belvevio.softlink.app.arenaone.Landing.DashBoard.address.AddressListResponse;
import belvevio.softlink.app.arenaone.R;
import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddressAdapter extends RecyclerView.Adapter {
    private Context context;
    List<AddressDetails> addresses = new ArrayList<>();
    Activity activity;
    /**
     * Position of the row drawn with the active tick. It stays 0 when no address id matches.
     */
    int selectedIndex = 0;
    private int pendingIndex = 0;

    public class AddressViewHolder extends RecyclerView.ViewHolder {
        public TextView positionLabel;
        public TextView nameText;
        public TextView address;
        public TextView phone;
        public TextView landmark;
        public TextView pin;
        public TextView editButton;
        ImageView deleteButton;
        ImageView tickIcon;
        LinearLayout layout;

        public AddressViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.name);
            layout = (LinearLayout) view.findViewById(R.id.layout);
            address = (TextView) view.findViewById(R.id.address);
            positionLabel = (TextView) view.findViewById(R.id.addrespos);
            landmark = (TextView) view.findViewById(R.id.landmark);
            pin = (TextView) view.findViewById(R.id.pin);
            phone = (TextView) view.findViewById(R.id.phone);
            editButton = (TextView) view.findViewById(R.id.edit);
            deleteButton = (ImageView) view.findViewById(R.id.delete);
            tickIcon = (ImageView) view.findViewById(R.id.tick);
        }
    }

    /**
     * Scans every address, so if several ids match DeliveryAddressActivity.addressId, the last
     * match wins. For example, ids [a, b, c] with addressId "b" give selectedIndex 1.
     */
    public AddressAdapter(Context context, Activity activity, List<AddressDetails> addresses) {
        this.context = context;
        this.addresses = addresses;
        this.activity = activity;
        int i = 0;
        for (AddressDetails address : this.addresses) {
            if (address.getId().equals(DeliveryAddressActivity.addressId)) {
                selectedIndex = i;
            }
            i++;
        }
    }


    /**
     * Hands the id to DeliveryAddressActivity through static fields rather than Intent extras, so
     * they must be set before startActivity. The current activity is then finished.
     */
    private void openAddress(String id) {
        DeliveryAddressActivity.addressId = id;
        DeliveryAddressActivity.editRequested = true;
        Intent i = new Intent(activity, DeliveryAddressActivity.class);
        activity.startActivity(i);
        activity.finish();
    }

    private void deleteAddress(String id) {
        // Runs before the AppHelper.secretCode and AppHelper.userKey fields are read into the
        // request.
        AppHelper.reloadUserPreferences(context);
        Call<JsonObject> request =
                new ApiClient()
                        .client()
                        .request(
                                AppHelper.secretCode, AppHelper.userKey, id
                        );


        // A Retrofit Call can be enqueued only once, so a clone is enqueued. The ApiRequest
        // wrapper is also given the original call.
        request.clone()
                .enqueue(
                        new ApiRequest(
                                activity,
                                new ResponseListener() {
                                    @Override
                                    public void onResponse(int requestCode, JsonObject response) {
                                        Log.i("qwerty1", response + "");
                                        try {
                                            // The Gson JsonObject is re-parsed with org.json only
                                            // to test for a "status" key. Replies without it leave
                                            // the list untouched.
                                            JSONObject responseObject = new JSONObject(String.valueOf(response));

                                            if (responseObject.has("status")) {
                                                AddressListResponse addressListResponse = new GsonBuilder().create().fromJson(response, AddressListResponse.class);
                                                if (addressListResponse != null && addressListResponse.getResult() != null) {
                                                    // The server's list replaces the adapter's list, and
                                                    // the selection is recomputed the same way as in the
                                                    // constructor. If the selected address is no longer
                                                    // present, the tick falls back to row 0, and binding
                                                    // row 0 then writes that row's id into
                                                    // DeliveryAddressActivity.addressId.
                                                    addresses = addressListResponse.getResult();
                                                    selectedIndex = 0;
                                                    for (int i = 0; i < addresses.size(); i++) {
                                                        if (addresses.get(i).getId().equals(DeliveryAddressActivity.addressId)) {
                                                            selectedIndex = i;
                                                        }
                                                    }
                                                    notifyDataSetChanged();
                                                }
                                            }
                                        } catch (Exception e) {
                                            // A parse failure is only logged, and the displayed
                                            // list stays as it was.
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(Call<JsonObject> request) {

                                    }
                                },
                                request
                        )
                );
    }


    @Override
    public int getItemCount() {
        // A null list makes size() throw. The catch turns this into an empty list instead of a
        // crash.
        try {
            return addresses.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public AddressViewHolder createAddressViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because the RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.delivery_address_raw, parent, false);
        return new AddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAddress((AddressViewHolder) holder, position);

    }


    public void bindAddress(AddressViewHolder holder, final int position) {
        try {
            AddressDetails deliveryAddress = addresses.get(position);
            if (deliveryAddress != null) {
                if (deliveryAddress.getName() != null) {
                    holder.nameText.setText(deliveryAddress.getName());
                }
                if (deliveryAddress.getAddress() != null) {
                    holder.address.setText(deliveryAddress.getAddress());
                }
                if (deliveryAddress.getPhone() != null) {
                    holder.phone.setText(deliveryAddress.getPhone());
                }
                if (deliveryAddress.getLandMark() != null) {
                    holder.landmark.setText(deliveryAddress.getLandMark());
                }
                if (deliveryAddress.getPincode() != null) {
                    holder.pin.setText(deliveryAddress.getPincode());
                }

                // Writing the id back keeps the shared addressId equal to the ticked row, even
                // when the constructor fell back to index 0.
                if (position == selectedIndex) {
                    DeliveryAddressActivity.addressId = addresses.get(position).getId();
                    holder.tickIcon.setBackground(activity.getResources().getDrawable(R.drawable.ic_tick_active));
                } else {
                    holder.tickIcon.setBackground(activity.getResources().getDrawable(R.drawable.ic_tick_disabled));
                }
                // The label is 1-based, so position 0 shows "Address 1".
                holder.positionLabel.setText("Address " + (position + 1));


            }
            // The handlers look up addresses at click time, so after a delete they index into the
            // replaced list.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteAddress(addresses.get(position).getId());
                }
            });
            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAddress(addresses.get(position).getId());
                }
            });


            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Updates the shared id and the index together, then redraws every row so the
                    // tick moves from the old row to the new one.
                    DeliveryAddressActivity.addressId = addresses.get(position).getId();
                    selectedIndex = position;
                    notifyDataSetChanged();
                }
            });

        } catch (Exception e) {
            // Any exception during binding, such as an out-of-range position, is only logged.
            // Listeners not yet attached at that point stay unset for this bind.
            e.printStackTrace();
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAddressViewHolder(parent, viewType);
    }


}
