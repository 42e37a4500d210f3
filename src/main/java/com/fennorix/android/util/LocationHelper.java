/*
 * Captures a coordinate pair from the last known location when the object is constructed and
 * exposes it through two getters. The listener field, whenever it receives an update, overwrites
 * the same latitude and longitude fields. Both stay 0 when neither location permission is granted,
 * no provider is enabled or no cached fix exists.
 */
package com.fennorix.android.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import java.util.List;

/**
 * 位置辅助类
 */
public class LocationHelper {

    private String provider;

    private double longitude = 0F;

    private double latitude = 0F;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public LocationHelper(Context context) {

        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);

        // Only enabled providers are listed; GPS wins when both are on, and provider stays null
        // when neither is.
        List<String> locationProviders = locationManager.getProviders(true);
        if (locationProviders.contains(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (locationProviders.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        }

        // Coordinates are zeroed only when fine and coarse permission are both missing; either one
        // is enough to read the cached fix.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            latitude = 0.0;
            longitude = 0.0;
        } else if (provider != null) {
            // 获取位置
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        }
    }

    LocationListener locationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onLocationChanged(Location location) {
            // Null updates are ignored, so the last good pair is kept.
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        }
    };

}
