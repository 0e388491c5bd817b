/*
 * Connects ScannerActivity's scanner view field to the view in its layout and clears it again.
 */
package com.ixdara.retwallet.Activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdara.retwallet.R;

import me.dm7.barcodescanner.zbar.ZBarScannerView;

public class ScannerActivity_ViewBinding implements Unbinder {
  private ScannerActivity target;

  public ScannerActivity_ViewBinding(ScannerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScannerActivity_ViewBinding(ScannerActivity target, View source) {
    this.target = target;

    target.scannerView = Utils.findRequiredViewAsType(source, R.id.scanner, "field 'scannerView'", 
        ZBarScannerView.class);
  }

  @Override
  public void unbind() {
    ScannerActivity target = this.target;
    // unbind works only once: it drops its target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scannerView = null;
  }
}
