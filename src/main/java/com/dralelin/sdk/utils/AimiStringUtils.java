/*
 * isEmpty treats null, empty and space-only strings alike, because trim strips leading and
 * trailing whitespace.
 */
package com.dralelin.sdk.utils;

public class AimiStringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
