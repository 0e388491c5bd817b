/*
 * Stand-in for the scan result of the me.dm7 barcodescanner library (see ZBarScannerView).
 */
package me.dm7.barcodescanner.zbar;

/**
 * Only the contents are kept; the library's Result also carries the barcode format.
 */
public class Result {
    private String contents;

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }
}
