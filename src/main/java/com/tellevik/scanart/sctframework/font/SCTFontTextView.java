/*
 * A text view base that stores one font weight and passes it, with the view itself, to
 * FontHelper.applyFont. Subclasses call setFontType after construction to replace the DEMIBOLD
 * default, and getFontName reads the same stored field.
 */
package com.tellevik.scanart.sctframework.font;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.font.FontHelper;

public class SCTFontTextView extends AppCompatTextView {

    private FontHelper.FontWeight mFontWeight;

    public SCTFontTextView(Context context,
                           AttributeSet attrs) {
        super(context, attrs);
        mFontWeight = FontHelper.FontWeight.DEMIBOLD;
        FontHelper.applyFont(this, mFontWeight);
    }

    public String getFontName() {
        // Resolves the file name for the weight held in mFontWeight.
        return FontHelper.getFontFileName(getContext(), mFontWeight);
    }

    public void setFontType(FontHelper.FontWeight fontWeight) {
        // The weight is stored before it is applied, so getFontName reports the weight that was
        // applied last.
        mFontWeight = fontWeight;
        FontHelper.applyFont(this, fontWeight);
    }

}
