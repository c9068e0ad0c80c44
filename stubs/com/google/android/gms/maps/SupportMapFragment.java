/*
 * Stand-in for the Google Maps SDK (play-services-maps), which can't be had for the support
 * library (17+ is AndroidX only) and shows nothing without Google's services anyway: only what the
 * app calls, under the SDK's names. A support Fragment with an empty view and one GoogleMap, which
 * draws nothing; getMapAsync hands that map to the callback on the main looper. A tap on the view
 * goes to the map's click listener, at the camera's centre.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (map.onMapClickListener != null) {
                    map.onMapClickListener.onMapClick(map.cameraTarget);
                }
            }
        });
        return view;
    }

    /** Hands the map to the callback, on the main looper. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
