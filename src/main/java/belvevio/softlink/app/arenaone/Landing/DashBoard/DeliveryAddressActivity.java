/*
 * Edits one delivery address in a form that adds a new address or changes an existing one. Whether
 * it edits is fixed in onCreate, from the static editRequested on a fresh start or from the saved
 * state after recreation. In edit mode it fetches the whole address list and fills the fields from
 * the entry whose id is addressId. Saving checks the required fields and calls editAddress or
 * addAddress. On success it either opens the address list (edit) or stores the new id and returns
 * the fields as a result (add).
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import belvevio.softlink.app.arenaone.Landing.DashBoard.address.AddressDetails;
import belvevio.softlink.app.arenaone.Landing.DashBoard.address.AddressListResponse;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * The delivery address form. A new address is saved to the user's address book and handed back
 * to the caller (result code 1, extras name, address, phone and alt_phone). Opened from
 * AddressAdapter's edit, it edits the address addressId and goes back to the address list.
 */
public class DeliveryAddressActivity extends AppCompatActivity {

    /** The selected address of the address list; the one to edit when editRequested is set. */
    public static String addressId = "";
    /** Set by AddressAdapter before it opens this form to edit addressId; read once on create. */
    public static boolean editRequested;

    EditText nameInput, addressInput, pincodeInput, landmarkInput, phoneInput, altPhoneInput;
    Button saveButton;
    /**
     * Fixed for the life of the activity and kept across recreation. editRequested is already
     * cleared by then, so this saved value is the only record of the mode.
     */
    private boolean editing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_address);
        if (savedInstanceState != null) {
            editing = savedInstanceState.getBoolean("editing");
        } else {
            editing = editRequested;
        }
        // Cleared at once, so the next plain open of the form is an add.
        editRequested = false;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(editing ? R.string.edit_address : R.string.delivery_address));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        nameInput = (EditText) findViewById(R.id.name);
        addressInput = (EditText) findViewById(R.id.address);
        pincodeInput = (EditText) findViewById(R.id.pincode);
        landmarkInput = (EditText) findViewById(R.id.landmark);
        phoneInput = (EditText) findViewById(R.id.phone);
        altPhoneInput = (EditText) findViewById(R.id.alt_phone);
        saveButton = (Button) findViewById(R.id.save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAddress();
            }
        });
        if (editing) {
            loadAddress();
        }
    }

    /** Fills the form with the address being edited. */
    private void loadAddress() {
        AppHelper.reloadUserPreferences(getApplicationContext());
        Call<JsonObject> call = new ApiClient().getService().getAddressList(AppHelper.secretCode, AppHelper.userKey);
        call.clone().enqueue(new ApiRequest(this, new ResponseListener() {
            @Override
            public void onResponse(int statusCode, JsonObject response) {
                try {
                    AddressListResponse addresses = new GsonBuilder().create().fromJson(response, AddressListResponse.class);
                    if (addresses != null && addresses.getResult() != null) {
                        // Every entry is checked. With no match the fields stay empty, and with
                        // several matches the last one wins.
                        for (AddressDetails address : addresses.getResult()) {
                            if (address.getId().equals(addressId)) {
                                nameInput.setText(address.getName());
                                addressInput.setText(address.getAddress());
                                pincodeInput.setText(address.getPincode());
                                landmarkInput.setText(address.getLandMark());
                                phoneInput.setText(address.getPhone());
                                altPhoneInput.setText(address.getAlterPhone());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call) {
            }
        }, call));
    }

    public void saveAddress() {
        // Trimmed, so input of only spaces counts as empty below.
        final String name = nameInput.getText().toString().trim();
        final String address = addressInput.getText().toString().trim();
        String pincode = pincodeInput.getText().toString().trim();
        String land_mark = landmarkInput.getText().toString().trim();
        final String phone = phoneInput.getText().toString().trim();
        final String alter_phone = altPhoneInput.getText().toString().trim();
        // Only name, address and phone are required. Pincode, landmark and the other phone may be
        // sent as empty strings.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(address) || TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "Enter name, address and phone number", Toast.LENGTH_SHORT).show();
            return;
        }
        AppHelper.reloadUserPreferences(getApplicationContext());
        Call<JsonObject> call;
        // Only an edit sends addressId, which selects the address to change.
        if (editing) {
            call = new ApiClient().getService().editAddress(AppHelper.secretCode, AppHelper.userKey, addressId, name, address, pincode, land_mark, phone, alter_phone);
        } else {
            call = new ApiClient().getService().addAddress(AppHelper.secretCode, AppHelper.userKey, name, address, pincode, land_mark, phone, alter_phone);
        }
        call.clone().enqueue(new ApiRequest(this, new ResponseListener() {
            @Override
            public void onResponse(int statusCode, JsonObject response) {
                Log.i("qwerty1", response + "");
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));
                    // A rejected save shows the server's message and keeps the form open for
                    // correction.
                    if (!jsonObject.getString("status").trim().equals("true")) {
                        Toast.makeText(DeliveryAddressActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (editing) {
                        // An edit starts a new address list screen instead of returning a result.
                        startActivity(new Intent(getApplicationContext(), DeliverAddressListActivity.class));
                    } else {
                        // The new address becomes the selected one that the list's placeOrder
                        // sends. If "id" is missing, the exception is caught and the form stays
                        // open with no result.
                        addressId = jsonObject.getString("id");
                        Intent data = new Intent();
                        data.putExtra("name", name);
                        data.putExtra("address", address);
                        data.putExtra("phone", phone);
                        data.putExtra("alt_phone", alter_phone);
                        // Result code 1 carries the entered fields, and the list reloads whatever
                        // the code.
                        setResult(1, data);
                    }
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call) {
            }
        }, call));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the mode so that recreation does not turn an edit into an add.
        outState.putBoolean("editing", editing);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow does the same as back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
