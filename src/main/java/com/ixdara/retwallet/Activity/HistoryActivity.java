/*
 * Shows the stored user's coin history in a searchable list and can save a screenshot of the
 * screen as a JPEG. onCreate binds the views, then iniView starts a background task that posts the
 * stored user ID and number to the history endpoint. The task parses the reply's "history" array
 * with Gson and, back on the main thread, hands the list to a new HistoryAdapter. Text typed into
 * the search box goes to that adapter's filter once it exists, so the adapter field is the state
 * shared between the task and the search listener.
 */
package com.ixdara.retwallet.Activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.ixdara.retwallet.Adapter.HistoryAdapter;
import com.ixdara.retwallet.Comon.Define;
import com.ixdara.retwallet.Models.CoinHistory;
import com.ixdara.retwallet.R;
import com.ixdara.retwallet.Utils.BackgroundUtils;
import com.ixdara.retwallet.Utils.LocaleHelper;
import com.ixdara.retwallet.Utils.MiscUtils;
import com.ixdara.retwallet.Utils.SFSSLSocketFactory;
import com.ixdara.retwallet.Utils.SharedPrefManager;
import com.ixdara.retwallet.Utils.Ti2Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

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

public class HistoryActivity extends AppCompatActivity implements View.OnClickListener {
  /**
   * Tag for the Ti2Log and MiscUtils.printParam output of this screen and its task.
   */
  private static final String TAG = HistoryActivity.class.getSimpleName();
  /**
   * Written only in onPostExecute and read only by the search listener, both on the main thread,
   * so no locking is needed.
   */
  private HistoryAdapter adapter;

  @BindView(R.id.im_background)
  ScrollView imBackground;
  @BindView(R.id.im_back)
  ImageView back;
  @BindView(R.id.edit_search)
  EditText search;
  @BindView(R.id.lv_history)
  RecyclerView lvHistory;
  @BindView(R.id.btn_take_photo)
  Button btnPhoto;

  private SharedPrefManager sharedPrefManager;

