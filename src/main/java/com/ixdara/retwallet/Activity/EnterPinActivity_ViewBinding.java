/*
 * Binds the Done button, background image and PIN field of EnterPinActivity by view id, failing at
 * bind time if any is missing or of the wrong type, and clears them again on unbind.
 */
package com.ixdara.retwallet.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdara.retwallet.R;

public class EnterPinActivity_ViewBinding implements Unbinder {
  private EnterPinActivity target;

  @UiThread
  public EnterPinActivity_ViewBinding(EnterPinActivity target) {
    // Looks the views up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterPinActivity_ViewBinding(EnterPinActivity target, View source) {
    this.target = target;

    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'btnDone'", Button.class);
    target.imBackground = Utils.findRequiredViewAsType(source, R.id.im_background, "field 'imBackground'", ImageView.class);
    target.editPin = Utils.findRequiredViewAsType(source, R.id.pin_number, "field 'editPin'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterPinActivity target = this.target;
    // unbind may run once; a second call throws because target is already null, and nulling the
    // fields drops the activity's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDone = null;
    target.imBackground = null;
    target.editPin = null;
  }
}
