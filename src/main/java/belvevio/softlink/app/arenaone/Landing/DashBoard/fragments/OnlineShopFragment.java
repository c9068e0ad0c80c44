package belvevio.softlink.app.arenaone.Landing.DashBoard.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import belvevio.softlink.app.arenaone.Landing.DashBoard.model.DashboardResponse;
import belvevio.softlink.app.arenaone.Landing.Test.TestEmptyActivity;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * The online shop: its five home rows (categories, banners, offers, product lists, the category
 * grid) drawn by {@link TestEmptyActivity} from the getOnlineShop answer. categoryId is the product
 * category the shop's screens (products, filters) work on; shopView is this screen's root, which
 * the rows blur behind a product preview.
 */
public class OnlineShopFragment extends Fragment {

    public static String categoryId = "";
    public static View shopView;
    private RecyclerView shopRows;

    /** A page of the shop; every page shows the same rows. */
    public static OnlineShopFragment newInstance(int page) {
        return new OnlineShopFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        shopView = inflater.inflate(R.layout.fragment_online_shop, container, false);
        shopRows = (RecyclerView) shopView.findViewById(R.id.rc_online_shop);
        shopRows.setLayoutManager(new LinearLayoutManager(getContext()));
        loadShop();
        return shopView;
    }

    private void loadShop() {
        AppHelper.reloadUserPreferences(getContext());
        Call<JsonObject> call = new ApiClient().getService().getOnlineShop(AppHelper.secretCode, AppHelper.userKey,
                AppHelper.defaultLatitude, AppHelper.defaultLongitude, AppHelper.locationDistance);
        call.clone().enqueue(new ApiRequest(getActivity(), new ResponseListener() {
            @Override
            public void onResponse(int code, JsonObject response) {
                try {
                    JSONObject json = new JSONObject(String.valueOf(response));
                    if (json.getString("status").trim().equals("true") && getActivity() != null) {
                        DashboardResponse data = new GsonBuilder().create().fromJson(response, DashboardResponse.class);
                        shopRows.setAdapter(new TestEmptyActivity(getContext(), getActivity(), data));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call) {
            }
        }, call));
    }
}
