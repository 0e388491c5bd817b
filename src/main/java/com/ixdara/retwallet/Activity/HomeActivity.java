/*
 * Main wallet screen: it shows the RET balance, offers a side drawer of actions, and launches the
 * share, receive, history, send, change-password and find-PIN screens. A background task posts the
 * stored user ID and number to the balance endpoint on create, and on each resume while the drawer
 * is closed. Its reply is parsed into MyWalletInfo and formatted into the balance text. The
 * clickable flag blocks repeated navigation taps until the screen resumes or the failure dialog is
 * closed, and a reply containing "Exception" clears preferences and returns to MainActivity.
 */
package com.ixdara.retwallet.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ixdara.retwallet.Comon.Define;
import com.ixdara.retwallet.Dialog.CustomOneDiaLog;
import com.ixdara.retwallet.MainActivity;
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

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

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
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
  private static final String TAG = HomeActivity.class.getSimpleName();
  /**
   * Request code for the change-password screen, matched in onActivityResult.
   */
  private static final int REQ_CHANGE_PASS = 1;

  @BindView(R.id.im_background)
  ImageView imBackground;
  @BindView(R.id.im_navigation)
  ImageView imNavigation;
  @BindView(R.id.drawer_layout)
  DrawerLayout drawerLayout;
  @BindView(R.id.layout_share)
  LinearLayout share;
  @BindView(R.id.layout_receive)
  LinearLayout receive;
  @BindView(R.id.layout_history)
  LinearLayout history;
  @BindView(R.id.logout)
  LinearLayout logout;
  @BindView(R.id.change_password)
  LinearLayout changePass;
  @BindView(R.id.find_pin_number)
  LinearLayout FindPin;
  @BindView(R.id.layout_send)
  LinearLayout Send;
  @BindView(R.id.balance_coin)
  TextView BalanceCoin;

  private MyWalletInfo myWalletInfo;
  private SharedPrefManager sharedPrefManager;
  /**
   * Time of the last back press that showed the exit toast; zero means none yet.
   */
  private long backPressedTime = 0;
  private CustomOneDiaLog customOneDiaLog;
  /**
   * Cleared by each guarded menu tap and set again in onResume and by the failure dialog's button,
   * so a second tap before the new screen appears starts nothing.
   */
  private boolean clickable = true;

  @Override
  protected void attachBaseContext(Context newBase) {
    String langCode = LocaleHelper.attachBaseContext(newBase).getLanguage();
    super.attachBaseContext(LocaleHelper.updateBaseContextLocale(newBase, langCode));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_home);

    ButterKnife.bind(this);
    sharedPrefManager = SharedPrefManager.getInstance(getApplicationContext());
    new BackgroundUtils(this, imBackground, R.drawable.bg3).setBackground();
    iniView();
  }

  private void iniView() {
    imNavigation.setOnClickListener(this);
    share.setOnClickListener(this);
    receive.setOnClickListener(this);
    history.setOnClickListener(this);
    logout.setOnClickListener(this);
    changePass.setOnClickListener(this);
    FindPin.setOnClickListener(this);
    Send.setOnClickListener(this);
    // onResume runs right after onCreate as well, so the first display starts two balance
    // requests.
    new MyWalletInfoTask(this).execute();
  }

  @Override
  public void onBackPressed() {
    long t = System.currentTimeMillis();
    long gapTime = t - backPressedTime;
    // An open drawer consumes the press without touching backPressedTime.
    if(drawerLayout.isDrawerVisible(Gravity.END)){
      drawerLayout.closeDrawer(Gravity.END);
    } else {
      // A second press within two seconds exits. After a recorded press at 8500 ms, a press at
      // 10000 ms gives a gap of 1500 and finishes, while a press at 12500 ms gives a gap of 4000,
      // records the new time and shows the toast. A negative gap, as after a clock change, counts
      // as a first press.
      if (0 <= gapTime && 2000 >= gapTime) {
        finish();
        super.onBackPressed();
      } else {
        backPressedTime = t;
        Toast.makeText(this, R.string.press_back_message, Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.im_navigation:
        drawerLayout.openDrawer(Gravity.END);
        break;
      case R.id.layout_share:
        if (clickable) {
          clickable = false;
          // Shares plain text, the store page link built from this app's package name, through the
          // system chooser.
          Intent intent = new Intent(Intent.ACTION_SEND);
          intent.addCategory(Intent.CATEGORY_DEFAULT);
          intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
          intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
          intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name));
          intent.setType("text/plain");
          startActivity(Intent.createChooser(intent, "Share"));
        }
        break;
      case R.id.layout_receive:
        if (clickable) {
          clickable = false;
          startActivity(new Intent(this, ReceiveActivity.class));
        }
        break;
      case R.id.layout_history:
        if (clickable) {
          clickable = false;
          startActivity(new Intent(this, HistoryActivity.class));
        }
        break;
      case R.id.logout:
        // Logout is not guarded by clickable; it erases all stored preferences before starting
        // MainActivity and closing this screen.
        sharedPrefManager.removeAllPreferences();
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
        break;
      case R.id.change_password:
        if (clickable) {
          clickable = false;
          startActivityForResult(new Intent(this, ChangePasswordActivity.class), REQ_CHANGE_PASS);
        }
        break;
      case R.id.find_pin_number:
        if (clickable) {
          clickable = false;
          startActivity(new Intent(this, FindPinActivity.class));
        }
        break;
      case R.id.layout_send:
        if (clickable) {
          clickable = false;
          startActivity(new Intent(this, SendActivity.class));
        }
        break;
      default:
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQ_CHANGE_PASS && resultCode == RESULT_OK){
      // Shows the message ChangePasswordActivity put under REP_CHANGE_PASS; only an OK result is
      // handled, so a cancelled change shows nothing.
      Toast.makeText(this, data.getStringExtra("REP_CHANGE_PASS"), Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Returning from any launched screen re-enables the menu.
    clickable = true;
    // With the drawer open, resuming only closes it and skips the balance refresh.
    if(drawerLayout.isDrawerVisible(Gravity.END)){
      drawerLayout.closeDrawer(Gravity.END);
    } else {
      new MyWalletInfoTask(this).execute();
    }
  }

  /**
   * Fetches the balance reply as text on a worker thread and applies it to the UI in
   * onPostExecute.
   */
  private class MyWalletInfoTask extends AsyncTask<Void, Integer, String> {
    private WeakReference<Activity> activity;

    private MyWalletInfoTask(final Activity activity) {
      this.activity = new WeakReference<Activity>(activity);
    }

    @Override
    protected String doInBackground(Void... params) {
      String result = postData();
      Ti2Log.i(TAG, "MyWalletInfoTask::doInBackground:" + result);
      return result;
    }

    @Override
    protected void onPostExecute(String result) {
      // Stops before touching views or dialogs once the activity is finishing or has been
      // collected.
      if(MiscUtils.isActivityFinish(this.activity)){
        return;
      }
      // postData turns every failed request into an empty string, which lands in this branch.
      if (result == null || result.equals("")) {
        // A dialog still open from the other balance request is closed first, so one stays.
        if (customOneDiaLog != null) customOneDiaLog.dismiss();
        customOneDiaLog = new CustomOneDiaLog(HomeActivity.this, getString(R.string.failInternet), false, listener);
        customOneDiaLog.show();
      } else {
        // Any reply text containing "Exception" ends the session: stored preferences are cleared
        // and MainActivity replaces this screen.
        if (result.contains("Exception")) {
          sharedPrefManager.removeAllPreferences();
          startActivity(new Intent(HomeActivity.this, MainActivity.class));
          finish();
        } else {
          Gson gson = new Gson();
          try {
            myWalletInfo = gson.fromJson(result, MyWalletInfo.class);
          } catch (JsonParseException e) {
            // An error page instead of JSON is shown like a failed request.
            if (customOneDiaLog != null) customOneDiaLog.dismiss();
            customOneDiaLog = new CustomOneDiaLog(HomeActivity.this, getString(R.string.failInternet), false, listener);
            customOneDiaLog.show();
            return;
          }

          // The balance shown is always the RET entry of the wallet info.
          String coinName = "RET";

          Balance balance = myWalletInfo.getBalances(coinName);
          // Stays "0.0" when there is no RET entry or its balance is exactly the text "0"; any
          // other text, such as "0.00", is shown as given.
          String balances = "0.0";

          if (balance != null) {
            if (!balance.getBalance().equalsIgnoreCase("0")) {
              balances = balance.getBalance();
            }
          }
          // MathUtils splits the text into two parts; the first passes through
          // setNumberFormatSetting, and the second is appended after a dot.
          String[] balanceParts = MathUtils.getCoinSlice(balances);
          String integerPart = MathUtils.setNumberFormatSetting(balanceParts[0]);
          balances = integerPart +"."+ balanceParts[1];
          BalanceCoin.setText(balances);
        }
      }
    }

    private String postData() {
      String result = null;
      HttpClient httpclient = SFSSLSocketFactory.getHttpClient();
      HttpParams httpParameters = httpclient.getParams();
      HttpConnectionParams.setConnectionTimeout(httpParameters, Define.HTTP_REQUEST_TIMEOUT);
      HttpConnectionParams.setSoTimeout(httpParameters, Define.HTTP_REQUEST_TIMEOUT);

      HttpPost httppost = null;
      HttpResponse response = null;
      HttpEntity entity;

      try {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("user_id", SharedPrefManager.getId("RET")));
        nameValuePairs.add(new BasicNameValuePair("user_no", SharedPrefManager.getNo("RET")));
        MiscUtils.printParam(TAG, "https://api.tokenpay.example/balance_api", nameValuePairs);
        httppost = new HttpPost("https://api.tokenpay.example/balance_api");
        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
        HttpContext httpContext = SFSSLSocketFactory.getHttpContext(false);
        response = httpclient.execute(httppost, httpContext);
        entity = response.getEntity();
        // The body is read as text; JSON parsing waits for onPostExecute on the main thread.
        result = EntityUtils.toString(entity);
      } catch (ClientProtocolException cpex) {
        cpex.printStackTrace();
        result = null;
      } catch (IOException ioex) {
        ioex.printStackTrace();
        result = null;
      }
      // Never returns null: failures become an empty string, and other replies are trimmed.
      return (result != null ? result.trim() : "");
    }
  }

  /**
   * Closing the failure dialog also re-enables the menu items through clickable.
   */
  private View.OnClickListener listener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      clickable=true;
      // Dismisses the dialog currently held in customOneDiaLog, which is the one most recently
      // shown.
      customOneDiaLog.dismiss();
    }
  };

}
