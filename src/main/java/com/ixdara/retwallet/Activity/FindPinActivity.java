/*
 * Shows a form with email and ID fields, two request buttons and a back image, drawn over a
 * background applied to its scroll container. It holds no state of its own and starts no network
 * request. The back image and the system back key both just finish it.
 */
package com.ixdara.retwallet.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdara.retwallet.R;
import com.ixdara.retwallet.Utils.BackgroundUtils;
import com.ixdara.retwallet.Utils.LocaleHelper;

public class FindPinActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = FindPinActivity.class.getSimpleName();
    @BindView(R.id.edit_email)
    EditText editMail;
    @BindView(R.id.edit_ID)
    EditText editID;
    @BindView(R.id.im_back)
    ImageView back;
    @BindView(R.id.reque_1)
    Button btnRequest1;
    @BindView(R.id.reque_2)
    Button btnRequest2;
    @BindView(R.id.im_background)
    ScrollView imBackground;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the language LocaleHelper reports to the base context before onCreate, so the
        // toast strings and layout load in that locale.
        super.attachBaseContext(LocaleHelper.updateBaseContextLocale(newBase, LocaleHelper.attachBaseContext(newBase).getLanguage()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pin);
        // Binding must follow setContentView so the views exist; iniView then attaches this
        // activity as the click listener for all three clickable views.
        ButterKnife.bind(this);

        new BackgroundUtils(FindPinActivity.this, imBackground, R.drawable.bg2).setBackground();
        iniView();
    }

    private void iniView() {
        btnRequest1.setOnClickListener(this);
        btnRequest2.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.reque_1:
                Toast.makeText(FindPinActivity.this, getString(R.string.construction), Toast.LENGTH_LONG).show();
                break;
            case R.id.reque_2:
                Toast.makeText(FindPinActivity.this, getString(R.string.construction), Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
}
