/*
 * ButterKnife binder for CustomOneDiaLog: it looks up the four views by id and writes them into
 * the dialog's fields, and unbind clears them again.
 */
package com.ixdara.retwallet.Dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdara.retwallet.R;

public class CustomOneDiaLog_ViewBinding implements Unbinder
{
    private CustomOneDiaLog target;

    public CustomOneDiaLog_ViewBinding(CustomOneDiaLog target)
    {
        // Searches the decor view, so it only works once setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    public CustomOneDiaLog_ViewBinding(CustomOneDiaLog target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted string names the field in that error.
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mContentView'", TextView.class);
        target.mButton = Utils.findRequiredViewAsType(source, R.id.btn_check, "field 'mButton'", Button.class);
        target.imBackground = Utils.findRequiredViewAsType(source, R.id.dialog_background, "field 'imBackground'", ImageView.class);
        target.imClose = Utils.findRequiredViewAsType(source, R.id.im_close, "field 'imClose'", ImageView.class);
    }

    @Override
    public void unbind()
    {
        CustomOneDiaLog target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentView = null;
        target.mButton = null;
        target.imBackground = null;
        target.imClose = null;
    }
}
