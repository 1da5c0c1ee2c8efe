/*
 * Gson TypeToken capturing the Publish type for JSON deserialization.
 */
package com.rendator.android.modules.compose

import com.google.gson.reflect.TypeToken
import com.rendator.android.netdata.publish.Publish

class DraftPublishType : TypeToken<Publish>() {
}
