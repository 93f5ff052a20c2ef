/*
 * Converts dp to pixels and sets view margins, swapping left and right margins for right-to-left
 * layouts when compatEnabled is on.
 */
package app.util;

import android.view.View;
import android.view.ViewGroup;

import app.events.BaseApplication;
import app.launch.BuildFlags;

public class ViewUtils {

    public static int dpToPx(int dp) {
        // With density 2.75, 10 dp is 27.5, which rounds to 28 px.
        return Math.round(dp * BaseApplication.instance.getResources().getDisplayMetrics().density);
    }

    public static void setViewMargins(View contentView, int l, int t, int r, int b) {
        if (contentView == null) {
            return;
        }
        // Views whose layout params are not MarginLayoutParams are left unchanged.
        if (contentView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
            boolean isEdit = contentView.isInEditMode();
            boolean isRtl = false;
            if (!isEdit) {
                isRtl = BuildFlags.compatEnabled
                        && BaseApplication.instance.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            }
            // In RTL, l=16 and r=0 give a left margin of 0 and a right margin of 16.
            params.setMargins(isRtl ? r : l, t, isRtl ? l : r, b);
            contentView.requestLayout();
        }
    }

}
