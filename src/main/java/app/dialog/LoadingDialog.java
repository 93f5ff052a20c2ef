/*
 * Shows a borderless progress dialog with an animation and a message, and closes it after a
 * timeout unless something dismisses it first. show starts the animation, displays the dialog and
 * queues a DelayedDismissTask on the dialog's handler. dismiss clears all of that handler's
 * pending callbacks, so an early dismiss cancels the timeout. show skips display when the owning
 * activity is finishing or destroyed, and dismiss skips the close when it is destroyed.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellevik.scanart.scacore.base.SCTBaseActivity;
import com.scan.art.barcode.qrscanner.R;

import java.lang.ref.WeakReference;

import app.launch.BuildFlags;

public class LoadingDialog extends Dialog {

    public Context context;
    public View contentView;

    public ImageView progressImage;
    public TextView messageView;
    public Handler handler = new Handler();
    /**
     * Timeout in milliseconds for the next show only; show resets it to 10000, so setting 3000
     * before one show closes that dialog after 3 s, and later shows wait 10 s again.
     */
    public long dismissDelay = 10000;

    public LoadingDialog(Context context, boolean isCanCancel, CharSequence message) {
        super(context);
        this.context = context;
        contentView = View.inflate(context, R.layout.sctlay_cm_loading_dialog, null);
        setCancelable(isCanCancel);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        messageView = contentView.findViewById(R.id.progress_tv);
        messageView.setText(message);
        progressImage = contentView.findViewById(R.id.progress_iv);
        progressImage.setBackgroundResource(R.drawable.sctdmg_loading_animation);
    }

    @Override
    public void show() {
        // show expects context to be an SCTBaseActivity, and isCanDialogDisplay lets that activity
        // block display.
        SCTBaseActivity activity = (SCTBaseActivity) context;
        if (activity == null) {
            return;
        }
        if (!activity.isCanDialogDisplay()) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        if (activity.isDestroyed()) {
            return;
        }
        try {
            if (!((Activity) context).isFinishing()) {
                progressImage.setBackgroundResource(R.drawable.sctdmg_loading_animation);
                ((AnimationDrawable) progressImage.getBackground()).start();
                super.show();
                // The task holds the dialog weakly, so the queued timeout does not by itself keep
                // the dialog reachable.
                handler.postDelayed(new DelayedDismissTask(this), dismissDelay);
                dismissDelay = 10000;  // 10s
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // With compatEnabled, any Activity context that is not destroyed allows the close;
        // otherwise the context must be an SCTBaseActivity, and for other contexts the dialog
        // stays open.
        if (BuildFlags.compatEnabled) {
            if (context != null && context instanceof Activity && !((Activity) context).isDestroyed()) {
                try {
                    super.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Activity activity = null;
            if (context != null && context instanceof SCTBaseActivity) {
                activity = (SCTBaseActivity) context;
            }
            if (activity != null && !activity.isDestroyed()) {
                try {
                    super.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        super.setOnCancelListener(listener);
    }

    public static class DelayedDismissTask implements Runnable {
        public WeakReference<LoadingDialog> dialogRef;

        public DelayedDismissTask(LoadingDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void run() {
            if (dialogRef == null) {
                return;
            }
            LoadingDialog dialog = dialogRef.get();
            // The referent is cleared once the dialog has been collected, and then the timeout
            // does nothing.
            if (dialog == null) {
                return;
            }
            dialog.dismiss();
        }
    }
}
