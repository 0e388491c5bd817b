/*
 * Connects SendActivity's @BindView fields to the views of its layout and clears them again. The
 * constructor looks up each id under a root view and fails if a view is missing or has the wrong
 * type. Calling unbind sets every field back to null, and it can succeed only once.
 */
package com.ixdara.retwallet.Activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdara.retwallet.R;

public class SendActivity_ViewBinding implements Unbinder {
    private SendActivity target;

    public SendActivity_ViewBinding(SendActivity target) {
        // Uses the activity window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public SendActivity_ViewBinding(SendActivity target, View source) {
        this.target = target;

        // The quoted field name is used in the error message raised when the view is missing or of
        // the wrong type.
        target.BalanceCoin = Utils.findRequiredViewAsType(source, R.id.balance_coin, "field 'BalanceCoin'", TextView.class);
        target.saveAddress = Utils.findRequiredViewAsType(source, R.id.save_recipient, "field 'saveAddress'", TextView.class);
        target.editName = Utils.findRequiredViewAsType(source, R.id.name_address, "field 'editName'", AutoCompleteTextView.class);
        target.editAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'editAddress'", EditText.class);
        target.btnScanner = Utils.findRequiredViewAsType(source, R.id.ScannerOpen, "field 'btnScanner'", Button.class);
        target.btnTransfer = Utils.findRequiredViewAsType(source, R.id.btn_transfer, "field 'btnTransfer'", Button.class);
        target.editCoin = Utils.findRequiredViewAsType(source, R.id.edit_coin, "field 'editCoin'", EditText.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'back'", ImageView.class);
        target.imBackground = Utils.findRequiredViewAsType(source, R.id.im_background, "field 'imBackground'", ScrollView.class);
    }

    @Override
    public void unbind() {
        SendActivity target = this.target;
        // A second unbind throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.BalanceCoin = null;
        target.saveAddress = null;
        target.editName = null;
        target.editAddress = null;
        target.btnScanner = null;
        target.btnTransfer = null;
        target.editCoin = null;
        target.back = null;
        target.imBackground = null;
    }
}
