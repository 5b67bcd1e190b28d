package com.fensatia.gamesdk.utils;

import java.util.Random;

public class Utils {

    /**
     * A random number of six digits.
     */
    public static String getRandom() {
        // nextInt gives 0..899999, so the result runs from 100000 to 999999 and always has six
        // digits.
        return String.valueOf(100000 + new Random().nextInt(900000));
    }
}
