/*
 * Gson adapter that reads one value as a Long. Null stays null, booleans become 1 or 0, and number
 * or string tokens are parsed from their text.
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
public class LongTypeAdapter extends TypeAdapter<Long> {

    @Override
    public void write(JsonWriter out, Long value) throws IOException {
        out.value(value);
    }

    @Override
    public Long read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        if (in.peek() == JsonToken.BOOLEAN) {
            return in.nextBoolean() ? 1L : 0L;
        }
        try {
            // BigDecimal keeps large whole numbers exact and accepts decimals and exponents.
            // longValue drops the fraction, so "3.9" gives 3, and keeps only the low 64 bits when
            // the value is too large.
            return new java.math.BigDecimal(in.nextString().trim()).longValue();
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
