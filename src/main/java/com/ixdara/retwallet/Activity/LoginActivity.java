/*
 * Runs the login screen. It pre-fills the ID and password from shared preferences or from a
 * finished sign-up screen, and checks that neither field is blank. It then posts the credentials
 * as a form on a background thread through LoginTask and reads the JSON reply's ret code. On
 * success it stores the user's fields and opens HomeActivity; on any other outcome it shows a
 * dialog. The shared clickable flag blocks repeated taps while a sign-up screen, a request or a
 * dialog is pending. The flag is cleared when a tap starts work and set again by onResume or by a
 * dialog button.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ixdara.retwallet.Comon.BindDataSpinner;
import com.ixdara.retwallet.Comon.Define;
import com.ixdara.retwallet.Dialog.CustomOneDiaLog;
import com.ixdara.retwallet.Models.Result;
import com.ixdara.retwallet.Models.UserInfo;
import com.ixdara.retwallet.R;
import com.ixdara.retwallet.Utils.BackgroundUtils;
import com.ixdara.retwallet.Utils.CountryToPhonePrefix;
import com.ixdara.retwallet.Utils.DeviceUtils;
import com.ixdara.retwallet.Utils.LocaleHelper;
import com.ixdara.retwallet.Utils.MiscUtils;
import com.ixdara.retwallet.Utils.SFSSLSocketFactory;
import com.ixdara.retwallet.Utils.SharedPrefManager;
import com.ixdara.retwallet.Utils.Ti2Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * Handles clicks itself: iniView registers this activity as the listener for all four clickable
 * views.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * onActivityResult checks for this request code to recognise a result coming back from
     * SignUpActivity.
     */
    private static final int REQ_SIGNUP = 10;
    private CustomOneDiaLog customOneDiaLog;
    /**
     * Filled from the device in onCreate; if it is still blank when login is pressed, it is
     * derived from the locale's country before the task starts.
     */
    private String countryCode;

    @BindView(R.id.spinner)
    Spinner spinner;

    @BindView(R.id.btn_sign_up)
    Button btnSignUp;

    @BindView(R.id.btn_login)
    Button btnLogin;

    @BindView(R.id.id_login)
    EditText editID;

    @BindView(R.id.password_login)
    EditText editPassword;

    @BindView(R.id.im_background)
    ImageView imBackground;

    @BindView(R.id.policy)
    TextView policy;

    @BindView(R.id.forget_password)
    TextView forget_password;

    /**
     * Guards the sign-up and login buttons against double taps; the policy and forgot-password
     * links ignore it.
     */
    private boolean clickable = true;

    private SharedPrefManager sharedPrefManager;

    /**
     * Copied from the text fields on the main thread before the task starts; postData reads both,
     * and userPass is saved after a successful login.
     */
    private String userID;
    private String userPass;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context in the stored language before any resources load, so every string
        // on this screen resolves in that language.
        super.attachBaseContext(LocaleHelper.updateBaseContextLocale(newBase, LocaleHelper.attachBaseContext(newBase).getLanguage()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Must run after setContentView so the @BindView fields find their views, and before any
        // of those fields are used.
        ButterKnife.bind(this);

        sharedPrefManager=SharedPrefManager.getInstance(getApplicationContext());

        // Trimmed so the blank check at login treats a whitespace-only code as empty.
        countryCode=DeviceUtils.getCountryZipCode(this).trim();
        new BindDataSpinner(this,spinner,LoginActivity.this).Spinner();

        new BackgroundUtils(LoginActivity.this, imBackground, R.drawable.bg2).setBackground();

        iniView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a sign-up that returns RESULT_OK fills the fields; a cancelled sign-up leaves them
        // as they were.
        if(requestCode==REQ_SIGNUP && resultCode==RESULT_OK){
            String ID=data.getStringExtra("ID");
            String password=data.getStringExtra("password");

            editID.setText(ID);
            editPassword.setText(password);
        }
    }

    private void iniView(){
        btnSignUp.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        policy.setOnClickListener(this);
        forget_password.setOnClickListener(this);

        String id=sharedPrefManager.getStringExtra("USER_ID");
        String password=sharedPrefManager.getStringExtra("USER_PASS");

        // A key that was never saved returns null here, and the field is then left empty.
        if(id!=null){
            editID.setText(id);
        }
        if(password!=null){
            editPassword.setText(password);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_sign_up:
                if(clickable){
                    clickable=false;
                    Intent intent_sign_up=new Intent(LoginActivity.this, SignUpActivity.class);
                    // Started for a result so the new ID and password come back through
                    // onActivityResult.
                    startActivityForResult(intent_sign_up, REQ_SIGNUP);
                }
                break;
            case R.id.forget_password:
                startActivity(new Intent(getApplicationContext(), FindPassword.class));
                break;
            case R.id.policy:
                startActivity(new Intent(getApplicationContext(), ActivityPolicy.class));
                break;
            case R.id.btn_login:
                if(clickable){
                    clickable=false;

                    userID=editID.getText().toString();
                    userPass=editPassword.getText().toString();

                    // The trimmed text matches "" only when it is empty, so input such as "   " is
                    // rejected. The dialog's listener re-enables the button.
                    if(userID.trim().matches("")){
                        customOneDiaLog=new CustomOneDiaLog(this,getResources().getString(R.string.login_fail_id),false,listener);
                        customOneDiaLog.show();
                        editID.setFocusable(true);
                        return;
                    }

                    if(userPass.trim().matches("")){
                        customOneDiaLog=new CustomOneDiaLog(this,getResources().getString(R.string.login_fail_password),false,listener);
                        customOneDiaLog.show();
                        editPassword.setFocusable(true);
                        return;
                    }
                    if(countryCode.trim().matches("")){
                        // Fallback: for example, a locale country of "KR" is passed to
                        // CountryToPhonePrefix to get a dialing prefix.
                        String countryISO = getApplicationContext().getResources().getConfiguration().locale.getCountry();
                        countryCode = new CountryToPhonePrefix().prefixFor(countryISO);
                    }
                    // A new task is created for each attempt because an AsyncTask instance can be
                    // executed only once.
                    new LoginTask().execute();
                }
                break;
        }
    }

    /**
     * Used for blank-field and no-reply dialogs. customOneDiaLog always holds the dialog shown
     * last, and that is the one this closes.
     */
    private View.OnClickListener listener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clickable=true;
            customOneDiaLog.dismiss();
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // Restores the button after returning from SignUpActivity, which left clickable false.
        clickable=true;
    }
    /**
     * Used after the server rejects a login: it also clears the password field so the user
     * re-enters it.
     */
    private View.OnClickListener failListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clickable=true;
            editPassword.setText("");
            customOneDiaLog.dismiss();
        }
    };

    /**
     * postData runs on a worker thread, and onPostExecute runs back on the main thread, where the
     * dialogs and UI calls are allowed.
     */
    private class LoginTask extends AsyncTask<Void, Integer, String> {

        public LoginTask() {
        }

        @Override
        protected String doInBackground(Void... params) {
            // postData returns an empty string when the request throws, so that case reaches
            // onPostExecute as "".
            String result=postData();
            Ti2Log.i(TAG,"Login:Background: "+result);
            return result;
        }

        @Override
        protected void onPostExecute(String response) {

            Gson gson=new Gson();

            Result result;
            try {
                // Gson returns null for an empty string, so a failed request ends in the same null
                // branch as unparseable text.
                result=gson.fromJson(response,Result.class);
            } catch (JsonParseException e) {
                // An error page instead of JSON is shown like a failed request.
                result=null;
            }

            // Uses the plain listener here, so the password field keeps its text for a retry.
            if(result==null){
                String failInternet=getResources().getString(R.string.failInternet);
                customOneDiaLog=new CustomOneDiaLog(LoginActivity.this,failInternet,false,listener);
                customOneDiaLog.show();
                return;
            }

            String ret = result.getRet();

            // ret "1" is success. "2" and "3" each show their own string, and any other value
            // shows the connection-failure text; all three of these use failListener.
            if (ret.equals("1")) {
                // Parses the same reply a second time, as UserInfo, to read the user's fields.
                UserInfo user = gson.fromJson(response, UserInfo.class);
                Ti2Log.i(TAG, "==> XXXX result:" + user.toString());
                sharedPrefManager.putStringExtra("USER_UNIQUE_ID", user.getUser_no());
                sharedPrefManager.putStringExtra("USER_ID", user.getUser_id());
                sharedPrefManager.putStringExtra("USER_PHONE_NUMBER", user.getUser_id());
                sharedPrefManager.putStringExtra("USER_ADDR", user.getAddr());
                // Saved so that iniView pre-fills both fields the next time this screen opens.
                sharedPrefManager.putStringExtra("USER_PASS", userPass);

                Intent login_to_main = new Intent(LoginActivity.this, HomeActivity.class);
                startActivity(login_to_main);
                // Removes the login screen from the back stack, so pressing back on the home
                // screen does not return here.
                finish();
                return;
            }else if(ret.equals("2")){
                String ID_PASS_WRONG=getResources().getString(R.string.check_login_2);
                customOneDiaLog=new CustomOneDiaLog(LoginActivity.this,ID_PASS_WRONG,false,failListener);
                customOneDiaLog.show();
            }else if (ret.equals("3")) {
                String ID_PASS_EXPIRED=getResources().getString(R.string.check_login_3);
                customOneDiaLog=new CustomOneDiaLog(LoginActivity.this,ID_PASS_EXPIRED,false,failListener);
                customOneDiaLog.show();
            }else{
                String failInternet=getResources().getString(R.string.failInternet);
                customOneDiaLog=new CustomOneDiaLog(LoginActivity.this,failInternet,false,failListener);
                customOneDiaLog.show();
                return;
            }
        }

        /**
         * Sends userid, password and a fixed domain as a UTF-8 url-encoded POST. It returns the
         * reply body trimmed, or "" when the request fails.
         */
        private String postData() {
            String result = "";
            HttpClient httpclient = SFSSLSocketFactory.getHttpClient();
            HttpPost httppost;

            HttpParams httpParameters = httpclient.getParams();

            // Both the connect timeout and the socket read timeout use the same value, in
            // milliseconds as HttpConnectionParams expects.
            HttpConnectionParams.setConnectionTimeout(httpParameters, Define.HTTP_REQUEST_TIMEOUT);
            HttpConnectionParams.setSoTimeout(httpParameters, Define.HTTP_REQUEST_TIMEOUT);

            try {
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("userid", userID));
                nameValuePairs.add(new BasicNameValuePair("password", userPass));
                nameValuePairs.add(new BasicNameValuePair("domain", "RET"));

                // The context from SFSSLSocketFactory is passed to execute together with the
                // client from the same class.
                HttpContext localContext = SFSSLSocketFactory.getHttpContext(true);
                MiscUtils.printParam(TAG, "https://api.example/member/login_api", nameValuePairs);
                httppost = new HttpPost("https://api.example/member/login_api");

                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                HttpResponse response = httpclient.execute(httppost, localContext);
                // Reads the whole response body into a string using the charset the entity
                // declares.
                result = EntityUtils.toString(response.getEntity());

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // result starts as "" and only changes when the body is read, so after any exception
            // this returns "". Trimming strips surrounding whitespace before the JSON is parsed.
            return result != null ? result.trim() : "";
        }
    }
}
