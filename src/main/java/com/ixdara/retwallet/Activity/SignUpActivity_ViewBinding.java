/*
 * Connects the sign-up screen's declared view fields to the views of its layout and clears them
 * again. The constructor looks up each of the nine views by id and type, and unbind nulls them;
 * each is meant to run once per binding.
 */
package com.ixdara.retwallet.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdara.retwallet.R;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // Uses the window's decor view as the root to search, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type, so a
    // layout change shows up here rather than as a later null.
    target.imBackground = Utils.findRequiredViewAsType(source, R.id.im_background, "field 'imBackground'", ScrollView.class);
    target.editID = Utils.findRequiredViewAsType(source, R.id.id_signup, "field 'editID'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.password_signup, "field 'editPassword'", EditText.class);
    target.editPassword2 = Utils.findRequiredViewAsType(source, R.id.password2_signup, "field 'editPassword2'", EditText.class);
    target.editMail = Utils.findRequiredViewAsType(source, R.id.email_signup, "field 'editMail'", EditText.class);
    target.editPin = Utils.findRequiredViewAsType(source, R.id.pin_signup, "field 'editPin'", EditText.class);
    target.editPin2 = Utils.findRequiredViewAsType(source, R.id.pin2_signup, "field 'editPin2'", EditText.class);
    target.btnSignUp = Utils.findRequiredViewAsType(source, R.id.btn_signup, "field 'btnSignUp'", Button.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox_signup, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    // target is cleared before the fields, so a second unbind finds it null and throws instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBackground = null;
    target.editID = null;
    target.editPassword = null;
    target.editPassword2 = null;
    target.editMail = null;
    target.editPin = null;
    target.editPin2 = null;
    target.btnSignUp = null;
    target.checkBox = null;
  }
}
