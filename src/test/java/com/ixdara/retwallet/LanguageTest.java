/*
 * Checks that picking the second spinner entry switches the app to Japanese. Login finishes and
 * restarts once, showing Japanese text with that entry selected, and a later login screen keeps
 * the language without restarting again.
 */
package com.ixdara.retwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.ixdara.retwallet.Activity.LoginActivity;

import org.junit.Test;

public class LanguageTest extends WalletTestBase {

    @Test
    public void choosingJapaneseRestartsLoginOnceAndItStays() throws Exception {
        LoginActivity login = openLogin();
        assertEquals("Log in", text(login, R.id.btn_login));
        Spinner spinner = login.findViewById(R.id.spinner);
        assertEquals(4, spinner.getCount());

        spinner.setSelection(1);
        // The selection is handled on the main looper, so it must run before the screen is checked
        // for finishing.
        idle();
        assertTrue(login.isFinishing());
        LoginActivity restarted = (LoginActivity) follow();
        // The restarted screen must not finish again; the stored language now matches, so a second
        // restart would mean a loop.
        assertFalse(restarted.isFinishing());
        assertEquals("ログイン", text(restarted, R.id.btn_login));
        assertEquals(1, ((Spinner) restarted.findViewById(R.id.spinner)).getSelectedItemPosition());

        LoginActivity later = open(LoginActivity.class);
        assertFalse(later.isFinishing());
        assertEquals("ログイン", text(later, R.id.btn_login));
    }
}
