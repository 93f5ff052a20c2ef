// Stand-in for the QR scanner library's QRCodeView (the library is not served): a camera preview
// with a scan box over it. While spotting (w), each preview frame is decoded, and the first text
// found goes to the Delegate on the main thread; spotting then stops until h() is called again.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import f.a.c.a.d_2;
import f.a.c.a.e_2;
import f.a.c.a.i_2;

public abstract class QRCodeView extends FrameLayout implements Camera.PreviewCallback {
    /** The camera preview. */
    public d_2 t;
    /** The scan box drawn over the preview. */
    public i_2 u;
    public Delegate v;
    /** Whether preview frames are being decoded. */
    public boolean w;
    /** The running picture decode, if any. */
    public e_2 x;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        t = new d_2(context);
        u = new i_2(context);
        addView(t, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(u, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Returns the text of the code in one NV21 preview frame, or null when there is none. */
    protected abstract String decode(byte[] nv21, int width, int height);

    public i_2 getScanBoxView() {
        return u;
    }

    public void setDelegate(Delegate delegate) {
        v = delegate;
    }

    /** Opens the camera and starts its preview; does nothing when the camera is already open. */
    public void j() {
        if (t.a()) {
            return;
        }
        try {
            Camera camera = Camera.open();
            camera.setDisplayOrientation(90);
            t.s = camera;
            t.b();
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            l();
            if (v != null) {
                v.onScanQRCodeOpenCameraError();
            }
        }
    }

    /** Starts decoding preview frames. */
    public void h() {
        w = true;
    }

    /** Turns the flashlight on. */
    public void e() {
        if (t.a()) {
            t.x.a(t.s, true);
        }
    }

    /** Stops the preview and releases the camera. */
    public void l() {
        Camera camera = t.s;
        if (camera != null) {
            t.s = null;
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!w) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text = decode(data, size.width, size.height);
        if (text != null && v != null) {
            w = false;
            v.onScanQRCodeSuccess(text);
        }
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
