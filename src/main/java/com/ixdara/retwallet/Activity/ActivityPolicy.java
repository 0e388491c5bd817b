/*
 * Shows a policy text screen: after binding views, it sets a background on the scroll container,
 * makes the text view scroll by itself, and closes the screen when the submit button is pressed.
 * The text view and the surrounding ScrollView can both scroll, so the touch listener decides
 * which one handles a drag.
 */
package com.ixdara.retwallet.Activity;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdara.retwallet.R;
import com.ixdara.retwallet.Utils.BackgroundUtils;
import com.ixdara.retwallet.Utils.LocaleHelper;

public class ActivityPolicy extends AppCompatActivity {

    @BindView(R.id.policy_text)
    TextView policy;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.submit)
    Button submit;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here, before super, means setContentView and every string
        // lookup in onCreate already resolve in the language LocaleHelper reports.
        super.attachBaseContext(LocaleHelper.updateBaseContextLocale(newBase,
                LocaleHelper.attachBaseContext(newBase).getLanguage()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        ButterKnife.bind(this);

        new BackgroundUtils(ActivityPolicy.this,sv, R.drawable.bg2).setBackground();
        policy.setMovementMethod(new ScrollingMovementMethod());
        // Let the text scroll on its own instead of the surrounding ScrollView
        policy.setOnTouchListener((v, event) -> {
            sv.requestDisallowInterceptTouchEvent (true);
            return false;
        });
        submit.setOnClickListener(view -> finish());
    }
}
