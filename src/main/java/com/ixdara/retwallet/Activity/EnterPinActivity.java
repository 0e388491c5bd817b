/*
 * Asks for the wallet PIN before a coin transfer and, when the server accepts it, sends the
 * transfer whose address, coin and amount came in the launching intent's extras. A tap on Done
 * runs PinCheckTask off the main thread. Its reply either shows an error dialog or chains straight
 * into SendCoinTask, which posts the transfer and then closes the screen. The clickable flag and
 * the task field together gate Done so only one check or send runs at a time, and the dialog
 * listeners reopen the gate. Failures go back to the caller as RESULT_CANCELED with a reason under
 * REP_REASON.
 */
package com.ixdara.retwallet.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixdara.retwallet.Comon.Define;
import com.ixdara.retwallet.Dialog.CustomOneDiaLog;
import com.ixdara.retwallet.Models.Result;
import com.ixdara.retwallet.R;
import com.ixdara.retwallet.Utils.BackgroundUtils;
import com.ixdara.retwallet.Utils.LocaleHelper;
import com.ixdara.retwallet.Utils.MiscUtils;
import com.ixdara.retwallet.Utils.SFSSLSocketFactory;
import com.ixdara.retwallet.Utils.SharedPrefManager;
import com.ixdara.retwallet.Utils.SoundManager;
import com.ixdara.retwallet.Utils.Ti2Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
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

