/*
 * Binds FindPassword's six views by id: the email and ID fields, back image, both request buttons
 * and background image, failing at bind time if any is absent or of the wrong type; unbind nulls
 * them all.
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

public class FindPassword_ViewBinding implements Unbinder {
  private FindPassword target;

  @UiThread
  public FindPassword_ViewBinding(FindPassword target) {
    // Resolves the views from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPassword_ViewBinding(FindPassword target, View source) {
    // The target is kept only so unbind can clear the same fields later.
    this.target = target;

    target.editMail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'editMail'", EditText.class);
    target.editID = Utils.findRequiredViewAsType(source, R.id.edit_ID, "field 'editID'", EditText.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'back'", ImageView.class);
    target.btnRequest1 = Utils.findRequiredViewAsType(source, R.id.reque_1, "field 'btnRequest1'", Button.class);
    target.btnRequest2 = Utils.findRequiredViewAsType(source, R.id.reque_2, "field 'btnRequest2'", Button.class);
    target.imBackground = Utils.findRequiredViewAsType(source, R.id.im_background, "field 'imBackground'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPassword target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editMail = null;
    target.editID = null;
    target.back = null;
    target.btnRequest1 = null;
    target.btnRequest2 = null;
    target.imBackground = null;
  }
}
