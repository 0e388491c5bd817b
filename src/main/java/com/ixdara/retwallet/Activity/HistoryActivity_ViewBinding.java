/*
 * Binds HistoryActivity's five view fields to the views found by ID under a root view and nulls
 * them again on unbind. The one-argument constructor searches the activity's decor view, which
 * holds these views only once setContentView has run.
 */
package com.ixdara.retwallet.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdara.retwallet.R;

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the ID is absent or the view is
    // not of the given class, such as a RecyclerView for lvHistory.
    target.imBackground = Utils.findRequiredViewAsType(source, R.id.im_background, "field 'imBackground'", ScrollView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'back'", ImageView.class);
    target.lvHistory = Utils.findRequiredViewAsType(source, R.id.lv_history, "field 'lvHistory'", RecyclerView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'search'", EditText.class);
    target.btnPhoto = Utils.findRequiredViewAsType(source, R.id.btn_take_photo, "field 'btnPhoto'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind finds target null and throws.
    this.target = null;

    target.imBackground = null;
    target.back = null;
    target.lvHistory = null;
    target.search = null;
    target.btnPhoto = null;
  }
}
