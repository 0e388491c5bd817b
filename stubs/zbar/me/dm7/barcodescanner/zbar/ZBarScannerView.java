/*
 * Stand-in for the ZBar scanner view of the me.dm7 barcodescanner library, which no registry here
 * serves. The camera is a device and is not rebuilt: whoever plays it hands the view a frame with
 * onPreviewFrame, which is decoded with zxing and reported to the ResultHandler.
 */
package me.dm7.barcodescanner.zbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.List;

public class ZBarScannerView extends FrameLayout {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private ResultHandler resultHandler;
    private boolean cameraStarted;

    public ZBarScannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setupScanner() {
    }

    /**
     * The id is ignored and no camera opens, unlike the library, which opens that camera; frames
     * come through onPreviewFrame.
     */
    public void startCamera(int cameraId) {
        cameraStarted = true;
    }

    public void stopCamera() {
        cameraStarted = false;
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    /** Only QR codes are read, the one format of BarcodeFormat here. */
    public void setFormats(List<BarcodeFormat> formats) {
    }

    public void setAutoFocus(boolean state) {
    }

    /**
     * A camera frame: its first width * height bytes are the luminance plane, as in a preview
     * frame. A frame without a readable code is skipped, as the camera goes on to the next one.
     */
    public void onPreviewFrame(byte[] data, int width, int height) {
        if (!cameraStarted || resultHandler == null) return;
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            Result result = new Result();
            result.setContents(text);
            resultHandler.handleResult(result);
        } catch (ReaderException e) {
            // no code in this frame
        }
    }
}
