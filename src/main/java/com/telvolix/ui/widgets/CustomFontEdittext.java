/*
 * An edit field that sets its typeface through FontCache when it is created. It has only the
 * constructor used when inflating from XML, so it is declared in layouts.
 */
package com.telvolix.ui.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.telvolix.ui.fonts.FontCache;

/**
 * An EditText in the app's regular font (assets/fonts/regular.otf).
 */
public class CustomFontEdittext extends AppCompatEditText {

    public CustomFontEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    private void applyFont(Context context) {
        setTypeface(FontCache.getInstance(context).loadTypeface("fonts/regular.otf"));
    }
}
