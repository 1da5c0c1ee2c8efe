package com.rendator.common.basic.gson;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;

/**
 * JsonReader that forgives the type slips servers make: numbers given as strings (an empty
 * string reads as 0), booleans given as numbers or strings.
 */
public class CustomJsonReader extends JsonReader {

    public CustomJsonReader(Reader in) {
        super(in);
    }

    @Override
    public boolean nextBoolean() throws IOException {
        JsonToken token = peek();
        if (token == JsonToken.NUMBER) {
            return super.nextDouble() != 0;
        }
        if (token == JsonToken.STRING) {
            String s = nextString().trim();
            return "true".equalsIgnoreCase(s) || "1".equals(s);
        }
        return super.nextBoolean();
    }

    @Override
    public int nextInt() throws IOException {
        return peek() == JsonToken.STRING ? (int) parseNumber(nextString()) : super.nextInt();
    }

    @Override
    public long nextLong() throws IOException {
        if (peek() != JsonToken.STRING) {
            return super.nextLong();
        }
        // Whole numbers are read as longs, so ones past a double's precision stay exact.
        String s = nextString().trim();
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return (long) parseNumber(s);
        }
    }

    @Override
    public double nextDouble() throws IOException {
        return peek() == JsonToken.STRING ? parseNumber(nextString()) : super.nextDouble();
    }

    private static double parseNumber(String s) {
        s = s.trim();
        if (s.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return Double.parseDouble(s);
        }
    }
}
