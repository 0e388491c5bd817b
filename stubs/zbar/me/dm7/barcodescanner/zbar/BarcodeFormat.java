/*
 * Stand-in for the barcode formats of the me.dm7 barcodescanner library (see ZBarScannerView):
 * the stand-in reads QR codes only.
 */
package me.dm7.barcodescanner.zbar;

import java.util.Collections;
import java.util.List;

public enum BarcodeFormat {
    QRCODE;

    /**
     * Holds QRCODE alone; the library's list names every format ZBar reads.
     */
    public static final List<BarcodeFormat> ALL_FORMATS = Collections.singletonList(QRCODE);
}
