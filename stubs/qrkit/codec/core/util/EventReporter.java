// Stand-in for the QR library's dpToPx helper (the library is not served): converts through the
// display density.
package qrkit.codec.core.util;

import android.content.Context;

public class EventReporter {
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
