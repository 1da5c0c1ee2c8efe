/*
 * Gson adapter that reads one value as an Integer, going through text for both number and string
 * tokens, and writes Integers back unchanged.
 */
package com.rendator.common.basic.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads numbers and numeric strings; an empty or unreadable string gives 0.
 */
public class IntegerTypeAdapter extends TypeAdapter<Integer> {

    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        out.value(value);
    }

    @Override
    public Integer read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        if (in.peek() == JsonToken.BOOLEAN) {
            return in.nextBoolean() ? 1 : 0;
        }
        try {
            // The cast truncates toward zero, so "2.9" gives 2 and "-2.9" gives -2. Values beyond
            // the int range clamp to Integer.MAX_VALUE or MIN_VALUE, and "NaN" gives 0.
            return (int) Double.parseDouble(in.nextString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
