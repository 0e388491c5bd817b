/*
 * Runs a barcode scanner using the back camera and returns the first decoded result to the
 * activity that started it. The result goes back as the "RESULT_SCANNER" extra with RESULT_OK.
 * Pressing back returns RESULT_CANCELED instead. The camera is stopped in onStop and started again
 * in onRestart.
 */
package com.ixdara.retwallet.Activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdara.retwallet.R;
import com.ixdara.retwallet.Utils.LocaleHelper;

import me.dm7.barcodescanner.zbar.BarcodeFormat;
import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

public class ScannerActivity extends AppCompatActivity implements ZBarScannerView.ResultHandler{

    @BindView(R.id.scanner)
    ZBarScannerView scannerView;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.updateBaseContextLocale(newBase, LocaleHelper.attachBaseContext(newBase).getLanguage()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);

        ButterKnife.bind(this);

        // Setup comes first, then the back camera starts, then the handler, formats and autofocus
        // are set on the running view.
        scannerView.setupScanner();
        scannerView.startCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
        scannerView.setResultHandler(this);
        scannerView.setFormats(BarcodeFormat.ALL_FORMATS);
        scannerView.setAutoFocus(true);

    }

    @Override
    protected void onStop() {
        // The camera is freed whenever the screen is left, scanned, cancelled or backgrounded.
        scannerView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reopens the camera that onStop released when the user returns to this screen.
        scannerView.startCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    @Override
    public void handleResult(Result rawResult) {

        Intent intent = new Intent();
        // Only the decoded text is returned, and finishing the screen triggers onStop, which
        // releases the camera.
        intent.putExtra("RESULT_SCANNER", rawResult.getContents());
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    public void onBackPressed() {

        Intent intent = new Intent();
        // An intent with no extras is sent along with RESULT_CANCELED.
        setResult(RESULT_CANCELED, intent);
        finish();

        super.onBackPressed();
    }

}
