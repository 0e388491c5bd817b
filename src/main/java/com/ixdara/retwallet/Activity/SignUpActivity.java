/*
 * Collects sign-up details from a form, checks them on the device, and posts them as a URL-encoded
 * form to a member join endpoint. It then reports the server's reply in a one-button dialog. A tap
 * on the sign-up button reads every field into instance strings and runs the checks in a fixed
 * order. Only then does it start CreateAccountTask, whose background postData reads those same
 * strings. The canSubmit flag blocks another submit until the user closes an error dialog; on
 * success the typed ID and password go back to the calling activity as its result and the screen
 * closes.
 */
package com.ixdara.retwallet.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdara.retwallet.Comon.Define;
import com.ixdara.retwallet.Dialog.CustomOneDiaLog;
import com.ixdara.retwallet.R;
import com.ixdara.retwallet.Utils.BackgroundUtils;
import com.ixdara.retwallet.Utils.DeviceUtils;
import com.ixdara.retwallet.Utils.LocaleHelper;
import com.ixdara.retwallet.Utils.SFSSLSocketFactory;
import com.ixdara.retwallet.Utils.SharedPrefManager;
import com.ixdara.retwallet.Utils.Ti2Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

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

public class SignUpActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = SignUpActivity.class.getSimpleName();
    @BindView(R.id.im_background)
    ScrollView imBackground;
    @BindView(R.id.id_signup)
    EditText editID;
    @BindView(R.id.password_signup)
    EditText editPassword;
    @BindView(R.id.password2_signup)
    EditText editPassword2;
    @BindView(R.id.email_signup)
    EditText editMail;
    @BindView(R.id.pin_signup)
    EditText editPin;
    @BindView(R.id.pin2_signup)
    EditText editPin2;
    @BindView(R.id.btn_signup)
    Button btnSignUp;
    @BindView(R.id.checkbox_signup)
    CheckBox checkBox;

    /**
     * Snapshots of the form taken on the UI thread when the button is tapped; postData reads these
     * rather than the views, so they must be set before the task starts.
     */
    private String ID, pass, pass2, mail, pin, pin2, countryCode;

    /**
     * Holds only the most recently shown dialog; both click listeners dismiss whatever this points
     * to.
     */
    private CustomOneDiaLog customOneDiaLog;
    private SharedPrefManager sharedPrefManager;
    /**
     * Cleared on each accepted tap and set again only by the error-dialog listener, so further
     * taps do nothing between a tap and the user closing its dialog. The success path never sets
     * it back, as that dialog closes the screen.
     */
    private boolean canSubmit=true;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale LocaleHelper picks is applied by wrapping the incoming context with its
        // language before the base is attached, so resources load in that language.
        Locale newLocale = LocaleHelper.attachBaseContext(newBase);
        super.attachBaseContext(LocaleHelper.updateBaseContextLocale(newBase, newLocale.getLanguage()));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        // Binding must follow setContentView, as it looks the views up in the inflated layout;
        // every @BindView field is null until then.
        ButterKnife.bind(this);
        new BackgroundUtils(this, imBackground, R.drawable.bg2).setBackground();
        sharedPrefManager= SharedPrefManager.getInstance(getApplicationContext());
        // Read once here and sent as the country field of the sign-up form.
        countryCode = DeviceUtils.getCountryZipCode(this);

        iniView();


    }

    private void iniView(){
        btnSignUp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the sign-up button is registered with this listener, so other ids fall through.
        switch (v.getId()){
            case R.id.btn_signup:
                if(canSubmit) {
                    canSubmit=false;
                    ID = editID.getText().toString();
                    pass = editPassword.getText().toString();
                    pass2 = editPassword2.getText().toString();
                    mail = editMail.getText().toString();
                    pin = editPin.getText().toString();
                    pin2 = editPin2.getText().toString();

                    // Checks run in the order ID, password, password match, mail, PIN, PIN match,
                    // terms box. The first failure shows its message, focuses that field and
                    // returns, leaving canSubmit false until the dialog's button runs listener.
                    // matches("") on the trimmed text is true for an empty or all-space entry, so
                    // "   " fails here.
                    if (ID.trim().matches("")) {
                        customOneDiaLog = new CustomOneDiaLog(SignUpActivity.this, getString(R.string.login_fail_id), false, listener);
                        customOneDiaLog.show();
                        editID.requestFocus();
                        return;
                    }
                    if (pass.trim().matches("")) {
                        customOneDiaLog = new CustomOneDiaLog(SignUpActivity.this, getString(R.string.login_fail_password), false, listener);
                        customOneDiaLog.show();
                        editPassword.requestFocus();
                        return;
                    }
                    // The pair is compared after trimming, so "abc " and "abc" match, yet the
                    // untrimmed values are what postData sends.
                    if (!pass2.trim().equals(pass.trim())) {
                        customOneDiaLog = new CustomOneDiaLog(SignUpActivity.this, getString(R.string.required_Confirmpass), false, listener);
                        customOneDiaLog.show();
                        editPassword2.requestFocus();
                        return;
                    }

                    // Only emptiness is checked on the device; a reply containing 7 is later shown
                    // as a duplicate or invalid mail.
                    if (mail.trim().matches("")) {
                        customOneDiaLog = new CustomOneDiaLog(SignUpActivity.this, getString(R.string.mail_invalidate), false, listener);
                        customOneDiaLog.show();
                        editMail.requestFocus();
                        return;
                    }

                    if (pin.trim().matches("")) {
                        customOneDiaLog = new CustomOneDiaLog(SignUpActivity.this, getString(R.string.required_pin), false, listener);
                        customOneDiaLog.show();
                        editPin.requestFocus();
                        return;
                    }
                    if (!pin2.trim().equals(pin.trim())) {
                        customOneDiaLog = new CustomOneDiaLog(SignUpActivity.this, getString(R.string.required_Confirmpin), false, listener);
                        customOneDiaLog.show();
                        editPin2.requestFocus();
                        return;
                    }
                    // The terms box has no field to focus, so this branch only shows the dialog.
                    if (!checkBox.isChecked()) {
                        customOneDiaLog = new CustomOneDiaLog(SignUpActivity.this, SignUpActivity.this.getResources().getString(R.string.checkbox_fail), false, listener);
                        customOneDiaLog.show();
                        return;
                    }

                    hideSoftKeyboard(SignUpActivity.this);
                    // A new task object is made per submit, as an AsyncTask instance can run only
                    // once.
                    new CreateAccountTask().execute();
                }
                break;
        }
    }

    /**
     * Closes the on-screen keyboard attached to the window of the view that currently has focus.
     */
    private static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Used by every error and failure dialog: closing it re-enables the sign-up button.
     */
    private View.OnClickListener listener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            canSubmit=true;
            customOneDiaLog.dismiss();
        }
    };

    /**
     * Used only by the success dialog. It hands the typed ID and password back to the activity
     * that started this one, with RESULT_OK, and closes this screen. It reads the views again, not
     * the snapshot fields.
     */
    private View.OnClickListener LogInListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            customOneDiaLog.dismiss();
            Intent intent = new Intent();
            intent.putExtra("ID", editID.getText().toString());
            intent.putExtra("password", editPassword.getText().toString());
            setResult(RESULT_OK,intent);
            finish();
        }
    };

    /**
     * Runs postData off the UI thread and turns the trimmed reply into a dialog back on the UI
     * thread.
     */
    private class CreateAccountTask extends AsyncTask<Void, Integer, String> {

        @Override
        protected String doInBackground(Void... params) {
            String returnString = postData();
            Ti2Log.i(TAG, "CreateAcc:doInBackground: " + returnString);
            return returnString;
        }

        @Override
        protected void onPostExecute(String string) {
            // An empty reply means postData caught an exception or the server sent an empty body,
            // and is shown as an internet failure.
            if (string!=null&&!string.equals("")){

                // The bare reply 1 counts as success and is stored as the unique user id; any
                // other reply, 100 among them, is an error code.
                if (string.equals("1")){
                    sharedPrefManager.putStringExtra("USER_UNIQUE_ID",string);
                    customOneDiaLog = new CustomOneDiaLog(SignUpActivity.this, "Success to join member", true, LogInListener);
                    customOneDiaLog.show();
                    return;
                }
                // Each check that matches overwrites message, so the last matching code wins. A
                // reply of 27 ends as the mail message, and any reply holding 100 ends as the
                // register failure. A reply matching none of these shows an empty message.
                String message="";

                if (string.contains("2"))
                    message="Invalid member ID";
                if (string.contains("3"))
                    message="Invalid password";
                if (string.contains("4"))
                    message="Invalid pin number";
                if (string.contains("5"))
                    message="Invalid country code";
                if (string.contains("6"))
                    message="Invalid tel number";
                if (string.contains("7"))
                    message="Duplicate or invalid mail";
                if (string.contains("100"))
                    message="Fail to register member";

                customOneDiaLog = new CustomOneDiaLog(SignUpActivity.this, message, false, listener);
                customOneDiaLog.show();

            }else {
                customOneDiaLog = new CustomOneDiaLog(SignUpActivity.this, getString(R.string.failInternet), false, listener);
                customOneDiaLog.show();
            }

        }

        private String postData() {
            String result="";
            // Both the connect and read timeouts on the client's parameters are set to the same
            // Define.HTTP_REQUEST_TIMEOUT value.
            HttpClient httpClient = SFSSLSocketFactory.getHttpClient();
            HttpParams httpParams=httpClient.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, Define.HTTP_REQUEST_TIMEOUT);
            HttpConnectionParams.setSoTimeout(httpParams, Define.HTTP_REQUEST_TIMEOUT);

            try {
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                // The ID goes out twice, as username1 and userid, and both confirmation fields are
                // sent alongside the values they confirm; domain is fixed to RET.
                nameValuePairs.add(new BasicNameValuePair("username1", ID));
                nameValuePairs.add(new BasicNameValuePair("userid", ID));
                nameValuePairs.add(new BasicNameValuePair("mail", mail));
                nameValuePairs.add(new BasicNameValuePair("password", pass));
                nameValuePairs.add(new BasicNameValuePair("password2", pass2));
                nameValuePairs.add(new BasicNameValuePair("pin", pin));
                nameValuePairs.add(new BasicNameValuePair("pin2", pin2));
                nameValuePairs.add(new BasicNameValuePair("country", countryCode));
                nameValuePairs.add(new BasicNameValuePair("domain", "RET"));


                HttpPost httpPost = new HttpPost("https://api.signup.example/member/join_api");
                // Fields are form-encoded as UTF-8 so non-ASCII input keeps its characters.
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                HttpResponse httpResponse = httpClient.execute(httpPost);
                // The whole response body is read as a string whatever the HTTP status, so any
                // body reaches onPostExecute and is read as a reply code.
                result = EntityUtils.toString(httpResponse.getEntity());


            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Trimming strips whitespace or a line break around the body, so a reply of 1 followed
            // by a newline still equals 1.
            if (result!=null&&!result.equals(""))
                result=result.trim();

            return result;
        }
    }




}
