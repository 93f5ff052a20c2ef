// Stand-in for the QR scanner library's obfuscated picture-decode task (the library is not
// served): decodes the code in a picture file with ZXing and hands the text (null when there is
// none) to the view's Delegate.
package f.a.c.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.google.zxing.RGBLuminanceSource;

public class e_2 extends AsyncTask<Void, Void, String> {
    private final String mPicturePath;
    private final ZXingView mView;

    public e_2(String picturePath, ZXingView view) {
        mPicturePath = picturePath;
        mView = view;
    }

    @Override
    protected String doInBackground(Void... params) {
        // Large photos are read at a reduced size
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mPicturePath, options);
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(mPicturePath, options);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return ZXingView.decode(new RGBLuminanceSource(width, height, pixels));
    }

    @Override
    protected void onPostExecute(String result) {
        if (mView.v != null) {
            mView.v.onScanQRCodeSuccess(result);
        }
    }
}
