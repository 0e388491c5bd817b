/*
 * Lets the user pick a recipient and an amount of the coin named "RET", then hands off to a PIN
 * screen to send it. The recipient can be typed with name suggestions from the address book,
 * chosen on the address screen, or scanned. On creation a background task posts the stored user id
 * and number to a balance endpoint, parses the JSON reply into myWalletInfo and shows the
 * formatted balance; the transfer check later reads that same field. A shared clickable flag stops
 * a second dialog or child screen from opening while one is up. Results from the three child
 * screens come back through onActivityResult, routed by request code.
 */
package com.ixdara.retwallet.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ixdara.retwallet.Comon.Define;
import com.ixdara.retwallet.Dialog.CustomOneDiaLog;
import com.ixdara.retwallet.MainActivity;
import com.ixdara.retwallet.Models.AddressBook;
import com.ixdara.retwallet.Models.Balance;
import com.ixdara.retwallet.Models.MyWalletInfo;
import com.ixdara.retwallet.R;
import com.ixdara.retwallet.Utils.BackgroundUtils;
import com.ixdara.retwallet.Utils.LocaleHelper;
import com.ixdara.retwallet.Utils.MathUtils;
import com.ixdara.retwallet.Utils.MiscUtils;
import com.ixdara.retwallet.Utils.SFSSLSocketFactory;
import com.ixdara.retwallet.Utils.SharedPrefManager;
import com.ixdara.retwallet.Utils.Ti2Log;
import com.ixdara.retwallet.dbSQLite.DBHandler;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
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
import org.apache.http.util.EntityUtils;

