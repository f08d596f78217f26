/*
 * Null-tolerant string helpers: an emptiness test and NFKC normalization, both of which return
 * early on null.
 */
package com.huawei.game.common.utils;

import java.text.Normalizer;

/**
 * 字符串工具类.
 */
public class StringUtil {
    /**
     * True for null or "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * Brings outside input to Unicode normal form NFKC, so equal-looking strings compare equal;
     * null stays null.
     */
    public static String platformNormalization(String str) {
        if (str == null) {
            return null;
        }
        // NFKC folds compatibility forms, so the fullwidth letter U+FF21 becomes plain A and the
        // ligature U+FB01 becomes fi.
        return Normalizer.normalize(str, Normalizer.Form.NFKC);
    }
}
