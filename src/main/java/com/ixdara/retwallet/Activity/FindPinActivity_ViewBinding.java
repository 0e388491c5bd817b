/*
 * Looks up each view that FindPinActivity's fields need under a given root view, casts it to the
 * field's type and assigns it; unbind later sets those same fields back to null. Construction with
 * only the activity searches its window's decor view, so the content view must be set before
 * binding.
 */
package com.ixdara.retwallet.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdara.retwallet.R;

public class FindPinActivity_ViewBinding implements Unbinder {
  private FindPinActivity target;

  @UiThread
  public FindPinActivity_ViewBinding(FindPinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPinActivity_ViewBinding(FindPinActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is missing or the view has another class; the
    // quoted text names the field in that error.
    target.editMail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'editMail'", EditText.class);
    target.editID = Utils.findRequiredViewAsType(source, R.id.edit_ID, "field 'editID'", EditText.class);
    target.btnRequest1 = Utils.findRequiredViewAsType(source, R.id.reque_1, "field 'btnRequest1'", Button.class);
    target.btnRequest2 = Utils.findRequiredViewAsType(source, R.id.reque_2, "field 'btnRequest2'", Button.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'back'", ImageView.class);
    target.imBackground = Utils.findRequiredViewAsType(source, R.id.im_background, "field 'imBackground'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call hit the check above and throw.
    this.target = null;

    target.editMail = null;
    target.editID = null;
    target.btnRequest1 = null;
    target.btnRequest2 = null;
    target.back = null;
    target.imBackground = null;
  }
}
