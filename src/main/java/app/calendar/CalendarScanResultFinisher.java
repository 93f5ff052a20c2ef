/*
 * Click listener that closes the calendar scan result screen by calling finish() on the activity
 * it was given at construction.
 */
package app.calendar;

import android.view.View;

import com.tellevik.scanart.scafeatures.calendar.SCTCalendarScanResultActivity;

public final class CalendarScanResultFinisher implements View.OnClickListener {
    public final SCTCalendarScanResultActivity activity;

    public CalendarScanResultFinisher(SCTCalendarScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
