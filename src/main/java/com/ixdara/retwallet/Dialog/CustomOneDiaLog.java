/*
 * Shows a dimmed, full-screen message dialog whose background image marks success or failure, with
 * one action button and an optional close icon. The constructors only store the text, flag and
 * listeners. onCreate reads them after ButterKnife fills the four view fields, so everything is
 * fixed at construction.
 */
package com.ixdara.retwallet.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdara.retwallet.R;

public class CustomOneDiaLog extends Dialog
{
    @BindView(R.id.tv_title)
    TextView mContentView;
    @BindView(R.id.dialog_background)
    ImageView imBackground;
    @BindView(R.id.im_close)
    ImageView imClose;
    @BindView(R.id.btn_check)
    Button mButton;

    private View.OnClickListener mListener;
    private View.OnClickListener mCloseListener;
    private String mContent, contentBtn;
    private boolean success;

    /**
     * Leaves the close listener null, so the close icon stays hidden.
     */
    public CustomOneDiaLog(Context context, String content, boolean success, View.OnClickListener listener)
    {
        super(context, R.style.Theme_AppCompat_NoActionBar);
        this.mContent = content;
        this.success = success;
        this.mListener = listener;
    }

    public CustomOneDiaLog(Context context, String content, boolean success, View.OnClickListener listener, View.OnClickListener closeListener)
    {
        super(context, R.style.Theme_AppCompat_NoActionBar);
        this.mContent = content;
        this.success = success;
        this.mListener = listener;
        this.mCloseListener = closeListener;
    }

    /**
     * Only constructor that replaces the button's layout text; it also leaves the close icon
     * hidden.
     */
    public CustomOneDiaLog(Context context, String content, boolean success, String contentBtn, View.OnClickListener listener)
    {
        super(context, R.style.Theme_AppCompat_NoActionBar);
        this.mContent = content;
        this.contentBtn = contentBtn;
        this.success = success;
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A fresh LayoutParams replaces the window's attributes instead of editing them; dimAmount
        // 0.8 sits on the scale from 0 (no dimming) to 1 (black).
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.8f;
        getWindow().setAttributes(params);

        setContentView(R.layout.custom_one_dialog);
        // Must follow setContentView, since the binder looks its views up in the window's decor
        // view and throws if one is missing.
        ButterKnife.bind(this);

        if(success) imBackground.setImageResource(R.drawable.dialog_success);
        else imBackground.setImageResource(R.drawable.dialog_fail);

        mContentView.setText(mContent);

        if(contentBtn != null) mButton.setText(contentBtn);

        if(mCloseListener != null)
        {
            imClose.setVisibility(View.VISIBLE);
            imClose.setOnClickListener(mCloseListener);
        }
        else {
            // INVISIBLE, not GONE, keeps the icon's space in the layout.
            imClose.setVisibility(View.INVISIBLE);
        }

        // The button does not dismiss the dialog by itself; with a null listener a click does
        // nothing.
        if(mListener != null) mButton.setOnClickListener(mListener);

    }
}
