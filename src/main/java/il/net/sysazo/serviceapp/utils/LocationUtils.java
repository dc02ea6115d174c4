/*
 * Process-wide singleton, obtained through init(), that fetches one location fix for a fragment
 * implementing onLocationReady. getLocation stores the fragment's activity and listener, cancels
 * any earlier request, and then either asks for permission or calls initLocation. initLocation
 * registers a listener on the network provider, falling back to GPS, which reports the first fix
 * and unregisters itself. With both providers off, it shows a dialog leading to location settings,
 * at most three times counted across launches in shared preferences.
 */
package il.net.sysazo.serviceapp.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import il.net.sysazo.serviceapp.constants.Constants;
import il.net.sysazo.serviceapp.popups.WarningDialog;
import il.net.sysazo.serviceapp.strings.Strings;

public class LocationUtils {

    private static LocationUtils instance = null;
    private onLocationReady listener;
    private LocationListener locationListener;
    private Activity activity;
    private LocationManager locationManager;
    /**
     * Limit on how often initLocation shows the disabled-location dialog. The count persists in
     * the "locationPref" preferences under "locationCounter".
     */
    private final int POPUP_COUNTER = 3;

    private LocationUtils() {
    }

    public static LocationUtils init() {
        if (instance == null) instance = new LocationUtils();
        return instance;
    }

    public void getLocation(Fragment fragment) {
        activity = fragment.getActivity();
        Activity activity = fragment.getActivity();
        try {
            // A fragment not implementing onLocationReady leaves the previously stored listener in
            // place, so the result may go to an earlier caller.
            listener = (onLocationReady) fragment;
        } catch (ClassCastException cce) {

        }
        // Drops a listener from an earlier call that is still waiting for a fix, so repeated calls
        // do not stack registrations.
        if (locationManager != null && locationListener != null) locationManager.removeUpdates(locationListener);
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Only fine location is requested. The answer comes back through the activity's
            // permission result callback with request code LOCATION_PERMISSIONS, and initLocation
            // must be called from there, because this method does not resume by itself.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, Constants.LOCATION_PERMISSIONS);
        } else {
            initLocation();
            // get the location
        }
    }

    /**
     * Depends on getLocation having already set activity and locationManager on this instance.
     */
    public void initLocation() {
        Activity activity1 = activity;
        if (ActivityCompat.checkSelfPermission(activity1, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity1, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // nothing is done here when the permissions are missing
        }

        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {

                // If permission was revoked in the meantime, the fix is dropped and the updates
                // stay registered.
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                if (listener!= null) listener.locationReady(location);
                locationManager.removeUpdates(locationListener);
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }

            @Override
            public void onProviderEnabled(String s) {

            }

            @Override
            public void onProviderDisabled(String s) {

            }
        };
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            // Zero minimum time and distance ask for the earliest available fix; the listener
            // removes itself after the first one.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
        } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        } else {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("locationPref", Context.MODE_PRIVATE);
            int locationCounter = sharedPreferences.getInt("locationCounter", 0);
            // For example, with a stored count of 2 the dialog shows and showNoLocationPopUp
            // raises the count to 3, so later calls with both providers off stay silent.
            if (locationCounter < POPUP_COUNTER) {
                showNoLocationPopUp();
            }
        }
    }

    public void showNoLocationPopUp() {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("locationPref", Context.MODE_PRIVATE);
        int locationCounter = sharedPreferences.getInt("locationCounter", 0);
        locationCounter++;
        // The count is raised even when this method is called directly, so direct callers also use
        // up the three-show allowance.
        sharedPreferences.edit().putInt("locationCounter", locationCounter).apply();
        Strings strings = Strings.getInstance();
        String locationPopupMessage = strings.getString("Location_Services_Disabled_Popup_Message");
        String locationPopupOKButton = strings.getString("Location_Services_Disabled_Popup_Action");
        String locationPopupCancelButton = strings.getString("Location_Services_Disabled_Popup_Cancel_Action");
        WarningDialog dialog = new WarningDialog(activity, locationPopupMessage);
        dialog.setConfirmButtonText(locationPopupOKButton);
        dialog.setCancelButtonText(locationPopupCancelButton);
        dialog.setOnButtonClick(new WarningDialog.onExitDialogButton() {
            @Override
            public void confirmButtonClick() {
                activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }

            @Override
            public void cancelButtonClick() {

            }
        });
        dialog.show();
    }


    public interface onLocationReady {
        void locationReady(Location location);
    }
}
