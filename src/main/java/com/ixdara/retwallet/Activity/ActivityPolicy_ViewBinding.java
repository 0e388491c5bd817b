/*
 * Fills and clears the view fields of ActivityPolicy; ButterKnife.bind(this) constructs it with
 * the activity, and unbind clears the fields again.
 */
package com.ixdara.retwallet.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdara.retwallet.R;

public class ActivityPolicy_ViewBinding implements Unbinder {
  private ActivityPolicy target;

  public ActivityPolicy_ViewBinding(ActivityPolicy target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityPolicy_ViewBinding(ActivityPolicy target, View source) {
    this.target = target;

    // findRequiredViewAsType casts the view found under each id to the field's type; the quoted
    // field name appears in the error raised when the view is missing.
    target.policy = Utils.findRequiredViewAsType(source, R.id.policy_text, "field 'policy'", TextView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
  }

  @Override
  public void unbind() {
    ActivityPolicy target = this.target;
    // A second unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.policy = null;
    target.sv = null;
    target.submit = null;
  }
}
