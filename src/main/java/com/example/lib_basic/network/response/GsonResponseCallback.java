/*
 * Reads the subclass's type argument at construction so a parser can target it; results arrive
 * through onSuccess, and progress reports are ignored unless overridden.
 */
package com.example.lib_basic.network.response;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 *
 * 请求响应类型为JSON格式，按泛型类型解析
 *
 */

public abstract class GsonResponseCallback<T> implements IResponseCallback {

    Type mType;

    public GsonResponseCallback() {
        Type genType = getClass().getGenericSuperclass();
        // When the direct superclass is not parameterized, as with a raw subclass, there is no
        // type argument to read, so construction fails here.
        if (genType instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        mType = $Gson$Types.canonicalize(((ParameterizedType) genType).getActualTypeArguments()[0]);
    }

    public final Type getType() {
        return mType;
    }

    public abstract void onSuccess(int statusCode, T response);

    @Override
    public void onProgress(long currentBytes, long totalBytes) {

    }
}
