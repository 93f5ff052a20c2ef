/*
 * Three build-time switches, each set to true in the static initializer; being final, none can
 * change afterwards.
 */
package app.launch;

public class BuildFlags {
    public static final boolean compatEnabled;
    public static final boolean trackingEnabled;
    public static final boolean navigationBarCheckEnabled;

    static {
        compatEnabled = true;
        trackingEnabled = true;
        navigationBarCheckEnabled = true;
    }
}
