/*
 * One route-mapping entry read from JSON by Gson. It holds a code, a path, an optional x_path and
 * flutterCode, and free-form extras such as the "login" flag. The typed extra getters return a
 * default value instead of throwing when a key is missing or holds another type. merge copies
 * fields from an entry with the same code into this one, unless this entry's x_path is set.
 */
package com.rendator.support.thirdparty.arouter.internal.mapping;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.rendator.common.network.retrofit.gson.GsonWrapper;
import com.rendator.common.utils.EmptyUtils;
import com.rendator.common.utils.StringUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PathInfo {

    public static final String IS_VISITOR = "is_visitor";

    public static final String KEY_LOGIN = "login";

    /**
     * Shared fallback that PathMapping returns for unknown paths; its code and path are "".
     */
    public static final PathInfo EMPTY = new PathInfo();

    @SerializedName(value = "path")
    private String mPath = "";

    @SerializedName("code")
    private String mCode = "";

    @SerializedName("description")
    private String mDescription;

    @SerializedName(value = "pathQuery")
    private String mPathQuery;

    @SerializedName("alias")
    private String mAlias;

    /**
     * The default is an immutable empty map, which is why merge swaps in a HashMap copy before
     * adding entries instead of calling putAll on it.
     */
    @SerializedName("extras")
    private Map<String, Object> mExtras = Collections.emptyMap();

    @SerializedName("x_path")
    private String xPath;

    @SerializedName("flutterCode")
    private String flutterCode ;

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public String getPathQuery() {
        return mPathQuery;
    }

    public void setPathQuery(String pathQuery) {
        this.mPathQuery = pathQuery;
    }

    public String getAlias() {
        return mAlias;
    }

    public void setAlias(String alias) {
        this.mAlias = alias;
    }

    public Map<String, Object> getExtras() {
        return mExtras;
    }

    public void setExtras(Map<String, Object> extras) {
        this.mExtras = extras;
    }

    public String getFlutterCode() {
        return flutterCode;
    }

    public void setFlutterCode(String flutterCode) {
        this.flutterCode = flutterCode;
    }

    @Override
    public String toString() {
        return GsonWrapper.toJson(this);
    }

    @NonNull
    public Object getExtra(String key) {
        // A null extras map and a missing key both give null.
        return mExtras != null ? mExtras.get(key) : null;
    }

    public String getStringExtra(String key) {
        Object value = getExtra(key);
        // Non-String values give "", e.g. a numeric extra 5 reads as "".
        return value instanceof String ? (String) value : "";
    }

    @NonNull
    public Integer getIntExtra(String key) {
        Object value = getExtra(key);
        return value instanceof Integer ? (Integer) value : null;
    }

    public Boolean getBooleanExtra(String key) {
        Object value = getExtra(key);
        // Anything that is not a Boolean, including the text "true", reads as false.
        return value instanceof Boolean ? (Boolean) value : false;
    }

    public String getxPath() {
        return xPath;
    }

    public void setxPath(String xPath) {
        this.xPath = xPath;
    }

    @NonNull
    public Map<String, Object> getMapExtra(String key) {
        Object value = getExtra(key);
        return value instanceof Map ? (Map<String, Object>) value : null;
    }

    public void merge(PathInfo pathInfo) {
        // Entries with different codes are never merged, so the code stays fixed.
        if (pathInfo == null || !StringUtils.equals(mCode, pathInfo.getCode())) {
            return;
        }
        // A set x_path wins: the path becomes x_path and nothing is taken from the incoming entry.
        if (!TextUtils.isEmpty(xPath)) {
            setPath(xPath);
        } else {
            String path = pathInfo.getPath();
            // 校验path，只有以app开头的path才是正确的path。
            if (TextUtils.isEmpty(path) || !path.startsWith("/app/") || path.length() <= "/app/".length()) {
                return;
            }

            // Path, description, pathQuery and alias are overwritten even with null values; code,
            // xPath and flutterCode are kept.
            setPath(pathInfo.getPath());
            setDescription(pathInfo.getDescription());
            setPathQuery(pathInfo.getPathQuery());
            setAlias(pathInfo.getAlias());

            if (!EmptyUtils.isEmpty(pathInfo.getExtras())) {
                if (EmptyUtils.isEmpty(getExtras())) {
                    setExtras(new HashMap<>(pathInfo.getExtras()));
                } else {
                    // Incoming extras win on equal keys; other existing extras are kept.
                    mExtras.putAll(pathInfo.getExtras());
                }
            }

        }

    }
}
