/*
 * Process-wide holder of the route table. The first getInstance call reads the bundled
 * "path-mapping" and "ab-path-mapping" assets on the caller's thread, then requests the table from
 * SupportApi and merges the response when it arrives. Until then only bundled entries are found.
 * Lookups by code pass through the A/B table first, which can swap the code for another before the
 * route table is searched; path-to-code and Flutter lookups skip that step.
 */
package com.rendator.support.thirdparty.arouter.internal.mapping;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rendator.common.network.api.ApiClient;
import com.rendator.common.network.api.internal.ApiCallback;
import com.rendator.common.network.api.internal.ApiResponse;
import com.rendator.common.network.api.internal.ApiSubscriber;
import com.rendator.common.network.retrofit.gson.GsonWrapper;
import com.rendator.common.utils.EmptyUtils;
import com.rendator.common.utils.Utils;
import com.rendator.support.data.model.api.SupportApi;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import timber.log.Timber;

public class PathMappingFactory {


    private PathMapping mPathMapping;
    private ABPathMapping mABPathMapping;

    /**
     * INSTANCE is created the first time getInstance touches Holder; the JVM initializes a class
     * once and safely across threads.
     */
    static class Holder {
        public static final PathMappingFactory INSTANCE = new PathMappingFactory();
    }

    public static PathMappingFactory getInstance() {
        return Holder.INSTANCE;
    }

    private PathMappingFactory() {
        init();
    }

    private void init() {
        mPathMapping = loadFromAssets();
        mABPathMapping = loadABMapFromAssets();
        loadFromRemote();
    }

    private PathMapping loadFromAssets() {
        // The asset JSON holds the table under a top-level "data" object. Only IOException is
        // caught, so a missing asset gives the EMPTY table.
        try (InputStream is = Utils.getApp().getAssets().open("path-mapping");
             InputStreamReader reader = new InputStreamReader(is, "UTF-8")) {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = jsonParser.parse(reader).getAsJsonObject();
            JsonElement dataJsonElement = jsonObject.get("data");
            return GsonWrapper.getGson().fromJson(dataJsonElement, PathMapping.class);
        } catch (IOException e) {
            mPathMapping = PathMapping.EMPTY;
            Timber.d(e);
            return PathMapping.EMPTY;
        }
    }

    private ABPathMapping loadABMapFromAssets() {
        try (InputStream is = Utils.getApp().getAssets().open("ab-path-mapping");
             InputStreamReader reader = new InputStreamReader(is, "UTF-8")) {

            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = jsonParser.parse(reader).getAsJsonObject();
            JsonElement dataJsonElement = jsonObject.get("data");
            return GsonWrapper.getGson().fromJson(dataJsonElement, ABPathMapping.class);
        } catch (IOException e) {
            Timber.d(e);
            // A null A/B table makes getABPathCode return codes unchanged.
            return null;
        }
    }

    private void loadFromRemote() {
        ApiClient.call(ApiClient.getService(SupportApi.class).getPathMapping(), new ApiSubscriber(new ApiCallback<ApiResponse<PathMapping>>() {
            @Override
            public void onSuccess(ApiResponse<PathMapping> model) {
                long startTime = System.currentTimeMillis();
                // An empty response leaves the current table as is.
                if (!EmptyUtils.isEmpty(model)) {
                    mergePathMapping(model.getData());
                }
                Log.e("PathMappingFactory","spend time "+ (System.currentTimeMillis()-startTime));
            }
        }));
    }

    private void mergePathMapping(PathMapping pathMapping) {
        if (pathMapping == null) {
            return;
        }
        if (mPathMapping == null) {
            mPathMapping = pathMapping;
        } else {
            // Remote entries are merged into the bundled table, so bundled codes absent from the
            // response are kept.
            mPathMapping.merge(pathMapping);
        }

    }

    /**
     * @param path
     * @return pathCode
     */
    public String getPathCode(String path) {
        // An unknown path gives ""; "0" is returned only if the lookup throws.
        try {
            return mPathMapping.getCode(path);
        }catch (Exception e){
            e.printStackTrace();
            return "0";
        }
    }

    public String getPath(String pathCode) {
        // For example, if the A/B table maps "100" to "101", getPath("100") returns the path of
        // entry "101"; an unknown code gives "".
        String abPathCode = getABPathCode(pathCode);
        return mPathMapping.getPath(abPathCode);
    }


    public PathInfo getPathInfoByCode(String code) {
        String abPathCode = getABPathCode(code);
        return mPathMapping.getPathInfoByCode(abPathCode);
    }

    /**
     * 根据pathcode获取flutter端对应的路由
     * @param pathCode
     */
    public String getFlutterPath(String pathCode){
        // The A/B step is not applied here or in getFlutterPathInfoByCode.
        return mPathMapping.getFlutterPath(pathCode);
    }

    /**
     * 根据flutterCode获取
     */
    public PathInfo getFlutterPathInfoByCode(String code){
        return mPathMapping.findFlutterPathInfoByCode(code);
    }

    public String getABPathCode(String pathCode) {
        // Without an A/B table the code passes through unchanged.
        return mABPathMapping != null ? mABPathMapping.getABTestCode(pathCode) : pathCode;
    }

}