public class EnterPinActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Intent extra key under which a text reason goes with each RESULT_CANCELED result this screen
     * sets.
     */
    public static final String REP_REASON = "REP_REASON";
    private static final String TAG = EnterPinActivity.class.getSimpleName();
    @BindView(R.id.btn_done)
    Button btnDone;
    @BindView(R.id.im_background)
    ImageView imBackground;
    @BindView(R.id.pin_number)
    EditText editPin;
    /**
     * Most recently shown dialog; both listeners dismiss it through this field, so each new dialog
     * must replace the reference before show().
     */
    private CustomOneDiaLog customOneDiaLog;
    /**
     * Gate for the Done button: cleared when a tap is accepted and set again only by a dialog's
     * button or by onResume, so a second tap during a dialog or request is ignored.
     */
    private boolean clickable = true;
    /** The PIN check or coin send last started; the gate stays closed while it runs. */
    private AsyncTask<?, ?, ?> task;
    private SharedPrefManager sharedPrefManager;
    /**
     * Transfer details read from the launching intent's extras in iniView; any may be null if the
     * extra is absent, and coinNumber must parse as a double before SendCoinTask can start.
     */
    private String coinNumber;
    private String coinAddress;
    private String coinName;
    public Intent intent;

    @Override
    protected void attachBaseContext(Context context) {
        // Wraps the base context in the language LocaleHelper reports, so every getString and
        // layout in this screen resolves in that locale; the framework runs this before onCreate.
        super.attachBaseContext(LocaleHelper.updateBaseContextLocale(context, LocaleHelper.attachBaseContext(context).getLanguage()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_pin);
        // Binding must follow setContentView because it looks the annotated views up in the
        // inflated layout; iniView relies on btnDone being set.
        ButterKnife.bind(this);
        sharedPrefManager = SharedPrefManager.getInstance(getApplicationContext());
        new BackgroundUtils(EnterPinActivity.this, imBackground, R.drawable.dialog_success).setBackground();
        iniView();
    }

    private void iniView() {
        intent = getIntent();
        coinAddress = intent.getStringExtra("coinAddress");
        coinName = intent.getStringExtra("coinName");
        coinNumber = intent.getStringExtra("coinNumber");
        btnDone.setOnClickListener(this);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reopens the Done gate when the user acknowledges an error dialog; the typed PIN is
            // kept, unlike failListener, which also clears it.
            clickable = true;
            customOneDiaLog.dismiss();
        }
    };
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_done:
                if (clickable) {
                    clickable = false;
                    // Trimming first means a PIN of only spaces, e.g. "   ", counts as empty; the
                    // gate stays closed until the dialog's button is pressed.
                    if (editPin.getText().toString().trim().matches("")) {
                        customOneDiaLog = new CustomOneDiaLog(EnterPinActivity.this, getString(R.string.value_not_empty), false, getString(R.string.check2), listener);
                        customOneDiaLog.show();
                        editPin.setFocusable(true);
                    } else {
                        task = new PinCheckTask().execute();
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the gate when the screen returns, unless a PIN check or coin send still runs.
        clickable = task == null || task.getStatus() == AsyncTask.Status.FINISHED;
    }

    @Override
    public void onBackPressed() {
        intent = new Intent();
        intent.putExtra(REP_REASON, "Cancel");
        // Callers read the reason from the REP_REASON extra.
        setResult(RESULT_CANCELED, intent);
        finish();
        super.onBackPressed();
    }

    private class PinCheckTask extends AsyncTask<Void, Integer, String> {

        @Override
        protected String doInBackground(Void... params) {
            String rslt = postData();
            Ti2Log.i(TAG, "PinCheckTask::doInBackground:" + rslt);
            return rslt;
        }


        @Override
        protected void onPostExecute(String rslt) {
            // The user left with back while the check ran: nothing is shown or sent.
            if (isFinishing()) return;
            // Exact codes are tested before the substring test, so a body of exactly "1", "2" or
            // "100" shows its own dialog; any other body containing "true" starts the send, and
            // anything else, including the empty string from a failed request, shows the generic
            // failure dialog.
            if (rslt.equals("1")) {
                customOneDiaLog = new CustomOneDiaLog(EnterPinActivity.this, getString(R.string.id_invalid), false, getString(R.string.check2), listener);
                customOneDiaLog.show();
            } else if (rslt.equals("2")) {
                customOneDiaLog = new CustomOneDiaLog(EnterPinActivity.this, getString(R.string.pin_invalid), false, getString(R.string.check2), listener);
                customOneDiaLog.show();
            } else if (rslt.equals("100")) {
                customOneDiaLog = new CustomOneDiaLog(EnterPinActivity.this, getString(R.string.check_pin_fail), false, getString(R.string.check2), listener);
                customOneDiaLog.show();
            } else if (rslt.contains("true")) {
                // The gate stays closed while the send runs; a coinNumber such as "2.5" becomes
                // 2.5 here, and a null or non-numeric extra makes parseDouble throw on the main
                // thread.
                task = new SendCoinTask().execute(Double.parseDouble(coinNumber));
            } else {
                customOneDiaLog = new CustomOneDiaLog(EnterPinActivity.this, getString(R.string.check_pin_fail), false, getString(R.string.check2), listener);
                customOneDiaLog.show();
            }
        }

        private String postData() {
            // Client and context come from SFSSLSocketFactory; the timeouts are set on the
            // returned client's params before each request.
            HttpClient httpClient = SFSSLSocketFactory.getHttpClient();
            HttpParams httpParams = httpClient.getParams();
            // 5 s for both connecting and reading; a timeout surfaces as IOException and an
            // empty result.
            HttpConnectionParams.setConnectionTimeout(httpParams, Define.HTTP_REQUEST_TIMEOUT);
            HttpConnectionParams.setSoTimeout(httpParams, Define.HTTP_REQUEST_TIMEOUT);

            String ret = null;

            try {
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("user_id", SharedPrefManager.getId("RET")));
                // Sends the PIN exactly as typed, untrimmed, while the emptiness check in onClick
                // trimmed it.
                nameValuePairs.add(new BasicNameValuePair("pin", editPin.getText().toString()));

                MiscUtils.printParam(TAG, "https://service.example/member/pin_api", nameValuePairs);
                HttpPost httpPost = new HttpPost("https://service.example/member/pin_api");

                httpPost.setEntity(new  UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                HttpResponse httpResponse = httpClient.execute(httpPost, SFSSLSocketFactory.getHttpContext(false));
                ret = EntityUtils.toString(httpResponse.getEntity());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // ret stays null only when a caught exception skipped the assignment, so every caught
            // failure becomes an empty string, which onPostExecute treats as a failed check.
            return (ret != null) ? ret.trim() : "";
        }
    }

    private class SendCoinTask extends AsyncTask<Double, Integer, String> {
        /**
         * Weak reference to this screen, checked through MiscUtils.isActivityFinish before the
         * failure dialog is shown.
         */
        private final WeakReference<Activity> activity;

        SendCoinTask() {
            activity = new WeakReference<Activity>(EnterPinActivity.this);
        }

        @Override
        protected String doInBackground(Double... params) {

            // params[0] is the amount parsed in PinCheckTask, the only place this task is started,
            // always with one value.
            String rslt = postData(params[0]);
            Ti2Log.i(TAG, "SendCoinTask::doInBackground:" + rslt);
            return rslt;
        }


        @Override
        protected void onPostExecute(String rslt) {
            // An empty body means the request failed or returned nothing; a body containing
            // "Exception" is checked next, and only then is the body parsed as JSON.
            if (MiscUtils.isEmpty(rslt)) {
                if (MiscUtils.isActivityFinish(activity)) {
                    return;
                }

                customOneDiaLog = new CustomOneDiaLog(EnterPinActivity.this, getResources().getString(R.string.failInternet), false, getString(R.string.check2), failListener);
                customOneDiaLog.show();
                Intent intent = new Intent();
                intent.putExtra(REP_REASON, getString(R.string.failInternet));
                setResult(RESULT_CANCELED, intent); // fail
                finish();
            } else {
                // A body containing "Exception" wipes every stored preference and opens a fresh
                // EnterPinActivity in place of this one.
                if (rslt.contains("Exception")) {
                    sharedPrefManager.removeAllPreferences();
                    startActivity(new Intent(getApplicationContext(), EnterPinActivity.class));
                    EnterPinActivity.this.finish();
                } else {
                    // Gson maps the JSON body onto Result; getRet gives the status code checked
                    // below.
                    Result result = new Gson().fromJson(rslt, Result.class);

                    String ret = result.getRet();
                    if (ret.equals("1")) {
                        // 송금 성공시
                        SoundManager.getInst().play(EnterPinActivity.this, R.raw.succeed);

                        Ti2Log.i(TAG, "SendCoinTask done:");

                        // launch the HistoryActivity and close this one
                        Intent resultIntent = new Intent(EnterPinActivity.this, HistoryActivity.class);
                        startActivity(resultIntent);
                        finish();
                    } else {
                        SoundManager.getInst().play(EnterPinActivity.this, R.raw.failed);
                        // error
                        switch (ret) {
                            case "2": {
                                Intent intent = new Intent();
                                intent.putExtra(REP_REASON, getString(R.string.amount_larger));
                                setResult(RESULT_CANCELED, intent);
                                finish();
                                break;
                            }
                            case "3": {

                                Intent intent = new Intent();
                                intent.putExtra(REP_REASON, getString(R.string.lack_of_fees));
                                setResult(RESULT_CANCELED, intent);
                                finish();
                                break;
                            }
                            case "4": {
                                Intent intent = new Intent();
                                intent.putExtra(REP_REASON, getString(R.string.more_than_number));
                                setResult(RESULT_CANCELED, intent);
                                finish();
                                break;
                            }
                            default: {
                                Intent intent = new Intent();
                                intent.putExtra(REP_REASON, getString(R.string.transmission_error));
                                setResult(RESULT_CANCELED, intent);
                                finish();
                                break;
                            }
                        }
                    }
                }
            }
        }

        /**
         * Posts the transfer as a UTF-8 form: user_id and user_no from SharedPrefManager, coin_no
         * filled from the coinName extra, addr from coinAddress, and amount via String.valueOf, so
         * 100 is sent as "100.0" and 1.5 as "1.5".
         */
        private String postData(double amount) {
            HttpClient httpClient = SFSSLSocketFactory.getHttpClient();
            HttpParams httpParams = httpClient.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, Define.HTTP_REQUEST_TIMEOUT);
            HttpConnectionParams.setSoTimeout(httpParams, Define.HTTP_REQUEST_TIMEOUT);

            String ret = null;

            try {
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("user_id", SharedPrefManager.getId("RET")));
                nameValuePairs.add(new BasicNameValuePair("user_no",SharedPrefManager.getNo("RET")));
                nameValuePairs.add(new BasicNameValuePair("coin_no", coinName));
                nameValuePairs.add(new BasicNameValuePair("addr", coinAddress));
                nameValuePairs.add(new BasicNameValuePair("amount", String.valueOf(amount)));

                MiscUtils.printParam(TAG, "https://service.example/send_coin_api", nameValuePairs);
                HttpPost httpPost = new HttpPost("https://service.example/send_coin_api");
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                HttpResponse httpResponse = httpClient.execute(httpPost, SFSSLSocketFactory.getHttpContext(false));
                ret = EntityUtils.toString(httpResponse.getEntity());
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // An empty string for any caught failure, which onPostExecute turns into the
            // failInternet result.
            return (ret != null) ? ret.trim() : "";
        }
    }

    /**
     * Used by the network-failure dialog: besides reopening the gate it clears the typed PIN.
     */
    private View.OnClickListener failListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clickable = true;
            editPin.setText("");
            customOneDiaLog.dismiss();
        }
    };
}
