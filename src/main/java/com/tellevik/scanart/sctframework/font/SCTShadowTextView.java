/*
 * Draws text twice to make an outlined, drop-shadowed label. A private SCTHeavyFontTextView copy
 * is drawn first, with stroked glyphs and a downward shadow in the stroke color, and this view's
 * own heavy text is drawn over it. The copy is never added to a parent, so this view forwards
 * measure, layout and layout params to it by hand. It also copies its text into the copy while
 * measuring.
 */
package com.tellevik.scanart.sctframework.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.scan.art.barcode.qrscanner.R;

public class SCTShadowTextView extends SCTHeavyFontTextView {
    private final SCTHeavyFontTextView outlineTextView;
    private final float strokeWidth;
    private final float shadowY;
    private int strokeColor;

    public SCTShadowTextView(Context context) {
        this(context, null);
    }

    public SCTShadowTextView(Context context,
                             @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Stroke width and shadow offset fall back to 0 when the attributes are absent, and stroke
        // color falls back to the sctcol_cm_white resource.
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SCTShadowTextView);
        strokeWidth = attributes.getDimension(R.styleable.SCTShadowTextView_sctStrokeWidth, 0f);
        strokeColor = attributes.getColor(R.styleable.SCTShadowTextView_sctStrokeColor,
                ContextCompat.getColor(context, R.color.sctcol_cm_white));
        shadowY = attributes.getDimension(R.styleable.SCTShadowTextView_sctShadowOffsetY, 0f);
        attributes.recycle();

        // The copy is built from the same attrs, so it receives the same XML attributes as this
        // view.
        outlineTextView = new SCTHeavyFontTextView(context, attrs);
        init();
    }

    private void init() {
        final TextPaint outlineTextPaint = outlineTextView.getPaint();
        outlineTextPaint.setStrokeWidth(strokeWidth);
        // FILL_AND_STROKE thickens each glyph by half of strokeWidth on every side. The copy's
        // text is therefore wider than the top text and shows around it as a border.
        outlineTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        outlineTextPaint.setAntiAlias(true);

        outlineTextView.setTextColor(strokeColor);
        // The copy takes this view's gravity, so both texts are placed the same way within equal
        // bounds.
        outlineTextView.setGravity(getGravity());
        // The shadow has radius 1, no horizontal shift and a downward shift of shadowY, all in the
        // stroke color.
        outlineTextView.setShadowLayer(1f, 0, shadowY, strokeColor);
        // Without this, a background taken from the shared attrs would be painted over this view's
        // own background when the copy is drawn.
        outlineTextView.setBackground(null);
    }


    @Override
    public void onDraw(final Canvas canvas) {
        // The copy is drawn first, so the outline lies beneath this view's text.
        outlineTextView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(final boolean changed,
                         final int left,
                         final int top,
                         final int right,
                         final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only the copy's resulting width and height affect drawing. Its draw() is called directly
        // rather than by a parent, so the canvas is not translated by left and top.
        outlineTextView.layout(left, top, right, bottom);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final CharSequence outlineText = outlineTextView.getText();
        // Text is synced here, so any change to this view's text reaches the copy on the next
        // measure pass. postInvalidate then schedules a redraw with the new outline.
        if (outlineText == null || !outlineText.equals(getText())) {
            outlineTextView.setText(getText());
            postInvalidate();
        }

        // The copy is measured with the same specs, so its text wraps at the same width as this
        // view's.
        outlineTextView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);

        // The copy gets LinearLayout params built from whatever params type this view receives,
        // with gravity taken from this view's text gravity.
        final LinearLayout.LayoutParams outLineParams = new LinearLayout.LayoutParams(params);
        outLineParams.gravity = getGravity();

        outlineTextView.setLayoutParams(outLineParams);
    }

    /**
     * Updates both the copy's text color and its shadow color. Stroke width and shadow offset stay
     * fixed after construction.
     */
    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        outlineTextView.setTextColor(strokeColor);
        outlineTextView.setShadowLayer(1f, 0, shadowY, strokeColor);
    }
}
