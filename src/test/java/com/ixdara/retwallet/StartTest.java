package com.ixdara.retwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ixdara.retwallet.Activity.LoginActivity;
import com.ixdara.retwallet.Activity.SignUpActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends WalletTestBase {
    /**
     * Passed back unchanged as the answered permissions, so the answers in start line up with
     * these two entries by index.
     */
    private static final String[] ASKED = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /** Starts the app on a device whose SIM has the phone number, and answers its permission request. */
    private MainActivity start(String phone, int answer) {
        MainActivity main = open(MainActivity.class);
        // The number goes on the activity's own TelephonyManager after setup, before the
        // permission answer below is delivered.
        shadowOf((TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(phone);
        assertEquals(ASKED.length, shadowOf(main).getLastRequestedPermission().requestedPermissions.length);
        // Drops the intent already queued, so follow() sees only the screen the app starts after
        // the answer.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Both permissions get the same answer.
        main.onRequestPermissionsResult(1000, ASKED, new int[] {answer, answer});
        return main;
    }

    @Test
    public void grantedPermissionsLeadToLogin() throws Exception {
        start("01011112222", PackageManager.PERMISSION_GRANTED);
        assertTrue(follow() instanceof LoginActivity);
    }

    @Test
    public void refusedPermissionsOfferTheAppSettings() throws Exception {
        MainActivity main = start("01011112222", PackageManager.PERMISSION_DENIED);
        assertEquals(main.getString(R.string.check_permission), dialogText());
        clickDialog(R.id.btn_check);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void newerStoreVersionAsksToUpdateAndItsCloseChecksTheUser() throws Exception {
        // The store now publishes this version for the app's package, so the update prompt below
        // shows.
        server.data.store.put("com.ixdara.retwallet", "1.1.0");
        MainActivity main = start("01011112222", PackageManager.PERMISSION_GRANTED);
        assertEquals(main.getString(R.string.update_version), dialogText());
        clickDialog(R.id.btn_check);
        // The confirm button opens the app's store page through a market: link.
        assertEquals("market://details?id=com.ixdara.retwallet", shadowOf(main).getNextStartedActivity().getDataString());
        clickDialog(R.id.im_close);
        assertTrue(follow() instanceof LoginActivity);
    }

    @Test
    public void unknownPhoneNumberIsSentToSignUp() throws Exception {
        // 1.10.0 is newer than the installed 1.9.0.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.ixdara.retwallet").versionName = "1.9.0";
        server.data.store.put("com.ixdara.retwallet", "1.10.0");
        start("01099998888", PackageManager.PERMISSION_GRANTED);
        // Called only to wait until the update dialog is showing; its text is not checked.
        dialogText();
        clickDialog(R.id.im_close);
        assertTrue(follow() instanceof SignUpActivity);
    }
}
