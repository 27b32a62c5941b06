/*
 * Linear scan calling item.equals(value); an empty array gives false and a null value never
 * matches.
 */
package com.dralelin.sdk.utils;

public class AimiArrays {
    public static boolean contain(String[] array, String value) {
        for (String item : array) {
            if (item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
