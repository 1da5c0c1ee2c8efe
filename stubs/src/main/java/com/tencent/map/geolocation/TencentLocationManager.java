// Stand-in for Tencent Location SDK com.tencent.map.geolocation.TencentLocationManager: the device's
// locator. It answers, on the main thread, with the place the host sets in the system properties
// location.lat, location.lng, location.province, location.city and location.district, or with ERROR_UNKNOWN when none is set.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class TencentLocationManager {
    private static TencentLocationManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<TencentLocationListener, Runnable> pending = new HashMap<>();

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) instance = new TencentLocationManager();
        return instance;
    }

    /**
     * Answers only once, on the next main-loop turn, and ignores request. Tencent's SDK keeps
     * sending updates at the request's interval until removeUpdates, and returns a nonzero code
     * when it cannot start; this stub always returns 0.
     */
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        Runnable answer = () -> {
            pending.remove(listener);
            Place place = Place.configured();
            if (place != null) listener.onLocationChanged(place, TencentLocation.ERROR_OK, "OK");
            else listener.onLocationChanged(null, TencentLocation.ERROR_UNKNOWN, "no location");
        };
        removeUpdates(listener);
        pending.put(listener, answer);
        handler.post(answer);
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        Runnable answer = pending.remove(listener);
        if (answer != null) handler.removeCallbacks(answer);
    }

    private static class Place implements TencentLocation {
        private final double latitude;
        private final double longitude;
        private final String city;

        private Place(double latitude, double longitude, String city) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.city = city;
        }

        static Place configured() {
            String lat = System.getProperty("location.lat"), lng = System.getProperty("location.lng");
            if (lat == null || lng == null) return null;
            try {
                return new Place(Double.parseDouble(lat), Double.parseDouble(lng), System.getProperty("location.city", ""));
            } catch (NumberFormatException e) {
                return null;
            }
        }

        @Override
        public double getLatitude() {
            return latitude;
        }

        @Override
        public double getLongitude() {
            return longitude;
        }

        @Override
        public String getProvince() {
            return System.getProperty("location.province", "");
        }

        @Override
        public String getCity() {
            return city;
        }

        @Override
        public String getDistrict() {
            return System.getProperty("location.district", "");
        }

        @Override
        public double getDouble(String key) {
            return "latitude".equals(key) ? latitude : "longitude".equals(key) ? longitude : 0;
        }

        @Override
        public String toString() {
            return "TencentLocation{" + latitude + "," + longitude + "," + city + "}";
        }
    }
}
