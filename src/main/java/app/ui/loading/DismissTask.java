/*
 * Runnable that, when run, dismisses the LoadingDialog it holds by strong reference.
 */
package app.ui.loading;

public class DismissTask implements Runnable {
    public final LoadingDialog dialog;

    public DismissTask(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
