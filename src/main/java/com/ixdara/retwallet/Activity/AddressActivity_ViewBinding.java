/*
 * Connects the six view fields of AddressActivity to their layout ids and clears them again on
 * unbind; the one-argument constructor binds against the activity's decor view, which covers the
 * whole window.
 */
package com.ixdara.retwallet.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdara.retwallet.R;

public class AddressActivity_ViewBinding implements Unbinder {
  private AddressActivity target;

  public AddressActivity_ViewBinding(AddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressActivity_ViewBinding(AddressActivity target, View source) {
    this.target = target;

    // Each lookup casts to the field's declared type, so a layout that puts a different widget
    // under one of these ids fails here rather than at first use.
    target.lvAddress = Utils.findRequiredViewAsType(source, R.id.lv_address, "field 'lvAddress'", RecyclerView.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.name, "field 'editName'", EditText.class);
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.address_wallet, "field 'editAddress'", EditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'back'", ImageView.class);
    target.imBackground = Utils.findRequiredViewAsType(source, R.id.im_background, "field 'imBackground'", ScrollView.class);
  }

  @Override
  public void unbind() {
    AddressActivity target = this.target;
    // this.target is nulled before the fields, so any later unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvAddress = null;
    target.editName = null;
    target.editAddress = null;
    target.btnSave = null;
    target.back = null;
    target.imBackground = null;
  }
}
