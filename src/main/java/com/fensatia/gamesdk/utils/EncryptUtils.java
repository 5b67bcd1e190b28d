package com.fensatia.gamesdk.utils;

import java.security.MessageDigest;

public class EncryptUtils {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes; null when MD5 is not available.
     */
    public static String md5(String value) {
        try {
            // A null value throws inside the try, so it also returns null.
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking turns the signed byte into 0..255 so that two hex digits are printed,
                // for example -1 gives "ff". The result is always 32 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
