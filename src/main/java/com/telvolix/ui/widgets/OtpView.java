/*
 * A numeric edit field capped at six characters. getOTP returns what was typed and isComplete
 * tells when all six are there.
 */
package com.telvolix.ui.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * A field for the 6-digit verification code: digits only, at most 6 of them.
 */
public class OtpView extends AppCompatEditText {

    private static final int OTP_LENGTH = 6;

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Replaces any filters set in XML, such as maxLength. Longer typed or pasted text is cut
        // to six characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(OTP_LENGTH)});
    }

    public String getOTP() {
        // The result may be shorter than six characters; check isComplete first.
        return getText().toString();
    }

    /**
     * True once all 6 digits are typed.
     */
    public boolean isComplete() {
        return getText().length() == OTP_LENGTH;
    }
}
