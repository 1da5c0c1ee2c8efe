/*
 * Declares an empty utility class with no fields or methods.
 */
package com.example.lib_basic.util;

public class AppUtil {
}
