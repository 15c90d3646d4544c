/*
 * Turns an HTML string into styled text, using whichever Html call the running Android version
 * offers.
 */
package me.beldano.nowaternotification.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public class TextViewUtils {

    public static Spanned fromHtml(final String string) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Legacy mode keeps the layout of the older single-argument call.
            return Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(string);
        }
    }

}
