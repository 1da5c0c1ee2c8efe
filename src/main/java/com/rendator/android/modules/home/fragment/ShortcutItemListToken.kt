/*
 * Gson TypeToken that keeps the List<Jgw> element type for deserialization.
 */
package com.rendator.android.modules.home.fragment

import com.google.gson.reflect.TypeToken
import com.rendator.android.netdata.index.Jgw

class ShortcutItemListToken : TypeToken<List<Jgw>>()
