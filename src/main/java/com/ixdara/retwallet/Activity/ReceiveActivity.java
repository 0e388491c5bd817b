/*
 * Shows the wallet address stored at login in two forms, as text and as a QR image loaded from a
 * remote chart service. The copy button puts the shown text on the clipboard, and the back icon
 * closes the screen.
 */
package com.ixdara.retwallet.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdara.retwallet.R;
import com.ixdara.retwallet.Utils.BackgroundUtils;
import com.ixdara.retwallet.Utils.DeviceUtils;
import com.ixdara.retwallet.Utils.LocaleHelper;
import com.ixdara.retwallet.Utils.SharedPrefManager;
import com.squareup.picasso.Picasso;

public class ReceiveActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = ReceiveActivity.class.getSimpleName();

    @BindView(R.id.im_background)
    ScrollView imBackground;

    @BindView(R.id.im_receive)
    ImageView receive;

    @BindView(R.id.address_wallet)
    TextView address;

    @BindView(R.id.im_back)
    ImageView imBack;

    @BindView(R.id.btn_copy)
    Button btnCopy;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.updateBaseContextLocale(newBase, LocaleHelper.attachBaseContext(newBase).getLanguage()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive);

        ButterKnife.bind(this);

        new BackgroundUtils(this, imBackground, R.drawable.bg2).setBackground();

        // Reads the "USER_ADDR" value that LoginActivity saves after a successful login.
        String address_wallet = SharedPrefManager.getInstance(getApplicationContext()).getStringExtra("USER_ADDR");

        address.setText(address_wallet);

        // The address is placed in the chl parameter, which is the QR data, and chs asks for a 300
        // by 300 image.
        String google_chart = "https://chart.googleapis.com/chart?chs=300x300&cht=qr&chl=" + address_wallet + "&choe=UTF-8";

        // Picasso downloads the image in the background and sets it on the ImageView when it
        // arrives.
        Picasso.with(this)
                .load(google_chart)
                .into(receive);

        iniView();

    }

    private void iniView() {
        imBack.setOnClickListener(this);
        btnCopy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_copy:
                // Copies the text the view is showing, which is the stored address set in
                // onCreate.
                String copy_address = address.getText().toString();
                DeviceUtils.setClipBoardLink(this, copy_address);
                break;
            case R.id.im_back:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Marks the activity as finishing, then lets the default back handling run.
        finish();
        super.onBackPressed();
    }

}