  @Override
  protected void attachBaseContext(Context newBase) {
    // The base context is replaced by one carrying the language LocaleHelper resolves, so
    // resources load in that language; this has to happen here, before onCreate inflates anything.
    String langCode = LocaleHelper.attachBaseContext(newBase).getLanguage();
    super.attachBaseContext(LocaleHelper.updateBaseContextLocale(newBase, langCode));
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_history);
    // Binding must come before iniView, which registers listeners on the bound views, and before
    // BackgroundUtils, which draws into imBackground.
    ButterKnife.bind(this);
    sharedPrefManager = SharedPrefManager.getInstance(getApplicationContext());
    iniView();
    new BackgroundUtils(this, imBackground, R.drawable.bg2).setBackground();
  }

  private void iniView() {
    // The history loads in the background; onPostExecute fills the list.
    new MyWalletInfoHistoryTask(this).execute();

    search.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The adapter is only created when the history could be loaded
        if (adapter != null) {
          adapter.getFilter().filter(s);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    // Both buttons share onClick, which dispatches on the view ID.
    back.setOnClickListener(this);
    btnPhoto.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.im_back:
        finish();
        break;
      case R.id.btn_take_photo:
        TakePhoto();
        break;
    }
  }

  private void TakePhoto(){
    Date now = new Date();
    // The file name is the formatted date, without the spaces and colons that storage refuses.
    CharSequence date = DateFormat.format("yyyy-MM-dd_hh-mm-ss", now);
    try {
      // The image is written to the root of the external storage directory under the date-based
      // name plus .jpg.
      String mPath = Environment.getExternalStorageDirectory().toString() + "/" + date + ".jpg";
      // Get the root view of the window
      View view = getWindow().getDecorView().getRootView();
      // Set the drawing cache to enabled for the root view to get the bitmap of the whole screen
      view.setDrawingCacheEnabled(true);
      // Create the bitmap of the drawing cache
      Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
      // Disable the drawing cache
      view.setDrawingCacheEnabled(false);

      //create a file to write bitmap data
      File imageFile = new File(mPath);
      //write the bytes in file
      FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
      fileOutputStream.flush();
      fileOutputStream.close();

    } catch (Throwable e) {
      // Several error may come out with file handling or OOM
      e.printStackTrace();
      Toast.makeText(this,getString(R.string.take_photo_fail), Toast.LENGTH_SHORT).show();
      return;
    }

    // Reached only when capture and write both finished without any Throwable; the failure path
    // returns after its own toast.
    Toast.makeText(this,getString(R.string.take_photo_success), Toast.LENGTH_SHORT).show();
  }

  /**
   * Runs the history request off the main thread and delivers the parsed list, or null on failure,
   * to onPostExecute on the main thread.
   */
  private class MyWalletInfoHistoryTask extends AsyncTask<Void, Integer, ArrayList<CoinHistory>> {
    /**
     * Lets onPostExecute skip the UI update through MiscUtils.isActivityFinish when the activity
     * is gone or finishing.
     */
    private final WeakReference<Activity> activity;

    private MyWalletInfoHistoryTask(final Activity activity) {
      this.activity = new WeakReference<Activity>(activity);
    }

    @Override
    protected ArrayList<CoinHistory> doInBackground(Void... params) {
      // The blocking network work happens here, on the AsyncTask worker thread.
      ArrayList<CoinHistory> result = postData();
      Ti2Log.i(TAG, "MyWalletHistoryInfoTask::doInBackground:" + result);
      return result;
    }

    @Override
    protected void onPostExecute(ArrayList<CoinHistory> info) {
      super.onPostExecute(info);
      // A null result means the request failed, and the list then stays without an adapter.
      if(info != null && !MiscUtils.isActivityFinish(activity)) {
        adapter = new HistoryAdapter(HistoryActivity.this);
        lvHistory.setAdapter(adapter);
        adapter.setData(info);
      }
    }

    /**
     * Returns null when the request fails with an I/O or protocol error, or the reply is not JSON
     * with a "history" array, and an empty list when the history array is empty.
     */
    public ArrayList<CoinHistory> postData() {
      HttpClient httpclient = SFSSLSocketFactory.getHttpClient();
      HttpParams httpParameters = httpclient.getParams();
      // The same Define.HTTP_REQUEST_TIMEOUT bounds both connecting and each wait for data, so a
      // stalled server ends in an IOException rather than a hang.
      HttpConnectionParams.setConnectionTimeout(httpParameters, Define.HTTP_REQUEST_TIMEOUT);
      HttpConnectionParams.setSoTimeout(httpParameters, Define.HTTP_REQUEST_TIMEOUT);

      HttpPost httppost = null;
      HttpResponse response = null;
      HttpEntity entity;

      ArrayList<CoinHistory> result = null;
      try {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        // User ID and number come from stored preferences keyed by "RET" and are sent form-encoded
        // in UTF-8.
        nameValuePairs.add(new BasicNameValuePair("user_id", SharedPrefManager.getId("RET")));
        nameValuePairs.add(new BasicNameValuePair("user_no", SharedPrefManager.getNo("RET")));
        nameValuePairs.add(new BasicNameValuePair("coin_no", "1"));
        MiscUtils.printParam(TAG, "https://api.tokenpay.example/history_api", nameValuePairs);
        httppost = new HttpPost("https://api.tokenpay.example/history_api");
        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
        HttpContext httpContext = SFSSLSocketFactory.getHttpContext(false);
        response = httpclient.execute(httppost, httpContext);
        entity = response.getEntity();

        String data = EntityUtils.toString(entity).trim();

        // The list is created only after the body has been read, so an I/O failure in the request
        // or the read leaves result null.
        result = new ArrayList<>();
        // Gson returns null for an empty body, which the null check turns into a null result; a
        // body with no "history" key also yields null.
        JsonObject jsonObjRes= new Gson().fromJson(data, JsonObject.class);
        JsonArray jsonHistory = jsonObjRes == null ? null : jsonObjRes.getAsJsonArray("history");
        if (jsonHistory == null) return null;
        Ti2Log.i(TAG, "2entity------ :"+ jsonHistory.toString());
        // Each array element becomes one CoinHistory in order, so {"history":[a,b]} gives a
        // two-item list, and an empty array gives an empty list that still gets an adapter.
        CoinHistory[] histories = new Gson().fromJson(jsonHistory, CoinHistory[].class);

        for (CoinHistory history : histories) {
          Ti2Log.i(TAG, "2entity:"+history.toString());
          result.add(history);
        }
      } catch (ClientProtocolException cpex) {
        cpex.printStackTrace();
      } catch (IOException ioex) {
        ioex.printStackTrace();
      } catch (JsonParseException jpex) {
        jpex.printStackTrace();
        // A malformed body drops any partial list, so the caller never sees half-parsed history.
        result = null;
      }

      return result;
    }
  }
}
