package com.rendator.support.thirdparty.arouter.internal.mapping;

import com.google.gson.annotations.SerializedName;
import com.rendator.support.thirdparty.adhoc.AdHocAgent;

import java.util.Collections;
import java.util.Map;

/**
 * Path codes under an A/B test: users in group B of the test named by a code go to its B code.
 */
public class ABPathMapping {

    @SerializedName("ab-path-mapping")
    private Map<String, String> mCodes = Collections.emptyMap();

    public String getABTestCode(String pathCode) {
        String abCode = mCodes == null || pathCode == null ? null : mCodes.get(pathCode);
        if (abCode == null || !AdHocAgent.INSTANCE.getIsBUserByKey(pathCode)) {
            return pathCode;
        }
        return abCode;
    }
}
