/*
 * Tests of the home screen after login and of the screens its drawer opens, other than Send. They
 * cover the balance, opening and closing the drawer with back, the press-again guard, share and
 * logout, and leaving when no user is logged in. They also cover the receive address with its QR
 * image and copy, the history list with search and screenshots, and a password change that reaches
 * home, the preferences and the server data.
 */
package com.ixdara.retwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdara.retwallet.Activity.ChangePasswordActivity;
import com.ixdara.retwallet.Activity.HistoryActivity;
import com.ixdara.retwallet.Activity.HomeActivity;
import com.ixdara.retwallet.Activity.ReceiveActivity;
import com.google.gson.Gson;
import com.ixdara.retwallet.Utils.SharedPrefManager;

import java.io.File;
import java.nio.file.Path;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.WalletServer;

/** Home and the screens of its drawer but Send. */
public class HomeTest extends WalletTestBase {

    @Test
    public void homeShowsTheBalanceAndItsDrawerLogsOut() throws Exception {
        HomeActivity home = logIn("01011112222", "alice1234");
        // The balance loads in the background, so the test waits until the text reads 1,234.5,
        // with its thousands separator.
        assertNotNull(await(() -> text(home, R.id.balance_coin).equals("1,234.5") ? true : null));

        home.findViewById(R.id.im_navigation).performClick();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The drawer slides as it is drawn, frame by frame.
        assertNotNull(await(() -> { drawer.computeScroll(); return drawer.isDrawerOpen(Gravity.END) ? true : null; }));
        // The first back closes the open drawer. Only with the drawer closed does back show the
        // press-again toast, and the screen must not finish.
        home.onBackPressed();
        assertNotNull(await(() -> { drawer.computeScroll(); return drawer.isDrawerVisible(Gravity.END) ? null : true; }));
        home.onBackPressed();
        assertEquals(home.getString(R.string.press_back_message), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        home.findViewById(R.id.layout_share).performClick();
        // Share must start a chooser rather than one fixed target.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());

        // Logout finishes home and opens MainActivity.
        home.findViewById(R.id.logout).performClick();
        assertTrue(home.isFinishing());
        assertTrue(follow() instanceof MainActivity);
    }

    @Test
    public void homeWithoutAValidUserLogsOut() throws Exception {
        // Opened without a login, home finds no valid user and must finish at once and open
        // MainActivity.
        HomeActivity home = open(HomeActivity.class);
        assertTrue(follow() instanceof MainActivity);
        assertTrue(home.isFinishing());
    }

    @Test
    public void receiveShowsTheAddressItsQrCodeAndCopiesIt() throws Exception {
        logIn("01011112222", "alice1234").findViewById(R.id.layout_receive).performClick();
        ReceiveActivity receive = (ReceiveActivity) follow();
        // Wallet address of the first account in the server data, the same value login saved as
        // USER_ADDR.
        String address = "RET5b1f0c3e9a7d2486f1c0e3b9d7a5f2c4e6b8d0a1";
        assertEquals(address, text(receive, R.id.address_wallet));
        ImageView qr = receive.findViewById(R.id.im_receive);
        // The QR image appears after background work. The wait returns the drawable once it is a
        // bitmap, which must be 300 pixels wide.
        BitmapDrawable image = await(() -> qr.getDrawable() instanceof BitmapDrawable ? (BitmapDrawable) qr.getDrawable() : null);
        assertEquals(300, image.getBitmap().getWidth());

        receive.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) receive.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy must put the exact address in the first item of the primary clip.
        assertEquals(address, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void historyListsSearchesAndSavesAScreenshot() throws Exception {
        // A row of a kind the list has no label for.
        server.data.accounts.get(0).history.add(new Gson().fromJson(
                "{c_type: '5', c_category: 'RET', c_amount: '1.0', c_time: '1767000000', c_result: ''}", WalletServer.History.class));
        logIn("01011112222", "alice1234").findViewById(R.id.layout_history).performClick();
        HistoryActivity history = (HistoryActivity) follow();
        RecyclerView rows = history.findViewById(R.id.lv_history);
        assertNotNull(await(() -> rows.getAdapter()));
        // Three rows are expected, counting the added row of an unknown type. The first row shows
        // a send of 15.5, and the second a receive.
        assertEquals(3, rows.getChildCount());
        assertEquals("15.5", ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.tv_amount)).getText().toString());
        assertEquals(history.getString(R.string.send), ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.tv_type)).getText().toString());
        assertEquals(history.getString(R.string.receive), ((android.widget.TextView) rows.getChildAt(1).findViewById(R.id.tv_type)).getText().toString());

        // The search text is expected to narrow the list to a single row.
        type(history, R.id.edit_search, "2026-01");
        assertNotNull(await(() -> rows.getAdapter().getItemCount() == 1 ? true : null));

        // A screenshot is saved as one .jpg in external storage, with a name of word characters
        // and dashes only.
        history.findViewById(R.id.btn_take_photo).performClick();
        assertEquals(history.getString(R.string.take_photo_success), ShadowToast.getTextOfLatestToast());
        File[] shots = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, shots.length);
        assertTrue(shots[0].getName(), shots[0].getName().matches("[\\w-]+\\.jpg"));

        // External storage now points to a path under a regular file, so the next save must fail
        // and show take_photo_fail.
        ShadowEnvironment.setExternalStorageDirectory(Path.of(shots[0].getPath(), "missing"));
        history.findViewById(R.id.btn_take_photo).performClick();
        assertEquals(history.getString(R.string.take_photo_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePasswordChecksTheCurrentOneAndTellsHome() throws Exception {
        HomeActivity home = logIn("01011112222", "alice1234");
        home.findViewById(R.id.change_password).performClick();
        ChangePasswordActivity change = (ChangePasswordActivity) follow();
        // The new password and its confirmation match, so only the wrong current password causes
        // the current_password_invalidate refusal.
        type(change, R.id.edit_current_password, "wrong");
        type(change, R.id.new_password, "alice5678");
        type(change, R.id.edit_confirm_password, "alice5678");
        change.findViewById(R.id.btn_change).performClick();
        assertEquals(change.getString(R.string.current_password_invalidate), dialogText());
        clickDialog(R.id.btn_check);

        // With the right current password, the change succeeds and the screen finishes. Home then
        // shows change_password_success when it gets the result, and both the preferences and the
        // server hold the new password.
        type(change, R.id.edit_current_password, "alice1234");
        change.findViewById(R.id.btn_change).performClick();
        assertEquals(change.getString(R.string.password_change_success), dialogText());
        clickDialog(R.id.btn_check);
        assertTrue(change.isFinishing());
        returnTo(home, change);
        assertEquals(home.getString(R.string.change_password_success), ShadowToast.getTextOfLatestToast());
        assertEquals("alice5678", SharedPrefManager.getInstance(home).getStringExtra("USER_PASS"));
        assertEquals("alice5678", server.data.accounts.get(0).password);
    }
}
