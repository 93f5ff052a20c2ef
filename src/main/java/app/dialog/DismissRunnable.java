/*
 * Adapts a LoadingDialog to the Runnable interface, so running it just calls that dialog's
 * dismiss.
 */
package app.dialog;

public class DismissRunnable implements Runnable {

        public final LoadingDialog dialog;

        public DismissRunnable(LoadingDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void run() {
            dialog.dismiss();
        }
}
