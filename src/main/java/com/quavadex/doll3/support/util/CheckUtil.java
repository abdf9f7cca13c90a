package com.quavadex.doll3.support.util;

/**
 * Input checks of the forms.
 */
public class CheckUtil {

    /**
     * True when the text holds something other than blanks.
     */
    public static boolean isValidate(String text) {
        return text != null && text.trim().length() > 0;
    }
}
