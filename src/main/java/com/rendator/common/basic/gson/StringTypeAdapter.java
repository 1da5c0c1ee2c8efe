/*
 * Gson adapter that reads any scalar token as text. Writing passes the value through, so a null
 * String is written as JSON null but reads back as empty text.
 */
package com.rendator.common.basic.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads null as "" and numbers or booleans as their text.
 */
public class StringTypeAdapter extends TypeAdapter<String> {

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        out.value(value);
    }

    @Override
    public String read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return "";
        }
        if (token == JsonToken.BOOLEAN) {
            return Boolean.toString(in.nextBoolean());
        }
        // nextString also accepts number tokens and returns their text, so 1.50 reads as "1.50".
        // An object or array makes it throw.
        return in.nextString();
    }
}
