/*
 * Binds the six view fields of ChangePasswordActivity by id and nulls them on unbind;
 * ButterKnife.bind(this) in onCreate creates it with the decor view as the search root.
 */
package com.ixdara.retwallet.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdara.retwallet.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    // The three password fields must be EditText and the button a Button; a layout with another
    // type or a missing id fails here with the quoted field name in the message.
    target.editCurrent = Utils.findRequiredViewAsType(source, R.id.edit_current_password, "field 'editCurrent'", EditText.class);
    target.editNewPass = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'editNewPass'", EditText.class);
    target.editConfirmPass = Utils.findRequiredViewAsType(source, R.id.edit_confirm_password, "field 'editConfirmPass'", EditText.class);
    target.btnChange = Utils.findRequiredViewAsType(source, R.id.btn_change, "field 'btnChange'", Button.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'back'", ImageView.class);
    target.imBackground = Utils.findRequiredViewAsType(source, R.id.im_background, "field 'imBackground'", ScrollView.class);
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // Unbinding twice throws because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editCurrent = null;
    target.editNewPass = null;
    target.editConfirmPass = null;
    target.btnChange = null;
    target.back = null;
    target.imBackground = null;
  }
}
