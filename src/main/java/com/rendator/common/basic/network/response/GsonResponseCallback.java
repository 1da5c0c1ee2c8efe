/*
 * Captures the type argument from a parameterized subclass such as new
 * GsonResponseCallback<List<User>>() {} and exposes it, canonicalized by Gson's type helper,
 * through getType, while subclasses receive the typed result in onSuccess.
 */
package com.rendator.common.basic.network.response;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class GsonResponseCallback<T> implements IResponseCallback {

    Type type;

    public GsonResponseCallback() {
        Type superClass = getClass().getGenericSuperclass();
        // A plain Class here means the direct superclass carries no type argument, for example a
        // raw subclass, so T cannot be recovered.
        if (superClass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }

        ParameterizedType parameterizedType = (ParameterizedType)superClass;
        type = $Gson$Types.canonicalize(parameterizedType.getActualTypeArguments()[0]);
    }

    public final Type getType() {
        return type;
    }

    @Override
    public void onProgress(long progress, long total) {
    }

    public abstract void onSuccess(int code, T response);
}
