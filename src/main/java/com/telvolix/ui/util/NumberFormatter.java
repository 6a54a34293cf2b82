/*
 * Static view helpers with no shared state: a count shortener, soft keyboard control, an email
 * check, html text and the web view layout for article bodies.
 */
package com.telvolix.ui.util;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Small view helpers: counts, keyboard, email check, html text and the article web view layout.
 */
public class NumberFormatter {

    /**
     * Short form of a count, one decimal cut off rather than rounded: 999 stays "999", 1500 is
     * "1.5K", 2000 is "2K", 1250000 is "1.2M".
     */
    public static String format(int count) {
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 1000000) {
            // Integer division keeps tenths of a thousand: 1999 / 100 = 19, shown as "1.9K". The
            // largest value here, 999999, gives "999.9K" and does not move on to M.
            return tenthsToString(count / 100) + "K";
        }
        // Tenths of a million from 1000000 up: 1000000 / 100000 = 10 gives "1M", and
        // Integer.MAX_VALUE gives "2147.4M". Negative counts are below 1000, so the first branch
        // returns them unchanged.
        return tenthsToString(count / 100000) + "M";
    }

    private static String tenthsToString(int tenths) {
        // Tenths 15 gives "1.5" and 20 gives "2": a zero tenth is dropped, so whole numbers show
        // no ".0".
        return tenths % 10 == 0 ? String.valueOf(tenths / 10) : (tenths / 10) + "." + (tenths % 10);
    }

    /**
     * Shows the list if it is hidden and hides it if it is shown; the arrow points up (turned
     * 180 degrees) while the list is shown.
     */
    public static void toggleVisibility(View list, ImageView arrow) {
        if (list.getVisibility() == View.VISIBLE) {
            list.setVisibility(View.GONE);
            arrow.setRotation(0);
        } else {
            list.setVisibility(View.VISIBLE);
            arrow.setRotation(180);
        }
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's token is the window's token, so the keyboard closes whichever view in
        // the window has focus.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public static boolean isValidEmail(String email) {
        // The whole string must match Android's email pattern, so an address followed by other
        // text is false.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Keeps the soft keyboard from opening by itself when the activity's window takes focus.
     */
    public static void init(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Shows text that may hold html markup; a null text clears the view.
     */
    @SuppressWarnings("deprecation")
    public static void setText(TextView textView, String text) {
        textView.setText(text == null ? null : Html.fromHtml(text));
    }

    /**
     * Fits the page to the web view's width, so article bodies wrap instead of scrolling sideways.
     */
    @SuppressWarnings("deprecation")
    public static void fixLayout(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
    }
}
