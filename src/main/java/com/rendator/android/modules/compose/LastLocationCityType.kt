/*
 * Gson TypeToken subclass that carries the LocationResp.City type for parsing.
 */
package com.rendator.android.modules.compose

import com.google.gson.reflect.TypeToken
import com.rendator.android.netdata.location.LocationResp

class LastLocationCityType : TypeToken<LocationResp.City>()
