package com.tellevik.scanart.sctframework.font;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.font.FontHelper;

/**
 * Every instance starts in DEMIBOLD, and subclasses switch weight by calling setFontType after the
 * super constructor.
 */
public class SCTFontTextView extends AppCompatTextView {

    private FontHelper.FontWeight mFontNameEnum;

    public SCTFontTextView(Context context,
                           AttributeSet attrs) {
        super(context, attrs);
        mFontNameEnum = FontHelper.FontWeight.DEMIBOLD;
        FontHelper.applyFont(this,  mFontNameEnum);
    }

    public String getFontName() {
        // Resolves the file name for the weight held in mFontNameEnum.
        return FontHelper.getFontFileName(getContext(),  mFontNameEnum);
    }

    public void setFontType(FontHelper.FontWeight mFontNameEnum) {
        this.mFontNameEnum = mFontNameEnum;
        FontHelper.applyFont(this, mFontNameEnum);
    }

}
