/*
 * Gson adapter that picks how to read a Boolean from the next token's kind and consumes exactly
 * one value. Writing passes the value through, so a null Boolean is written as JSON null.
 */
package com.rendator.common.basic.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads true/false, numbers (0 is false) and the strings "true"/"1".
 */
public class BooleanTypeAdapter extends TypeAdapter<Boolean> {

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        out.value(value);
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        switch (in.peek()) {
            case NULL:
                in.nextNull();
                return null;
            case NUMBER:
                // Any nonzero number is true, so 0.5 and -1 both read as true.
                return in.nextDouble() != 0;
            case STRING:
                String s = in.nextString().trim();
                // Other text, such as "yes" or "2", reads as false.
                return "true".equalsIgnoreCase(s) || "1".equals(s);
            default:
                // A boolean token is read here. An array or object makes nextBoolean throw.
                return in.nextBoolean();
        }
    }
}
