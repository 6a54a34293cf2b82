/*
 * A TextView that shows its text at the largest whole-pixel size, between a minimum and the
 * requested size, at which the text fits the view's content area. Setters that change text, size,
 * line limit, typeface or caps call refitText, which measures the space inside the padding and
 * runs a binary search over sizes, judging each size with sizeTester. The chosen size goes to the
 * superclass in pixels, while textSizePx keeps the requested maximum. refitText does nothing until
 * the constructor has finished, or while the content width is not positive.
 */
package com.telvolix.ui.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoResizeTextView extends TextView {

    /**
     * The space available to the text (content width and height, with the origin at 0,0);
     * refitText sets it and the search reads it.
     */
    private final RectF textBounds = new RectF();
    private final SizeTester sizeTester;
    /**
     * Copied from the TextView when the fields are set up, and later changed only by
     * setLineSpacing.
     */
    private float spacingMultiplier = getLineSpacingMultiplier();
    private float spacingAdd = getLineSpacingExtra();
    private float minTextSize;
    /**
     * The requested size in pixels, used as the upper bound of the search; it can differ from the
     * size the TextView shows.
     */
    private float textSizePx;
    /**
     * -1 means no line limit, and 1 means a single line measured without wrapping.
     */
    private int maxLines;
    /**
     * Stays false while the superclass constructor runs, so any overridden setter it calls skips
     * refitText while sizeTester and textPaint are still null.
     */
    private boolean initialized = false;
    private TextPaint textPaint;
    private int layoutWidth;

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The default minimum is 12 sp in pixels; with a scaled density of 2 that is 24 px.
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        textSizePx = getTextSize();
        textPaint = new TextPaint(getPaint());
        // The field has no initializer, so any value a setter stored during the superclass
        // constructor survives; a remaining 0 means no limit was stored, and it becomes -1.
        if (maxLines == 0) {
            maxLines = -1;
        }

        // Returns -1 when a size fits and 1 when it doesn't, never 0, so the search never ends
        // early on an exact match.
        sizeTester = new SizeTester() {
            // This local rect holds the measured text, and it shadows the outer textBounds, which
            // holds the available space.
            final RectF textBounds = new RectF();

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @SuppressWarnings("deprecation")
            @Override
            public int testSize(int suggestedSize, RectF availableSpace) {
                // Only the copied paint is resized; the displayed size changes only when the
                // search result reaches super.setTextSize.
                textPaint.setTextSize(suggestedSize);
                TransformationMethod method = getTransformationMethod();
                String text;
                // The transformation, such as all caps, is applied so the measured text matches
                // what is drawn.
                if (method != null) {
                    text = method.getTransformation(getText(), AutoResizeTextView.this).toString();
                } else {
                    text = getText().toString();
                }
                boolean singleline = getMaxLines() == 1;
                if (singleline) {
                    // A single line is one font spacing high and as wide as the whole unwrapped
                    // text.
                    textBounds.bottom = textPaint.getFontSpacing();
                    textBounds.right = textPaint.measureText(text);
                } else {
                    // The text wraps at the layoutWidth set by refitText, with the layout's font
                    // padding included in its height.
                    StaticLayout layout = new StaticLayout(text, textPaint, layoutWidth, Layout.Alignment.ALIGN_NORMAL, spacingMultiplier, spacingAdd, true);
                    // More lines than the limit counts as too big.
                    if (getMaxLines() != -1 && layout.getLineCount() > getMaxLines()) {
                        return 1;
                    }

                    textBounds.bottom = layout.getHeight();
                    int maxWidth = -1;
                    for (int i = 0, count = layout.getLineCount(); i < count; i++) {
                        int end = layout.getLineEnd(i);
                        // A wrapped line that doesn't end after a space, hyphen or line break splits a
                        // word. That counts as not fitting, so smaller sizes are tried.
                        if (i < count - 1 && end > 0 && end < text.length() && !isBreakChar(text.charAt(end - 1), text.charAt(end))) {
                            return 1;
                        }
                        // Tracks the widest line; each edge is truncated to int before
                        // subtracting.
                        if (maxWidth < layout.getLineRight(i)-layout.getLineLeft(i)) {
                            maxWidth = (int) layout.getLineRight(i) - (int) layout.getLineLeft(i);
                        }
                    }

                    textBounds.right = maxWidth;
                }

                // Moving the measured rect to the origin lets contains compare its size with the
                // available space, which also starts at 0,0.
                textBounds.offsetTo(0, 0);
                if (availableSpace.contains(textBounds)) {
                    return -1;
                } else {
                    return 1;
                }
            }
        };

        initialized = true;
    }

    public AutoResizeTextView(Context context) {
        this(context, null, android.R.attr.textViewStyle);

    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    @SuppressWarnings("UnusedParameters")
    public boolean isBreakChar(char prevCharacter, char nextCharacter) {
        // Only the character before the break is checked: a wrap is allowed after a space, a
        // hyphen or a newline.
        return prevCharacter == ' ' || prevCharacter == '-' || prevCharacter == '\n';
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        super.setAllCaps(allCaps);
        refitText();
    }


    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
        refitText();
    }

    /**
     * The size is taken as sp and stored as the maximum; it is applied only through refitText, so
     * it shows once the view has a positive width.
     */
    @Override
    public void setTextSize(float size) {
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        refitText();
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        refitText();
    }

    /**
     * Returns this class's own limit, so sizeTester sees -1 when no limit is set.
     */
    @Override
    public int getMaxLines() {
        return maxLines;
    }

    @Override
    public void setSingleLine() {
        super.setSingleLine();
        maxLines = 1;
        refitText();
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);

        if (singleLine) {
            maxLines = 1;
        } else {
            maxLines = -1;
        }
        refitText();
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        maxLines = lines;
        refitText();
    }

    /**
     * When there is no context, the system resources' display metrics convert the unit.
     */
    @Override
    public void setTextSize(int unit, float size) {
        Context context = getContext();
        Resources resources;

        if (context == null) {
            resources = Resources.getSystem();
        } else {
            resources = context.getResources();
        }
        textSizePx = TypedValue.applyDimension(unit, size, resources.getDisplayMetrics());
        refitText();
    }

    /**
     * No refit follows, so new spacing affects the size only at the next refit.
     */
    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        spacingMultiplier = mult;
        spacingAdd = add;
    }

    /**
     * The value is used as pixels, because refitText truncates it straight to the search's start
     * size.
     */
    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        refitText();
    }

    private void refitText() {
        if (initialized) {
            // The minimum is truncated to whole pixels, so 24.7 starts the search at 24.
            int startSize = (int) minTextSize;
            // If this height is not positive, the available rect is empty, no size fits, and the
            // search settles on the minimum.
            int heightLimit = getMeasuredHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();

            layoutWidth = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
            // Before layout the width is 0, so nothing is fitted here; onSizeChanged refits once a
            // size is known.
            if (layoutWidth <= 0) {
                return;
            }

            // A fresh copy of the current paint picks up any typeface or caps change made since
            // the last fit.
            textPaint = new TextPaint(getPaint());
            textBounds.right = layoutWidth;
            textBounds.bottom = heightLimit;

            setRawTextSize(startSize);
        }
    }

    private void setRawTextSize(int startSize) {
        // The upper bound passed is textSizePx, and the search includes it. For example, min
        // 36 px and max 48 px tries sizes 36 to 48.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, binarySearchSize(startSize, (int) textSizePx, sizeTester, textBounds));
    }

    /**
     * If start > end, the loop never runs and start is returned unchanged. When no size fits,
     * start is returned too.
     */
    private int binarySearchSize(int start, int end, SizeTester sizeTester, RectF availableSpace) {
        int lastBest = start;
        int lo = start;
        int hi = end;
        int mid;
        // Traced with sizes 36 to 48 where 44 fits and 45 doesn't: mid 42 fits so lo is 43; mid 45
        // fails so hi and lastBest are 44; mid 43 fits so lo is 44; mid 44 fits so lastBest is 44
        // and lo is 45, which ends the loop.
        while (lo <= hi) {
            // The unsigned shift halves the sum correctly even if lo + hi passes the int maximum.
            mid = (lo + hi) >>> 1;
            int midValCmp = sizeTester.testSize(mid, availableSpace);
            if (midValCmp < 0) {
                lastBest = lo;
                lo = mid + 1;
            } else if (midValCmp > 0) {
                lastBest = hi = mid - 1;
            } else {
                return mid;
            }
        }
        // When nothing fits, hi drops below start (to 35 for a start of 36), and the max brings
        // the result back to start.
        return Math.max(lastBest, start);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        refitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A layout pass that keeps the same size doesn't refit.
        if (w != oldw || h != oldh) {
            refitText();
        }
    }

    private interface SizeTester {
        int testSize(int suggestedSize, RectF availableSpace);
    }
}
