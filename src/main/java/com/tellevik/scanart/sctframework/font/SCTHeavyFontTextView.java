/*
 * A text view that keeps the shared font setup but applies the HEAVY weight.
 */
package com.tellevik.scanart.sctframework.font;

import android.content.Context;
import android.util.AttributeSet;

import app.font.FontHelper;

public class SCTHeavyFontTextView extends SCTFontTextView {
    public SCTHeavyFontTextView(Context context,
                                AttributeSet attrs) {
        super(context, attrs);
        // This runs after the parent constructor, so HEAVY replaces the DEMIBOLD default.
        setFontType(FontHelper.FontWeight.HEAVY);
    }

}
