/*
 * Launch screen that draws a full-screen splash, makes sure storage and camera permissions are
 * granted, then decides where to send the user. ServiceCheckTask runs off the main thread: it
 * checks that the API host answers, then compares the store version with the installed
 * versionName, and its result picks a toast, an update dialog or LoginActivity. From the update
 * dialog the user can open the store page or go on, which runs isUserCheckTask to post the phone
 * number and route by whether the reply is empty. customOneDiaLog holds the dialog being shown so
 * listeners can dismiss it, and userPhone is filled in appStart before the tasks read it.
 */
package com.ixdara.retwallet;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdara.retwallet.Activity.LoginActivity;
import com.ixdara.retwallet.Activity.SignUpActivity;
import com.ixdara.retwallet.Comon.Define;
import com.ixdara.retwallet.Dialog.CustomOneDiaLog;
import com.ixdara.retwallet.Utils.CheckConnect;
import com.ixdara.retwallet.Utils.DeviceUtils;
import com.ixdara.retwallet.Utils.LocaleHelper;
import com.ixdara.retwallet.Utils.MarketVersionChecker;
import com.ixdara.retwallet.Utils.MiscUtils;
import com.ixdara.retwallet.Utils.PermissionCheck;
import com.ixdara.retwallet.Utils.SFSSLSocketFactory;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class MainActivity extends AppCompatActivity {
    /**
     * Two permissions are requested; onRequestPermissionsResult compares its granted count against
     * this array's length.
     */
    private String[] Permission = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };
    private static final String TAG = MainActivity.class.getSimpleName();
    private CustomOneDiaLog customOneDiaLog;
    @BindView(R.id.progress_bar)
    ProgressBar bar;
    @BindView(R.id.im_background)
    ImageView imBackground;
    /**
     * Set in appStart only when a country code is found, and sent by isUserCheckTask as the
     * telephone form field.
     */
    private String userPhone;

    /**
     * Asks the API whether the phone number belongs to a member; onPreExecute shows the progress
     * bar and onPostExecute hides it before routing.
     */
    private class isUserCheckTask extends AsyncTask<Void, Integer, String> {

        @Override
        protected String doInBackground(Void... voids) {
            return postData();
        }

        @Override
        protected void onPostExecute(String result) {
            bar.setVisibility(View.INVISIBLE);
            // A failed request is told, not taken for an unknown user
            if (result == null) {
                Toast.makeText(MainActivity.this, getResources().getString(R.string.failInternet), Toast.LENGTH_SHORT).show();
                return;
            }
            // An empty response sends the user to sign up
            if (!result.matches("")) {
                // Any non-empty reply, such as a member record, counts as an existing user.
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(getApplicationContext(), SignUpActivity.class);
                startActivity(intent);
                finish();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            bar.setVisibility(View.VISIBLE);
        }

        /**
         * Returns the trimmed response body, or null when the request fails with a protocol or I/O
         * error.
         */
        private String postData() {
            // Create a new HttpClient
            HttpClient httpclient = SFSSLSocketFactory.getHttpClient();
            HttpParams httpParams = httpclient.getParams();
            // The same Define timeout bounds both connecting and each socket read, so a dead host
            // fails instead of hanging the task.
            HttpConnectionParams.setConnectionTimeout(httpParams, Define.HTTP_REQUEST_TIMEOUT);
            HttpConnectionParams.setSoTimeout(httpParams, Define.HTTP_REQUEST_TIMEOUT);

            // Execute HTTP Post Request
            String response = "";
            try {
                List<BasicNameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("telephone", userPhone));
                HttpPost httppost = new HttpPost("https://wallet-api.example//api/is_user.php");
                httppost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                HttpResponse http = httpclient.execute(httppost);
                response = EntityUtils.toString(http.getEntity());
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            // Trimming makes a whitespace-only body count as empty, which sends the user to
            // SignUpActivity.
            return response.trim();
        }
    }

    /**
     * Shown when a permission is refused; it closes the dialog and opens this app's system
     * settings page so the user can grant it there.
     */
    private View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            customOneDiaLog.dismiss();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }
    };

    /**
     * Opens this package's store page through the market scheme; the dialog is left showing.
     */
    private View.OnClickListener rightListener = view -> {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        startActivity(intent);
    };

    /**
     * Declining the update closes the dialog and goes on to the membership check by phone.
     */
    private View.OnClickListener leftListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            customOneDiaLog.dismiss();
            new isUserCheckTask().execute();
        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced with one set to LocaleHelper's language before super gets
        // it, so every resource lookup in this activity uses that language.
        super.attachBaseContext(LocaleHelper.updateBaseContextLocale(newBase, LocaleHelper.attachBaseContext(newBase).getLanguage()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        bar.setVisibility(View.INVISIBLE);

        // setBackground runs before the early return, so the splash appears whatever the
        // permission state is.
        int checkPermission = PermissionCheck.check(this, getApplicationContext(), Permission);
        setBackground(this, imBackground, R.drawable.splash);
        // A result of 1 ends onCreate without starting; only PERMISSION_GRANTED (0) calls appStart
        // here, and onRequestPermissionsResult is the other path to appStart.
        if (checkPermission == 1) {
            return;
        }
        if (checkPermission == PackageManager.PERMISSION_GRANTED) {
            appStart();
        }
    }

    /**
     * Decodes the drawable and scales it to the full screen size in pixels, ignoring aspect ratio;
     * below JELLY_BEAN the view keeps its old background.
     */
    public void setBackground(Context context, View view, int drawable){
        Bitmap bitmapOrg = BitmapFactory.decodeResource(context.getResources(),drawable);
        Bitmap bitmapDst = Bitmap.createScaledBitmap(bitmapOrg,Resources.getSystem().getDisplayMetrics().widthPixels,Resources.getSystem().getDisplayMetrics().heightPixels,true);
        BitmapDrawable background = new BitmapDrawable(context.getResources(),bitmapDst);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(background);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String msg = getString(R.string.check_permission);

        // Counts granted results; with camera denied the count is 1 against a length of 2, so the
        // settings dialog appears, and an empty result array gives 0 as well.
        int check = 0;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                check += 1;
            }
        }

        if (check != Permission.length) {
            customOneDiaLog = new CustomOneDiaLog(this, msg, false, confirmListener);
            customOneDiaLog.show();
        } else {
            appStart();
        }
    }

    private void appStart() {
        // The online check runs first in ServiceCheckTask, off the main thread.
        String countryCode = DeviceUtils.getCountryZipCode(MainActivity.this);
        if (countryCode != null) {
            this.userPhone = DeviceUtils.getPhoneNumber(this);
            new ServiceCheckTask(this).execute();
        } else {
            new ServiceCheckTask(this).execute();
        }
    }

    /**
     * Starts the CheckConnect thread and blocks the caller on join until it ends; any exception,
     * including an interrupt, yields false.
     */
    static private boolean isOnline(){
        CheckConnect checkConnect = new CheckConnect("https://wallet-api.example/member/login_api");
        checkConnect.start();
        boolean isSuccess = false;
        try {
            checkConnect.join();
            isSuccess = checkConnect.isSuccess();
        }catch (Exception e){
            e.printStackTrace();
        }
        return isSuccess;
    }

    /** Compares dotted versions part by part as numbers, so 1.10.0 is newer than 1.9.0. */
    private static int compareVersion(String market, String installed) {
        String[] a = market.split("\\."), b = installed.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int diff = Long.compare(versionPart(a, i), versionPart(b, i));
            if (diff != 0) return diff;
        }
        return 0;
    }

    /** The leading digits of the i-th part, 0 when there are none. */
    private static long versionPart(String[] parts, int i) {
        // The regex cuts from the first non-digit, so "3beta" gives 3 and "rc1" gives 0; a missing
        // part also gives 0, making 2.0 equal to 2.0.0.
        String digits = i < parts.length ? parts[i].replaceAll("\\D.*", "") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    private class ServiceCheckTask extends AsyncTask<Void, Void, String> {
        /**
         * A weak reference keeps the pending task from holding the activity in memory;
         * onPostExecute drops the result when MiscUtils.isActivityFinish says the activity is
         * gone.
         */
        private WeakReference<Activity> activity;

        ServiceCheckTask(Activity activity) {
            WeakReference<Activity> weakReference = new WeakReference<>(activity);
            this.activity = weakReference;
        }

        @Override
        protected String doInBackground(Void... voids) {
            if (!isOnline()) return "OFFLINE";
            // Compare the store version with the installed one
            String marketVersion = MarketVersionChecker.getMarketVersion(getPackageName());
            // When the store version cannot be read, the app starts normally without an update
            // prompt.
            if (marketVersion == null) return "NORMAL";
            try {
                // With market 1.10 and installed 1.9.3, the second part compares 10 to 9, so
                // UPDATE; an equal or older store version gives NORMAL.
                if (compareVersion(marketVersion, getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName) > 0) {
                    return "UPDATE";
                } else {
                    return "NORMAL";
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (MiscUtils.isActivityFinish(activity)) return;
            if (result.matches("OFFLINE")) {
                Toast.makeText(MainActivity.this, getResources().getString(R.string.failInternet), Toast.LENGTH_SHORT).show();
                return;
            }

            // The bar stays visible while the update dialog is open or LoginActivity is starting.
            bar.setVisibility(View.VISIBLE);
            if (result.matches("UPDATE")) {
                customOneDiaLog = new CustomOneDiaLog(MainActivity.this, getString(R.string.update_version), true, rightListener, leftListener);
                customOneDiaLog.show();
            } else if (result.matches("NORMAL")) {
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }
}
