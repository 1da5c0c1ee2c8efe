// Stand-in for Tencent Location SDK com.tencent.map.geolocation.TencentLocation: a located place.
// getDouble("latitude"/"longitude") reads the coordinates by name.
package com.tencent.map.geolocation;

public interface TencentLocation {
    int ERROR_OK = 0;
    int ERROR_UNKNOWN = 404;

    double getLatitude();

    double getLongitude();

    String getProvince();

    String getCity();

    String getDistrict();

    double getDouble(String key);
}
