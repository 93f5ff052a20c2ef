/*
 * Modal, non-cancellable loading dialog with a spinning indicator that closes itself after a
 * timeout. show posts a WeakDismissTask to the dialog's handler for the current timeout and then
 * resets timeout to 10 seconds. dismiss first removes every pending callback on that handler, so a
 * timer cannot fire after a manual dismiss. Both methods check the hosting activity's state before
 * acting, so context should be that activity.
 */
package app.ui.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import app.launch.BuildFlags;
import app.util.AnimationConstants;

import com.tellevik.scanart.scacore.base.SCTBaseActivity;
import com.scan.art.barcode.qrscanner.R;

import java.lang.ref.WeakReference;

public class LoadingDialog extends Dialog {

    public Context context;
    public View contentView;
    /**
     * Default 10 000 ms; show resets it after each use, so a custom timeout covers only the first
     * show.
     */
    public long timeout = 10_000;
    /**
     * Built with no looper argument, so it runs tasks on the thread that constructed the dialog.
     */
    public Handler handler = new Handler();

    public LoadingDialog(Context context, long timeout) {
        super(context, R.style.SCTStyDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);

        this.context = context;
        // A timeout of 0 keeps the default.
        if (timeout != 0) {
            this.timeout = timeout;
        }
        
        contentView = getLayoutInflater().inflate(R.layout.sctlay_dialog_loading_progress, null);
        View iv = contentView.findViewById(R.id.loading);

        int value = AnimationConstants.interpolatorType;
        // endless spin around the view's centre
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // One full turn every 500 ms at constant speed, repeated without end.
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        iv.setAnimation(rotateAnimation);

        setContentView(contentView);
        // Back press and outside touches never close the dialog; only dismiss or the timeout do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Holds the dialog weakly so a pending timer does not keep it, and its activity context,
     * alive; if it has been collected, run does nothing.
     */
    public static class WeakDismissTask implements Runnable {
        public WeakReference<LoadingDialog> dialogRef;

        public WeakDismissTask(LoadingDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void run() {
            if (dialogRef == null) return;
            LoadingDialog dlg = dialogRef.get();
            if (dlg == null) return;
            dlg.dismiss();
        }
    }

    @Override
    public void dismiss() {
        if (handler != null) {
            // Removes the pending timeout task so it cannot dismiss again later.
            handler.removeCallbacksAndMessages(null);
        }
        final Activity activity;
        // With compatEnabled any live Activity is accepted; otherwise the context must be an
        // SCTBaseActivity, and dismissal is skipped for anything else or a destroyed activity.
        if (BuildFlags.compatEnabled) {
            if (context == null) return;
            if (!(context instanceof Activity)) return;
            if (((Activity) context).isDestroyed()) return;
            // Errors from the base dismiss are printed and swallowed, so callers never see them.
            try {
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (context == null || !(context instanceof SCTBaseActivity)) {
                activity = null;
            } else {
                activity = (SCTBaseActivity) context;
            }
            if (activity == null || activity.isDestroyed()) return;
            try {
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void show() {
        SCTBaseActivity contextAsActivity = (SCTBaseActivity) context;
        if (contextAsActivity == null) return;
        // Shown only when the activity allows dialogs and is neither finishing nor destroyed.
        if (!contextAsActivity.isCanDialogDisplay()) return;
        if (contextAsActivity.isFinishing()) return;
        if (contextAsActivity.isDestroyed()) return;
        try {
            if (((Activity) context).isFinishing()) return;
            super.show();
            if (contentView != null) {
                // The timer starts only after a real show: new LoadingDialog(ctx, 3000).show()
                // closes after 3 s, while a second show() of the same dialog closes after 10 s.
                handler.postDelayed(new WeakDismissTask(this), timeout);
                timeout = 10_000;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
