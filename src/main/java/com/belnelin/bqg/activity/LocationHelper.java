/*
 * Reads the cached network-based location when coarse location permission is granted. It also
 * holds a listener that forwards location updates to a static callback whenever one is set.
 * getLastLocation only returns what the system last recorded and requests no new fix.
 */
package com.belnelin.bqg.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

public class LocationHelper {

    /**
     * Static, so this listener and its callback are shared by every caller in the process.
     */
    private static LocationListener locationListener = new LocationChangeListener();
    private static LocationCallback listener;

    public static Location getLastLocation(Context context) {
        LocationManager lm = getLocationManager(context);
        // 获得权限 使用定位服务
        int checkSelfPermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = null;
        // Without the coarse permission the method returns null before querying any provider.
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // null is also returned when the network provider is off or has no cached fix yet.
        if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return location;
    }

    // 获取locationManager
    private static LocationManager getLocationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private static class LocationChangeListener implements LocationListener {
        /**
         * 当位置改变时触发
         *
         * @param location 位置
         */
        @Override
        public void onLocationChanged(Location location) {
            // Updates are dropped while no callback is set.
            if (listener != null) {
                listener.onLocation(location);
            }
        }

        /**
         * provider被用户关闭时触发
         *
         * @param provider 被关闭的位置提供者
         */
        @Override
        public void onProviderDisabled(String provider) {
        }

        /**
         * provider被开启后触发
         */
        @Override
        public void onProviderEnabled(String provider) {
        }

        /**
         * 状态改变时触发
         */
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }

    public interface LocationCallback {
        public void onLocation(Location location);
    }
}
