package com.quaneria.mantra.util;

import java.util.Locale;

public class LocaleUtil {

    /**
     * Italian in Italy gives "it-IT"; a locale without country gives the language alone.
     */
    public static String localeToBcp47Language(Locale locale) {
        return locale.toLanguageTag();
    }
}
