/*
 * Assigns each of HomeActivity's bound view fields, from the background image and drawer to the
 * menu rows and the balance text, the view found by ID under a root view, and sets them to null on
 * unbind. HomeActivity uses these fields in click handlers, onResume and the balance task, so they
 * are usable only between binding and unbind.
 */
package com.ixdara.retwallet.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdara.retwallet.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // The decor view is the activity's window root; views are found under it only after
    // setContentView, which HomeActivity calls before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.imBackground = Utils.findRequiredViewAsType(source, R.id.im_background, "field 'imBackground'", ImageView.class);
    target.imNavigation = Utils.findRequiredViewAsType(source, R.id.im_navigation, "field 'imNavigation'", ImageView.class);
    // The drawer is bound as a DrawerLayout because HomeActivity opens and closes it at the END
    // gravity; a view of another class here makes the lookup throw.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'share'", LinearLayout.class);
    target.receive = Utils.findRequiredViewAsType(source, R.id.layout_receive, "field 'receive'", LinearLayout.class);
    target.history = Utils.findRequiredViewAsType(source, R.id.layout_history, "field 'history'", LinearLayout.class);
    target.logout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'logout'", LinearLayout.class);
    target.changePass = Utils.findRequiredViewAsType(source, R.id.change_password, "field 'changePass'", LinearLayout.class);
    target.FindPin = Utils.findRequiredViewAsType(source, R.id.find_pin_number, "field 'FindPin'", LinearLayout.class);
    target.Send = Utils.findRequiredViewAsType(source, R.id.layout_send, "field 'Send'", LinearLayout.class);
    target.BalanceCoin = Utils.findRequiredViewAsType(source, R.id.balance_coin, "field 'BalanceCoin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes a repeat unbind throw instead of nulling the fields
    // twice.
    this.target = null;

    target.imBackground = null;
    target.imNavigation = null;
    target.drawerLayout = null;
    target.share = null;
    target.receive = null;
    target.history = null;
    target.logout = null;
    target.changePass = null;
    target.FindPin = null;
    target.Send = null;
    target.BalanceCoin = null;
  }
}
