// Stand-in for the QR scanner library's obfuscated scan box view (the library is not served):
// darkens the preview around a framed box, centered across and topOffset from the top.
package f.a.c.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class i_2 extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mRectWidth;
    private int mRectHeight;
    private int mTopOffset;

    public i_2(Context context) {
        super(context);
    }

    public void setRectWidth(int rectWidth) {
        mRectWidth = rectWidth;
        invalidate();
    }

    public void setRectHeight(int rectHeight) {
        mRectHeight = rectHeight;
        invalidate();
    }

    public void setTopOffset(int topOffset) {
        mTopOffset = topOffset;
        invalidate();
    }

    /**
     * This stub draws only the dimmed mask and a white frame, unlike the library's scan box, which
     * also draws corner marks and a moving scan line.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int left = (getWidth() - mRectWidth) / 2;
        int right = left + mRectWidth;
        int bottom = mTopOffset + mRectHeight;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x66000000);
        canvas.drawRect(0, 0, getWidth(), mTopOffset, mPaint);
        canvas.drawRect(0, mTopOffset, left, bottom, mPaint);
        canvas.drawRect(right, mTopOffset, getWidth(), bottom, mPaint);
        canvas.drawRect(0, bottom, getWidth(), getHeight(), mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(left, mTopOffset, right, bottom, mPaint);
    }
}
