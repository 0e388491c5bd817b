/*
 * Connects ReceiveActivity's five view fields to the views in its layout and clears them again.
 */
package com.ixdara.retwallet.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdara.retwallet.R;

public class ReceiveActivity_ViewBinding implements Unbinder {
  private ReceiveActivity target;

  public ReceiveActivity_ViewBinding(ReceiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReceiveActivity_ViewBinding(ReceiveActivity target, View source) {
    this.target = target;

    // The im_background id is cast to ScrollView here, so in this layout it must be a ScrollView.
    target.imBackground = Utils.findRequiredViewAsType(source, R.id.im_background, "field 'imBackground'", ScrollView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address_wallet, "field 'address'", TextView.class);
    target.btnCopy = Utils.findRequiredViewAsType(source, R.id.btn_copy, "field 'btnCopy'", Button.class);
    target.receive = Utils.findRequiredViewAsType(source, R.id.im_receive, "field 'receive'", ImageView.class);
    target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'imBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReceiveActivity target = this.target;
    // unbind works only once: it drops its target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBackground = null;
    target.address = null;
    target.btnCopy = null;
    target.receive = null;
    target.imBack = null;
  }
}
