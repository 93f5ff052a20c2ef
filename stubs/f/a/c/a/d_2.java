// Stand-in for the QR scanner library's obfuscated camera preview (the library is not served):
// the surface the camera shows its preview on.
package f.a.c.a;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class d_2 extends SurfaceView implements SurfaceHolder.Callback {
    /** The open camera, null when there is none. */
    public Camera s;
    public final Flashlight x = new Flashlight();
    private SurfaceHolder mHolder;

    public d_2(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    /** Whether a camera is open. */
    public boolean a() {
        return s != null;
    }

    /** Shows the camera's preview on this surface once the surface exists. */
    public void b() {
        if (s != null && mHolder != null) {
            try {
                s.setPreviewDisplay(mHolder);
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        b();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHolder = null;
    }

    public static class Flashlight {
        /** Turns the camera's torch on or off; a camera without one stays as it is. */
        public void a(Camera camera, boolean on) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
            } catch (RuntimeException ignored) {
            }
        }
    }
}
