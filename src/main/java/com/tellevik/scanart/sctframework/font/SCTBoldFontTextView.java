/*
 * A text view that keeps the shared font setup but switches the applied weight to BOLD.
 */
package com.tellevik.scanart.sctframework.font;

import android.content.Context;
import android.util.AttributeSet;

import app.font.FontHelper;

public class SCTBoldFontTextView extends SCTFontTextView {

    public SCTBoldFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs after the parent constructor has applied DEMIBOLD, so BOLD replaces it.
        setFontType(FontHelper.FontWeight.BOLD);
    }

}
