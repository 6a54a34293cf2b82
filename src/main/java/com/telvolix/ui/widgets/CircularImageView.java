/*
 * An ImageView that draws its bitmap as a disc inside a ring of the border color. onMeasure stores
 * the size minus the border on each side, and onDraw takes the bitmap from the current drawable,
 * scales it to the canvas, then draws the border disc and the bitmap disc over it. Only a
 * BitmapDrawable supplies a bitmap, and nothing is drawn until one has been set.
 */
package com.telvolix.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircularImageView extends ImageView {

    /**
     * Set in onMeasure; the circle's center and radius come from innerWidth alone.
     */
    private int innerWidth;
    private int innerHeight;
    private Bitmap bitmap;
    private BitmapShader bitmapShader;
    private Paint bitmapPaint;
    private Paint borderPaint;
    private int borderColor;
    /**
     * In pixels; onMeasure and onDraw both read it.
     */
    private int borderWidth = 4;

    public CircularImageView(Context context) {
        super(context);
        initPaints();
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        borderPaint = new Paint();
        // borderPaint is created first, so the color reaches the paint as well as the borderColor
        // field.
        setBorderColor(Color.WHITE);
        borderPaint.setAntiAlias(true);
        borderPaint.setAlpha(254);
    }

    /**
     * Only a redraw is requested, so innerWidth keeps the old border width until the next measure
     * pass.
     */
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        this.invalidate();
    }

    public void setBorderColor(int borderColor) {
        if (borderPaint != null) {
            borderPaint.setColor(borderColor);
        }
        this.borderColor = borderColor;
        this.invalidate();
    }

    public int getBorderColor() {
        return this.borderColor;
    }

    private void loadBitmap() {
        // A null drawable, or one that isn't a BitmapDrawable, keeps the previously loaded bitmap.
        BitmapDrawable bitmapDrawable = getDrawable() instanceof BitmapDrawable ? (BitmapDrawable) getDrawable() : null;
        if (bitmapDrawable != null) {
            bitmap = bitmapDrawable.getBitmap();
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        loadBitmap();
        if (bitmap != null) {
            // A new scaled copy of the whole bitmap is made on every draw, stretched to the canvas
            // size without filtering.
            bitmapShader = new BitmapShader(Bitmap.createScaledBitmap(bitmap, canvas.getWidth(), canvas.getHeight(), false), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            bitmapPaint.setShader(bitmapShader);

            // For a measured width of 100 and a border of 4: innerWidth is 92 and circleCenter is
            // 46, so both circles are centered at 50. The border disc has radius 46 and the bitmap
            // disc has radius 42, which leaves a 4 px ring.
            int circleCenter = innerWidth / 2;

            canvas.drawCircle(borderWidth + circleCenter, borderWidth + circleCenter, borderWidth + circleCenter - 4.0f, borderPaint);
            canvas.drawCircle(borderWidth + circleCenter, borderWidth + circleCenter, circleCenter - 4.0f, bitmapPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        // Only the height spec decides the height; the width spec is passed along but never
        // consulted.
        int height = measureHeight(heightMeasureSpec, widthMeasureSpec);

        innerWidth = width - (borderWidth * 2);
        innerHeight = height - (borderWidth * 2);

        setMeasuredDimension(width, height);
    }

    private int measureWidth(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // The parent has determined an exact size for the child.
            result = specSize;
        } else {
            // Otherwise the drawable's own width, within what an at-most spec allows.
            result = resolveSize(getDrawable() != null ? Math.max(getDrawable().getIntrinsicWidth(), 0) : 0, measureSpec);
        }
        return result;
    }

    private int measureHeight(int measureSpecHeight, int measureSpecWidth) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpecHeight);
        int specSize = MeasureSpec.getSize(measureSpecHeight);

        if (specMode == MeasureSpec.EXACTLY) {
            // The parent has determined an exact size for the child.
            result = specSize;
        } else {
            // An intrinsic height below 0 (the drawable has none) is clamped to 0, so an
            // unconstrained view with such a drawable measures 0 tall.
            result = resolveSize(getDrawable() != null ? Math.max(getDrawable().getIntrinsicHeight(), 0) : 0, measureSpecHeight);
        }
        return result;
    }
}
