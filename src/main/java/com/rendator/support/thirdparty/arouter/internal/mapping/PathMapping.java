/*
 * The full route table: a list of PathInfo entries plus a separate Flutter list. Lookups by code
 * or path scan the list and return the first match. merge adds another table's entries by code,
 * and a same-code entry goes through PathInfo.merge.
 */
package com.rendator.support.thirdparty.arouter.internal.mapping;

import com.google.gson.annotations.SerializedName;
import com.rendator.common.utils.EmptyUtils;
import com.rendator.common.utils.LogUtils;
import com.rendator.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PathMapping {

    public static final PathMapping EMPTY = new PathMapping();

    /**
     * Accepts the JSON key "path-mapping" or "pathMapping"; the default is an immutable empty
     * list.
     */
    @SerializedName(value = "path-mapping", alternate = "pathMapping")
    private List<PathInfo> mPaths = Collections.emptyList();

    @SerializedName(value = "flutter-path-mapping")
    private List<PathInfo> mFlutterPaths = Collections.emptyList();

    public List<PathInfo> getPaths() {
        return mPaths;
    }

    public void setPaths(List<PathInfo> paths) {
        this.mPaths = paths;
    }

    public List<PathInfo> getFlutterPaths(){
        return mFlutterPaths;
    }

    public PathInfo getPathInfoByCode(String code) {
        if (!StringUtils.isEmpty(code)) {
            for (PathInfo pathInfo : mPaths) {
                if (StringUtils.equals(code, pathInfo.getCode())) {
                    return pathInfo;
                }
            }
        }
        return null;
    }

    PathInfo findFlutterPathInfoByCode(String code){
        if (!StringUtils.isEmpty(code)){
            for (PathInfo pathInfo : mFlutterPaths){
                if (StringUtils.equals(code,pathInfo.getCode())){
                    return pathInfo;
                }
            }
        }
        return null;
    }

    public void merge(PathMapping pathMapping) {
        // Only the main list is merged; the Flutter list stays as it was loaded.
        if (pathMapping == null || EmptyUtils.isEmpty(pathMapping.mPaths)) {
            return;
        }

        // The copy is needed because the default empty list rejects add. Entries added here are
        // found by later lookups in the same loop, so a repeated incoming code merges into the
        // entry added first.
        mPaths = new ArrayList<>(mPaths);
        for (PathInfo pathInfo : pathMapping.getPaths()) {
            PathInfo findPathInfo = getPathInfoByCode(pathInfo.getCode());
            if (findPathInfo == null) {
                mPaths.add(pathInfo);
            } else {
                findPathInfo.merge(pathInfo);
            }
        }
    }


    public PathInfo getPathInfoByPath(String path) {
        if (!StringUtils.isEmpty(path)) {
            for (PathInfo pathInfo : mPaths) {
                if (StringUtils.equals(path, pathInfo.getPath())) {
                    LogUtils.dTag("PathMapping",pathInfo.toString());
                    return pathInfo;
                }
            }
        }
        // Unlike the code lookup, this returns EMPTY rather than null, so getCode gives "" for an
        // unknown path.
        return PathInfo.EMPTY;
    }

    public String getCode(String path){
        PathInfo pathInfo = getPathInfoByPath(path);
        return pathInfo.getCode();
    }

    public String getPath(String code){
        PathInfo pathInfo = getPathInfoByCode(code);
        if (pathInfo == null){
            return "";
        }

        // A non-empty x_path takes precedence over path.
        if (pathInfo != null && pathInfo.getxPath()!= null && !pathInfo.getxPath().isEmpty()){
            return pathInfo.getxPath();
        }
        return pathInfo.getPath();
    }

    String getFlutterPath(String code){
        PathInfo pathInfo = findFlutterPathInfoByCode(code);
        return pathInfo.getPath();
    }
}
