/*
 * Pairs a fragment with its ImmersionOwner view of the same object, plus three flags for
 * visibility, initialization and enablement. The flags start false, and nothing in this class
 * changes them.
 */
package app.ui.immersion;

import androidx.fragment.app.Fragment;

public class ImmersionDelegate {
    public Fragment fragment;
    public ImmersionOwner callback;
    public boolean userVisible;
    public boolean initialized;
    public boolean immersionEnabled;

    public ImmersionDelegate(Fragment fragment) {
        this.fragment = fragment;
        // The cast throws ClassCastException unless the fragment implements ImmersionOwner.
        this.callback = (ImmersionOwner) fragment;
    }
}
