/*
 * Holds one integer constant, interpolatorType, which the static initializer sets to zero.
 */
package app.util;

import androidx.core.view.animation.PathInterpolatorCompat;

public class AnimationConstants {

    public static final int interpolatorType;

    static {
        interpolatorType = 0;
        PathInterpolatorCompat.create(0.66f, 0.0f, 0.34f, 1.0f);
    }

}
