package qrcode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Stands in for the camera scan view: no camera is opened; it shows a dark scan area, and decode(Bitmap)
 * reads a code from a picture handed in with ZXing and, while capturing, reports it to onCaptureResult.
 */
public class CaptureView extends FrameLayout {
    private boolean capturing;

    public CaptureView(Activity activity) {
        super(activity);
        setBackgroundColor(0xFF222222);
        TextView label = new TextView(activity);
        label.setText("QR / Barcode");
        label.setTextColor(0xFFFFFFFF);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void startCapture() {
        capturing = true;
    }

    public void pause() {
        capturing = false;
    }

    public void destroy() {
        capturing = false;
    }

    /** The code found in the picture, or null; a hit is passed to onCaptureResult while capturing. */
    public Result decode(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
            if (capturing) onCaptureResult(result, bitmap);
            return result;
        } catch (NotFoundException e) {
            return null;
        }
    }

    /** One decoded code and the picture it was read from. */
    protected void onCaptureResult(Result result, Bitmap barcode) {
    }
}
