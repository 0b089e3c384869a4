/*
 * Map screen built from a Bundle: newInstance packs the title and coordinates into arguments, and
 * onCreateView reads them back to label the page and drop a titled marker once the map is ready.
 * Keeping the values in args rather than fields lets Conductor rebuild the controller from its
 * saved arguments.
 */
package mobi.telvonia.demo.controllers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bluelinelabs.conductor.Controller;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import mobi.telvonia.muzeumziemikozielskiej.R;

/**
 * Map screen: the place's title and a marker at its location.
 */
public class ControllerMap extends Controller {

    /**
     * Conductor calls this constructor with the saved args when it recreates the controller.
     */
    public ControllerMap(Bundle args) {
        super(args);
    }

    public static ControllerMap newInstance(String title, LatLng location) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putDouble("lat", location.latitude);
        args.putDouble("lng", location.longitude);
        return new ControllerMap(args);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.controller_map, container, false);
        String title = getArgs().getString("title");
        LatLng location = new LatLng(getArgs().getDouble("lat"), getArgs().getDouble("lng"));
        ((TextView) view.findViewById(R.id.map_title)).setText(title);
        ((MapView) view.findViewById(R.id.map_view)).getMapAsync(map ->
                map.addMarker(new MarkerOptions().position(location).title(title)));
        return view;
    }
}
