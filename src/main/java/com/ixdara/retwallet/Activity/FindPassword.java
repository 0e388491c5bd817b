/*
 * Password-recovery screen: the user types an ID and taps the second request button, which, after
 * a non-empty check, shows a dialog and posts the ID with type "2" to the server in
 * FindPasswordTask. The clickable flag blocks repeat taps until the dialog's button or onResume
 * resets it. The back image and the system back key both close the screen. The server's reply is
 * written to the log from the background thread.
 */
package com.ixdara.retwallet.Activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdara.retwallet.Comon.Define;
import com.ixdara.retwallet.Dialog.CustomOneDiaLog;
import com.ixdara.retwallet.R;
import com.ixdara.retwallet.Utils.BackgroundUtils;
import com.ixdara.retwallet.Utils.DeviceUtils;
import com.ixdara.retwallet.Utils.LocaleHelper;
import com.ixdara.retwallet.Utils.MiscUtils;
import com.ixdara.retwallet.Utils.SFSSLSocketFactory;
import com.ixdara.retwallet.Utils.SharedPrefManager;
import com.ixdara.retwallet.Utils.Ti2Log;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class FindPassword extends AppCompatActivity implements View.OnClickListener {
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
    ImageView imBackground;
    /**
     * Gate for the second request button; reset by the dialog listener and unconditionally by
     * onResume, so returning to the screen reopens it even while a request runs.
     */
    private boolean clickable = true;
    private CustomOneDiaLog customOneDiaLog;
    private static final String TAG = FindPassword.class.getSimpleName();
    private SharedPrefManager sharedPrefManager;
    private String countryCode;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the language LocaleHelper reports to the base context before onCreate, so
        // strings and layouts load in that locale.
        super.attachBaseContext(LocaleHelper.updateBaseContextLocale(newBase, LocaleHelper.attachBaseContext(newBase).getLanguage()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        // Binding follows setContentView, since the views are found in the inflated layout;
        // iniView needs them set.
        ButterKnife.bind(this);
        sharedPrefManager = SharedPrefManager.getInstance(getApplicationContext());
        countryCode = DeviceUtils.getCountryZipCode(FindPassword.this);
        new BackgroundUtils(FindPassword.this, imBackground, R.drawable.bg2).setBackground();
        iniView();
    }

    private void iniView() {
        back.setOnClickListener(this);
        btnRequest1.setOnClickListener(this);
        btnRequest2.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        clickable = true;
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shared by both dialogs on this screen, so either one reopens the gate when its
            // button is pressed.
            clickable = true;
            customOneDiaLog.dismiss();
        }
    };
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.reque_1:
                Toast.makeText(FindPassword.this, editMail.getText().toString(), Toast.LENGTH_SHORT).show();
                break;
            case R.id.reque_2:
                if (clickable) {
                    clickable = false;
                    // Trimmed check: an ID of only spaces, e.g. "  ", is treated as empty and
                    // shows the login_fail_id dialog with focus moved to the ID field.
                    if (editID.getText().toString().trim().matches("")) {
                        customOneDiaLog = new CustomOneDiaLog(FindPassword.this, getString(R.string.login_fail_id), false, listener);
                        customOneDiaLog.show();
                        editID.requestFocus();
                    } else {
                        // The dialog is shown and the request started in the same tap; the gate
                        // stays closed until this dialog's button is pressed.
                        customOneDiaLog = new CustomOneDiaLog(FindPassword.this, getString(R.string.send_message_addminintrator), true, listener);
                        customOneDiaLog.show();
                        new FindPasswordTask().execute();
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    private class FindPasswordTask extends AsyncTask<Void, Integer, String> {

        @Override
        protected String doInBackground(Void... params) {
            String rslt = postData();
            Ti2Log.i(TAG, "FindPasswordTask::doInBackground:" + rslt);
            return rslt;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

        }

        /**
         * Posts user_id exactly as typed, untrimmed, and the fixed type "2" as a UTF-8 form, with
         * Define.HTTP_REQUEST_TIMEOUT for both connecting and reading.
         */
        private String postData() {
            HttpClient httpClient = SFSSLSocketFactory.getHttpClient();
            HttpParams httpParams = httpClient.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, Define.HTTP_REQUEST_TIMEOUT);
            HttpConnectionParams.setSoTimeout(httpParams, Define.HTTP_REQUEST_TIMEOUT);

            String ret = null;
            try {
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("user_id", editID.getText().toString()));
                nameValuePairs.add(new BasicNameValuePair("type", "2"));

                MiscUtils.printParam(TAG,"https://service.example//board_write_pw_api",nameValuePairs);

                HttpPost httpPost = new HttpPost("https://service.example//board_write_pw_api");
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                HttpResponse httpResponse = httpClient.execute(httpPost, SFSSLSocketFactory.getHttpContext(false));
                ret = EntityUtils.toString(httpResponse.getEntity());

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // ret stays null only when a caught exception skipped the assignment; such failures
            // yield an empty string.
            return (ret != null) ? ret.trim() : "";
        }
    }
}
