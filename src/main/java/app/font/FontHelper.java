/*
 * Sets a weight-specific font from the assets folder on a TextView, but only when the app's
 * font-name string resource equals sctfont, ignoring case.
 */
package app.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import com.scan.art.barcode.qrscanner.R;

public class FontHelper {
    public static String getFontFileName(Context context, FontWeight weight) {
        String name = context.getResources().getString(R.string.sctstr_font_name);
        if (!TextUtils.isEmpty(name) && TextUtils.equals(name.toLowerCase(), "sctfont") && weight != null) {
            // For example, weight BOLD with the resource name sctfont gives sctfont_bold.OTF.
            return name + "_" + weight.name + ".OTF";
        }
        return null;
    }

    public static void applyFont(TextView textView, FontWeight weight) {
        // A null weight or any other font name leaves the TextView untouched.
        if (getFontFileName(textView.getContext(), weight) != null) {
            Context context = textView.getContext();
            Typeface typeface;
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "SCTFont/" + getFontFileName(context, weight));
            } catch (Exception e) {
                // If the asset cannot be loaded, the view gets the platform's default bold
                // typeface instead of keeping its current one.
                typeface = Typeface.defaultFromStyle(Typeface.BOLD);
            }
            textView.setTypeface(typeface);
        }
    }

    public enum FontWeight {
        DEMIBOLD("demibold"),
        BOLD("bold"),
        HEAVY("heavy");

        public String name;

        FontWeight(String name) {
            this.name = name;
        }
    }
}
