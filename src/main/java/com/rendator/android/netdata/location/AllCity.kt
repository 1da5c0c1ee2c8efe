/*
 * Row that type marks as either a letter header or a city with province and city names.
 */
package com.rendator.android.netdata.location

data class AllCity(
    var type: Int,
    var letter: String?,
    var provinceName: String? = null,
    var cityName: String? = null
) {


    /**
     * Makes a TYPE_CITY row with a null letter from a LocationResp.City.
     */
    constructor(city: LocationResp.City) : this(TYPE_CITY, null, city.provinceName, city.cityName)

    /**
     * Keeps only the two names and drops type and letter.
     */
    fun toCity(): LocationResp.City {
        return LocationResp.City(provinceName, cityName)
    }

    companion object {
        const val TYPE_CITY = 0
        const val TYPE_LETTER = 1
    }
}
