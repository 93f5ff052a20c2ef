/*
 * Holds the same fragment and owner pairing as ImmersionDelegate, with one deferred step.
 * initImmersionBar runs only when the delegate's own flag and the fragment's user-visible hint
 * both show visibility and the owner has the bar enabled.
 */
package app.ui.immersion;

import androidx.fragment.app.Fragment;

public class LazyImmersionDelegate {
    public Fragment fragment;
    public ImmersionOwner callback;
    public boolean userVisible;

    public LazyImmersionDelegate(Fragment fragment) {
        this.fragment = fragment;
        this.callback = (ImmersionOwner) fragment;
    }

    /**
     * Immersive initialized Lazy
     */
    public final void lazyInitImmersion() {
        if (fragment == null) {
            return;
        }
        // userVisible starts false, so callers must set it before calling this method.
        // Short-circuit order means immersionBarEnabled is checked only after both visibility
        // checks pass.
        if (userVisible && fragment.getUserVisibleHint() && callback.immersionBarEnabled()) {
            callback.initImmersionBar();
        }
    }
}
