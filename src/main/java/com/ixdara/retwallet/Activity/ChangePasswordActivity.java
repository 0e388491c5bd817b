/*
 * Changes the password of the user whose id SharedPrefManager holds. Pressing the change button
 * checks the three fields in order, showing a dialog and stopping at the first failure, then
 * starts ChangePasswordTask. That task posts the form to the server off the main thread and
 * returns the trimmed response text. onPostExecute turns that text into a message dialog; only a
 * success reply uses the success listener, which saves the new password in shared preferences and
 * finishes with RESULT_OK. customOneDiaLog is reassigned before each dialog is shown, and the
 * listeners dismiss whatever it holds.
 */
package com.ixdara.retwallet.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdara.retwallet.Comon.Define;
import com.ixdara.retwallet.Dialog.CustomOneDiaLog;
import com.ixdara.retwallet.R;
import com.ixdara.retwallet.Utils.BackgroundUtils;
import com.ixdara.retwallet.Utils.LocaleHelper;

import com.ixdara.retwallet.Utils.SFSSLSocketFactory;
import com.ixdara.retwallet.Utils.SharedPrefManager;
import com.ixdara.retwallet.Utils.Ti2Log;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener{
    private static final String TAG=ChangePasswordActivity.class.getSimpleName();
    @BindView(R.id.edit_current_password)
    EditText editCurrent;
    @BindView(R.id.new_password)
    EditText editNewPass;
    @BindView(R.id.edit_confirm_password)
    EditText editConfirmPass;
    @BindView(R.id.btn_change)
    Button btnChange;
    private CustomOneDiaLog customOneDiaLog;
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            customOneDiaLog.dismiss();
        }
    };
    @BindView(R.id.im_back)
    ImageView back;
    @BindView(R.id.im_background)
    ScrollView imBackground;
    private SharedPrefManager sharedPrefManager;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.updateBaseContextLocale(newBase,
                LocaleHelper.attachBaseContext(newBase).getLanguage()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        // Kept for the success listener, which writes the new password through this instance.
        sharedPrefManager=SharedPrefManager.getInstance(getApplicationContext());
        new BackgroundUtils(ChangePasswordActivity.this,imBackground, R.drawable.bg2)
                .setBackground();
        iniView();
    }

    private void iniView() {
        back.setOnClickListener(this);
        btnChange.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_change:
                String current = editCurrent.getText().toString();
                String newPass = editNewPass.getText().toString();
                String confirm = editConfirmPass.getText().toString();
                // Both emptiness checks trim first, so a password made only of spaces counts as
                // empty.
                if (current.trim().matches("")) {
                    customOneDiaLog = new CustomOneDiaLog(
                            ChangePasswordActivity.this,
                            getResources().getString(R.string.required_old_password),
                            false,
                            listener);
                    customOneDiaLog.show();
                    editCurrent.setFocusable(true);
                    return;
                }

                if (newPass.trim().matches("")) {
                    customOneDiaLog = new CustomOneDiaLog(
                            ChangePasswordActivity.this,
                            getResources().getString(R.string.required_new_password),
                            false,
                            listener);
                    customOneDiaLog.show();
                    editNewPass.setFocusable(true);
                    return;
                }

                // Equality is tested on trimmed values, but postData sends the raw text: a new
                // password "abc " with confirm "abc" passes here yet reaches the server as two
                // different fields.
                if (!confirm.trim().equals(newPass.trim())) {
                    customOneDiaLog = new CustomOneDiaLog(
                            ChangePasswordActivity.this,
                            getResources().getString(R.string.required_confirm_password),
                            false,
                            listener);
                    customOneDiaLog.show();
                    editConfirmPass.setFocusable(true);
                    return;
                }
                new ChangePasswordTask().execute();


                break;
            case R.id.im_back:
                finish();
                break;
        }
    }

    /**
     * Runs postData on a background thread and hands its string, which is never null, to
     * onPostExecute on the UI thread.
     */
    private class ChangePasswordTask extends AsyncTask<Void, Integer, String> {
        @Override
        protected String doInBackground(Void... params) {
            String rep = postData();
            Ti2Log.i(TAG,"ChangePassWordTask:doBackground:" + rep);
            return rep;
        }

        @Override
        protected void onPostExecute(String s) {
            // The reply is matched by substring, not parsed: a body containing "ret":"99" is
            // success, so a body of {"ret":"2"} falls through to the new-password message.
            if (s.contains("ret\":\"99")) {
                customOneDiaLog = new CustomOneDiaLog(ChangePasswordActivity.this,
                        getResources().getString(R.string.password_change_success),
                        true, success);
                customOneDiaLog.show();
            } else {
                if (s.contains("ret\":\"1")) {
                    s = getString(R.string.current_password_invalidate);
                } else if (s.contains("ret\":\"2")) {
                    s = getString(R.string.new_password_incorrect);
                } else if (s.equals("")) {
                    s = getString(R.string.failInternet);
                }
                customOneDiaLog = new CustomOneDiaLog(ChangePasswordActivity.this, s, false, listener);
                customOneDiaLog.show();
            }
        }

        private String postData() {
            // The connect and read timeouts are both set to Define.HTTP_REQUEST_TIMEOUT, in
            // milliseconds, on the client's parameters before the request.
            HttpClient httpClient = SFSSLSocketFactory.getHttpClient();
            HttpParams httpParameters  = httpClient.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, Define.HTTP_REQUEST_TIMEOUT);
            HttpConnectionParams.setSoTimeout(httpParameters, Define.HTTP_REQUEST_TIMEOUT);
            String res = null;
            try {
                ArrayList<NameValuePair> nameValuePair = new ArrayList<>();
                nameValuePair.add(new BasicNameValuePair("prev_password" ,
                        editCurrent.getText().toString()));
                // user_id comes from the id SharedPrefManager stores under "RET"; the three
                // password fields are sent exactly as typed.
                nameValuePair.add(new BasicNameValuePair("user_id" ,
                        SharedPrefManager.getId("RET")));
                nameValuePair.add(new BasicNameValuePair("password" ,
                        editNewPass.getText().toString()));
                nameValuePair.add(new BasicNameValuePair("password2" ,
                        editConfirmPass.getText().toString()));
                HttpPost post = new HttpPost("https://coinstore.example/member/change_api");
                // Fields are sent as a UTF-8 form-encoded body, so non-ASCII passwords keep their
                // bytes.
                UrlEncodedFormEntity entity =
                        new UrlEncodedFormEntity(nameValuePair, "UTF-8");
                post.setEntity(entity);
                // The response entity is read fully into a string; the HTTP context comes from
                // SFSSLSocketFactory.getHttpContext(false).
                res = EntityUtils.toString(httpClient.execute(post, SFSSLSocketFactory
                        .getHttpContext(false)).getEntity());
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A null left by an exception becomes "", which onPostExecute reads as a connection
            // failure; otherwise leading and trailing whitespace is removed before matching.
            if (res != null) {
                res = res.trim();
            } else {
                res = "";
            }
            return res;
        }
    }

    private View.OnClickListener success = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The stored password is updated only after the server reported success and the user
            // tapped the dialog, and it takes the untrimmed text of the new-password field.
            sharedPrefManager.putStringExtra("USER_PASS",editNewPass.getText().toString());

            Intent intent = new Intent();
            // The caller receives RESULT_OK plus REP_CHANGE_PASS, a localized success message it
            // can show.
            intent.putExtra("REP_CHANGE_PASS",
                    getString(R.string.change_password_success));
            setResult(RESULT_OK, intent);
            customOneDiaLog.dismiss();
            finish();
        }
    };
}