public class SendActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Log tag, also passed to printParam when the request is built.
     */
    private static final String TAG = SendActivity.class.getSimpleName();

    @BindView(R.id.balance_coin) TextView BalanceCoin;
    @BindView(R.id.save_recipient) TextView saveAddress;
    @BindView(R.id.name_address) AutoCompleteTextView editName;
    @BindView(R.id.address) EditText editAddress;
    @BindView(R.id.ScannerOpen) Button btnScanner;
    @BindView(R.id.btn_transfer) Button btnTransfer;
    @BindView(R.id.edit_coin) EditText editCoin;
    @BindView(R.id.im_back) ImageView back;
    @BindView(R.id.im_background) ScrollView imBackground;

    /**
     * Request codes given to startActivityForResult and matched in onActivityResult; each child
     * screen needs a distinct value so its result reaches the right branch.
     */
    private final static  int REQ_ADDRESS = 0;
    private final static  int REQ_SEND = 1;
    private final static  int REQ_SCANNER = 10;

    /**
     * Last parsed balance reply. It stays null until MyWalletInfoTask parses a reply, and while it
     * is null the transfer button only shows the fail_find_wallet dialog.
     */
    private MyWalletInfo myWalletInfo;
    private SharedPrefManager sharedPrefManager;

    private CustomOneDiaLog customOneDiaLog;
    /**
     * Cleared by the address, scanner and transfer buttons so further taps are ignored. It is set
     * back to true by the dialog listener, by the address-screen result, or by onResume.
     */
    private boolean clickable = true;

    /* Listeners */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Shared dismiss handler for every one-button dialog on this screen; it re-enables the
            // buttons before closing the dialog.
            clickable = true;
            customOneDiaLog.dismiss();
        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with the saved app language before the activity uses it, so
        // resources load in that locale.
        super.attachBaseContext(LocaleHelper.updateBaseContextLocale(base, LocaleHelper.attachBaseContext(base).getLanguage()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send);
        // Must follow setContentView, because the generated binding looks the @BindView fields up
        // in the inflated layout.
        ButterKnife.bind(this);

        new BackgroundUtils(this,imBackground, R.drawable.bg2).setBackground();

        sharedPrefManager = SharedPrefManager.getInstance(getApplicationContext());

        iniView();
    }

    private void iniView() {

        back.setOnClickListener(this);
        saveAddress.setOnClickListener(this);
        btnScanner.setOnClickListener(this);
        btnTransfer.setOnClickListener(this);

        // The fetch finishes later on the UI thread, so myWalletInfo can still be null when the
        // user first taps transfer.
        new MyWalletInfoTask(this).execute();
        autoCompleteTextView();
    }

    private void autoCompleteTextView(){

        // One entry per saved address-book row, in the order select returns them; duplicate names
        // are kept.
        List<String> recipientName = new ArrayList<>();
        DBHandler dbHandler = new DBHandler(this);
        List<AddressBook> addressBookList = dbHandler.select();

        for(int i=0; i < addressBookList.size(); i++)
            recipientName.add(addressBookList.get(i).getName());

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_dropdown_item,recipientName);
        // A single typed character is enough to show matching names.
        editName.setThreshold(1);
        editName.setAdapter(adapter);

        // The picked name is matched against the addressBookList captured when this adapter was
        // built. If two rows share a name, the first row's address wins, and focus then moves to
        // the amount.
        editName.setOnItemClickListener((parent, clickedView, position, id) -> {
            String selected_item = (String) parent.getItemAtPosition(position);
            for(int i=0; i < addressBookList.size(); i++){
                if (addressBookList.get(i).getName().equals(selected_item)) {
                    editAddress.setText(addressBookList.get(i).getAddress());
                    editCoin.requestFocus();
                    break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQ_ADDRESS) {
            // AddressActivity reports a chosen recipient with result code 20
            if (resultCode == 20) {
                // Assumes data is non-null whenever the result code is 20.
                String address = data.getStringExtra("RESULT_ADDRESS");
                String name = data.getStringExtra("RESULT_NAME");
                editAddress.setText(address);
                editName.setText(name);
                editCoin.requestFocus();
            }
            else {
                Toast.makeText(this, R.string.cancelled, Toast.LENGTH_LONG).show();
                editName.requestFocus();
            }
            // Re-enables the buttons whether or not a recipient was chosen.
            clickable = true;
        }
        else if (requestCode == REQ_SCANNER)
        {
            if(resultCode == Activity.RESULT_OK) {

                // Only the address is filled from a scan; the name still has to be typed. Because
                // clickable is not reset in this branch, the buttons wait for onResume.
                String address = data.getStringExtra("RESULT_SCANNER");

                editAddress.setText(address);

                // A non-empty scan makes the name field focusable but does not move focus there.
                if(!MiscUtils.isEmpty(address))
                    editName.setFocusable(true);
            }
            else
            {
                Toast.makeText(this, R.string.cancelled, Toast.LENGTH_LONG).show();
            }
        }
        else if( requestCode == REQ_SEND )
        {
            // Any result other than RESULT_CANCELED starts a fresh balance fetch so the shown
            // amount is updated.
            if(resultCode != Activity.RESULT_CANCELED)
            {
                new MyWalletInfoTask(this).execute();
            }
            else
            {
                // A cancel with no data closes this screen as well. A cancel that carries data
                // shows its REP_REASON extra as a short toast and stays.
                if(data == null)
                {
                    finish();
                }
                else
                {
                    Toast.makeText(this, data.getStringExtra("REP_REASON"), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.im_back:
                finish();
                break;

            case R.id.save_recipient:
                if(clickable) {
                    clickable = false;
                    String address = editAddress.getText().toString();
                    String name = editName.getText().toString();

                    Intent AddressIntent = new Intent(SendActivity.this, AddressActivity.class);
                    // Prefills the address screen with whatever is currently typed; either value
                    // may be an empty string.
                    AddressIntent.putExtra("name", name);
                    AddressIntent.putExtra("address", address);
                    startActivityForResult(AddressIntent,REQ_ADDRESS);
                }
                break;

            case R.id.ScannerOpen:
                if(clickable) {
                    clickable = false;
                    Intent scanner = new Intent(this, ScannerActivity.class);
                    startActivityForResult(scanner,REQ_SCANNER);
                }
                break;

            case R.id.btn_transfer:
                if(clickable) {
                    clickable = false;
                    if (myWalletInfo == null) {
                        customOneDiaLog = new CustomOneDiaLog(this, getString(R.string.fail_find_wallet),false , listener);
                        customOneDiaLog.show();
                    } else {
                        // Parsed before the field checks run; a wallet with no RET entry has none.
                        Balance balance = myWalletInfo.getBalances("RET");
                        // Example: a balance string of "12.5" gives 12.5. With no RET entry the
                        // value is 0, so any positive amount later fails the balance check.
                        double BalanceNumber = balance == null ? 0 : Double.parseDouble(balance.getBalance());

                        // matches("") is true only for an empty string, so whitespace-only input
                        // passes the address and name checks.
                        if (editAddress.getText().toString().matches("")) {
                            customOneDiaLog = new CustomOneDiaLog(this, getString(R.string.required_wallet_address),false , listener);
                            customOneDiaLog.show();
                            editAddress.requestFocus();
                        }
                        else if (editName.getText().toString().matches("")) {
                            customOneDiaLog = new CustomOneDiaLog(this, getString(R.string.required_wallet_target_name),false , listener);
                            customOneDiaLog.show();
                            editName.requestFocus();
                        }
                        else if (editCoin.getText().toString().trim().matches("\\.?")) {
                            customOneDiaLog = new CustomOneDiaLog(this, getString(R.string.exceeded_the_number_of_coins),false , listener);
                            customOneDiaLog.show();
                            editCoin.requestFocus();
                        }
                        else if (Double.parseDouble(editCoin.getText().toString()) > BalanceNumber) {
                            customOneDiaLog = new CustomOneDiaLog(this, getString(R.string.exceeded_the_number_of_coins),false , listener);
                            customOneDiaLog.show();
                            editCoin.requestFocus();
                        }
                        else {
                            // clickable stays false here and becomes true again in onResume once
                            // the PIN screen closes. The amount is passed as the text typed, and
                            // the coin name is fixed to "RET".
                            Intent sendIntent = new Intent(this, EnterPinActivity.class);
                            sendIntent.putExtra("coinAddress", editAddress.getText().toString());
                            sendIntent.putExtra("coinNumber", editCoin.getText().toString());
                            sendIntent.putExtra("coinName", "RET");
                            startActivityForResult(sendIntent, REQ_SEND);

                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        clickable = true;
        // Rebuilds the suggestions every time the screen comes back, so address-book changes made
        // meanwhile appear.
        autoCompleteTextView();
    }

    /* ********************************************************************************************************************
    ******************************************************** Async Task ***************************************************
    ********************************************************************************************************************* */

    private class MyWalletInfoTask extends AsyncTask<Void, Integer, String> {
        /**
         * Held weakly so the running task does not keep a closed activity alive and can tell when
         * it is gone.
         */
        private WeakReference<Activity> activity;

        private MyWalletInfoTask(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        protected String doInBackground(Void... strings) {
            // Runs off the UI thread; postData blocks until a reply arrives or a timeout ends the
            // request.
            String result = postData();
            Ti2Log.i(TAG,"MyWalletInfoTask::doInBackground:" + result);
            return result;
        }

        @Override
        protected void onPostExecute(String msg) {
            // Returns early, without touching any views, when MiscUtils.isActivityFinish reports
            // the activity as finished.
            if(MiscUtils.isActivityFinish(activity))
            {
                return;
            }

            // postData returns an empty string when the request threw, so that case is shown as a
            // network failure.
            if( msg == null || msg.equals(""))
            {
                customOneDiaLog = new CustomOneDiaLog(SendActivity.this, getString(R.string.failInternet), false, listener);
                customOneDiaLog.show();
            }
            else if (msg.contains("Exception")) {
                /* Exception */
                sharedPrefManager.removeAllPreferences();
                startActivity(new Intent(SendActivity.this, MainActivity.class));
                finish();
            }
            else {
                /* Success */
                Gson gson = new Gson();
                try {
                    myWalletInfo = gson.fromJson(msg, MyWalletInfo.class);
                } catch (JsonParseException e) {
                    // An error page instead of JSON is shown like a failed request.
                    customOneDiaLog = new CustomOneDiaLog(SendActivity.this, getString(R.string.failInternet), false, listener);
                    customOneDiaLog.show();
                    return;
                }

                /* Return error */
                if (!myWalletInfo.getRet().equals("1")) {
                    sharedPrefManager.removeAllPreferences();
                    startActivity(new Intent(SendActivity.this, MainActivity.class));
                    finish();
                } else {

                    Balance balance = myWalletInfo.getBalances("RET");

                    // Shown when the reply has no RET balance.
                    String balanceNow = "0.0";
                    if(balance != null)
                    {
                        balanceNow  = balance.getBalance();
                        // Example: a balance of "0" becomes "0.0" before slicing.
                        if( balanceNow.equalsIgnoreCase("0") )
                            balanceNow = "0.0";
                    }

                    // The first slice is formatted by setNumberFormatSetting and joined to the
                    // second with a dot to form the displayed text.
                    String[] coin = MathUtils.getCoinSlice(balanceNow);

                    String coinWhole = MathUtils.setNumberFormatSetting(coin[0]);
                    String balanceText = coinWhole + "." + coin[1];

                    BalanceCoin.setText(balanceText);
                }
            }
        }

        private String postData()
        {
            String response = null;
            HttpClient client = SFSSLSocketFactory.getHttpClient();
            HttpParams params = client.getParams();
            // The connect and read timeouts both use the same constant.
            HttpConnectionParams.setConnectionTimeout(params, Define.HTTP_REQUEST_TIMEOUT);
            HttpConnectionParams.setSoTimeout(params, Define.HTTP_REQUEST_TIMEOUT);

            try {
                ArrayList<NameValuePair> arrayList= new ArrayList<>();
                // The stored id and number for "RET" are sent as form fields, encoded as UTF-8.
                arrayList.add(new BasicNameValuePair("user_id", SharedPrefManager.getId("RET")));
                arrayList.add(new BasicNameValuePair("user_no", SharedPrefManager.getNo("RET")));

                MiscUtils.printParam(TAG,"https://api.example/balance_api" ,arrayList);

                HttpPost httpPost = new HttpPost("https://api.example/balance_api");
                httpPost.setEntity(new UrlEncodedFormEntity(arrayList, HTTP.UTF_8));

                HttpResponse httpResponse = client.execute(httpPost, SFSSLSocketFactory.getHttpContext(false));
                HttpEntity httpEntity = httpResponse.getEntity();
                response = EntityUtils.toString(httpEntity);

            } catch (ClientProtocolException e) {
                // Protocol and I/O errors are only printed, so response stays null and the method
                // returns an empty string.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Trimmed so surrounding whitespace cannot defeat the empty check in onPostExecute.
            if(response != null)
                return response.trim();

            return "";
        }
    }
}
