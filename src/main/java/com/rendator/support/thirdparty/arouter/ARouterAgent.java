/*
 * Builds ARouter postcards that carry both a route path and its mapped path code, and records the
 * current and previous code and path in static fields. Every build overload ends in
 * build(postcard, code, path), which gets the missing half from PathMappingFactory (path to code,
 * or code to path). Each build moves the current values into the previous slots, so after building
 * A and then B, getPrePath returns A's path. withParameter turns loosely typed values from route
 * tables and URLs into typed extras.
 */
package com.rendator.support.thirdparty.arouter;

import android.app.Application;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.TypeKind;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rendator.common.utils.StringUtils;
import com.rendator.support.thirdparty.arouter.internal.ARouterHub;
import com.rendator.support.thirdparty.arouter.internal.mapping.PathMappingFactory;
import com.rendator.support.thirdparty.arouter.internal.utils.ParameterUtils;

import java.util.HashMap;
import java.util.Map;

public class ARouterAgent {

     /**
      * Process-wide history written by each build; the previous values stay "" until a second
      * build has run.
      */
     private static String sPathCode = "", sPath = "", sPrePathCode = "", sPrePath = "";

    public static void init(Application application) {
        ARouter.init(application);
    }

    public static Postcard buildWithLogin(String path) {
        return buildWithLogin(ARouter.getInstance().build(path));
    }

    public static Postcard buildWithLogin(Postcard postcard) {
        // Runs the normal tagging first, so the path and code extras are present, then adds the
        // login-check flag.
        return build(postcard).withBoolean(ARouterHub.EXTRA_CHECK_LOGIN, true);
    }

    public static Postcard build(String path) {
        return build(ARouter.getInstance().build(path));
    }

    /**
     * 需要带全路径的ARouter地址
     *
     * @param postcard postcard
     * @return postcard
     */
    public static Postcard build(Postcard postcard) {
        String path = postcard.getPath();
        // An unmapped path gets the empty code of PathInfo.EMPTY; "0" comes back only if the
        // lookup throws.
        String code = PathMappingFactory.getInstance().getPathCode(path);
        return build(postcard, code, path);
    }

    public static Postcard build(Postcard postcard, String code) {
        // The code passes through the A/B table before its path is found, so the stored path can
        // belong to a different code than the one recorded.
        return build(postcard, code, PathMappingFactory.getInstance().getPath(code));
    }

    public static Postcard build(Postcard postcard, String code, String path) {
        // Extras and history are set together; building the same postcard twice rewrites the
        // extras but shifts the history again, leaving previous equal to current.
        postcard.withString("path", path);
        postcard.withString("xws_path_code", code);
        setPathCode(code);
        setPath(path);
        return postcard;
    }

    public static void setPathCode(String pathCode) {
        // The old current value must be saved before it is overwritten, or the previous value is
        // lost.
        sPrePathCode = sPathCode;
        sPathCode = pathCode;
    }

    public static void setPath(String path) {
        sPrePath = sPath;
        sPath = path;
    }

    public static String getPathCode() {
        return sPathCode;
    }

    public static String getPath() {
        return sPath;
    }

    public static String getPrePathCode() {
        return sPrePathCode;
    }

    public static String getPrePath() {
        return sPrePath;
    }

    public static void navigateByPathCode(Uri uri) {
        PathCodeRouter.navigate(uri);
    }

    public static void navigateByPathCode(String url) {
         PathCodeRouter.navigate(url);
    }

    public  static Postcard withParameter(Postcard postcard, String key, Object value){
        if (value instanceof Double){
            Double dValue = (Double) value;
            // A whole Double such as 3.0 becomes Integer 3 and is stored with withInt; 3.5 stays a
            // Double and reaches the Double branch below.
            if (StringUtils.isIntegerForDouble(dValue)){
                value = dValue.intValue();
            }
        }
        // Strings are tried in a fixed order: declared String, integer, double, long, boolean. So
        // "42" becomes an int and "true" a boolean, and only text none accept is kept as a String
        // with placeholders replaced.
        if (value instanceof String){
            String sValue = (String) value;
            if (declaredAsString(postcard, key)) { // the screen reads it as text, e.g. a numeric id
                postcard.withString(key, ParameterUtils.replacePlaceHolderParameter(sValue));
            } else if (StringUtils.isInteger(sValue)){ // 判断是否为数字
                postcard.withInt(key,Integer.valueOf(sValue));
            }else if (StringUtils.isDouble(sValue)){ // 判断是否为 浮点数
                postcard.withDouble(key,Double.valueOf(sValue));
            } else if (StringUtils.isLong(sValue)){ // 判断是否为长整形
                postcard.withLong(key,Long.valueOf(sValue));
            } else if (StringUtils.isBoolean(sValue)){ // 判断是否 是 boolean
                postcard.withBoolean(key,Boolean.valueOf(sValue));
            } else {
                postcard.withString(key, ParameterUtils.replacePlaceHolderParameter(sValue));
            }


        }else if (value instanceof  Integer){
            postcard.withInt(key,(Integer)value);
        }else if (value instanceof  Boolean){
            postcard.withBoolean(key,(Boolean) value);
        }else if (value instanceof Double){
            postcard.withDouble(key,(Double)value);
        }else if (value instanceof Long){
            postcard.withLong(key,(Long) value);
        }
        // Values of any type not tested above, null included, add no extra.
        return postcard;
    }

    /** Whether the route table declares the extra of the postcard's screen as a String. */
    private static boolean declaredAsString(Postcard postcard, String key) {
        Map<String, RouteMeta> atlas = new HashMap<>();
        // Loads the ARouter-generated class for the postcard's group by name into a new map on
        // each call; any failure, such as no class for that group, counts as not declared.
        try {
            ((IRouteGroup) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Group$$" + postcard.getGroup()).newInstance()).loadInto(atlas);
        } catch (Exception e) {
            return false;
        }
        RouteMeta meta = atlas.get(postcard.getPath());
        // The params-type map holds TypeKind ordinals; a missing route, map or key gives false.
        Integer type = meta == null || meta.getParamsType() == null ? null : meta.getParamsType().get(key);
        return type != null && type == TypeKind.STRING.ordinal();
    }
}
