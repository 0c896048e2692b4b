/*
 * Plain stand-in for the string decoder the app calls (not served here). There is no working
 * decoder: decode hands its text back unchanged.
 */
package com.text.codec;

public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String text) {
        return text;
    }
}
