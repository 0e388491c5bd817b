/*
 * Robolectric tests of the account screens, driven by clicking real views and reading the dialogs
 * and toasts they show. Sign up hands its new id and password back to login and is refused for a
 * mismatch, an unchecked agreement, a taken id or a missing SIM country. Login saves the user and
 * refills its fields next time, or is refused with the right message. Find password sends its
 * request. The shared server's data is read to check results and changed to steer replies.
 */
package com.ixdara.retwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;

import com.ixdara.retwallet.Activity.FindPassword;
import com.ixdara.retwallet.Activity.HomeActivity;
import com.ixdara.retwallet.Activity.LoginActivity;
import com.ixdara.retwallet.Activity.SignUpActivity;
import com.ixdara.retwallet.Utils.SharedPrefManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sign up, log in and find password. */
public class AccountTest extends WalletTestBase {

    /**
     * The first password is always secret99, so only the confirmation can differ. The email is
     * built from the id, and the same activity is returned so a test can fill it again after
     * closing a dialog.
     */
    private static SignUpActivity fill(SignUpActivity signUp, String id, String password2, boolean agreed) {
        type(signUp, R.id.id_signup, id);
        type(signUp, R.id.password_signup, "secret99");
        type(signUp, R.id.password2_signup, password2);
        type(signUp, R.id.email_signup, id + "@example.com");
        type(signUp, R.id.pin_signup, "4321");
        type(signUp, R.id.pin2_signup, "4321");
        ((CheckBox) signUp.findViewById(R.id.checkbox_signup)).setChecked(agreed);
        // The field last typed into keeps the focus.
        shadowOf(signUp).setCurrentFocus(signUp.findViewById(R.id.pin2_signup));
        signUp.findViewById(R.id.btn_signup).performClick();
        return signUp;
    }

    @Test
    public void signUpHandsTheNewAccountBackToLogin() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.btn_sign_up).performClick();
        // A correct form with an id not yet in the server data is accepted. Clicking the dialog's
        // check button must finish sign up with RESULT_OK.
        SignUpActivity signUp = fill((SignUpActivity) follow(), "01077778888", "secret99", true);
        assertEquals("Success to join member", dialogText());
        clickDialog(R.id.btn_check);
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());

        // Back on login, the id and password passed back must fill its fields and be accepted by
        // the server, which shows the account was stored.
        returnTo(login, signUp);
        assertEquals("01077778888", text(login, R.id.id_login));
        assertEquals("secret99", text(login, R.id.password_login));
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(follow() instanceof HomeActivity);
    }

    @Test
    public void signUpChecksItsFieldsBeforeTheServerDoes() throws Exception {
        // Both local refusals use resource strings, while the id already used by the first account
        // is refused with the literal text "Invalid member ID".
        SignUpActivity signUp = fill(open(SignUpActivity.class), "01077778888", "other", true);
        assertEquals(signUp.getString(R.string.required_Confirmpass), dialogText());
        clickDialog(R.id.btn_check);
        fill(signUp, "01077778888", "secret99", false);
        assertEquals(signUp.getString(R.string.checkbox_fail), dialogText());
        clickDialog(R.id.btn_check);
        fill(signUp, "01011112222", "secret99", true);
        assertEquals("Invalid member ID", dialogText());
    }

    @Test
    public void withoutASimCountrySignUpIsRefusedAndLoginStillWorks() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // An empty SIM country makes getCountryZipCode return "", and sign up is then refused,
        // while login does not need the country.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("");
        fill(open(SignUpActivity.class), "01077778888", "secret99", true);
        assertEquals("Invalid country code", dialogText());
        assertTrue(logIn("01011112222", "alice1234") instanceof HomeActivity);
    }

    @Test
    public void loginOpensHomeAndIsRememberedNextTime() throws Exception {
        logIn("01011112222", "alice1234");
        // Login must have saved the account's unique number and wallet address in the shared
        // preferences.
        SharedPrefManager prefs = SharedPrefManager.getInstance(null);
        assertEquals("1001", prefs.getStringExtra("USER_UNIQUE_ID"));
        assertEquals("RET5b1f0c3e9a7d2486f1c0e3b9d7a5f2c4e6b8d0a1", prefs.getStringExtra("USER_ADDR"));
        // A fresh login screen must refill the saved id and password.
        LoginActivity again = open(LoginActivity.class);
        assertEquals("01011112222", text(again, R.id.id_login));
        assertEquals("alice1234", text(again, R.id.password_login));
    }

    @Test
    public void loginRefusesAWrongPasswordAnExpiredAccountAndAnErrorPage() throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.id_login, "01011112222");
        type(login, R.id.password_login, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        // A wrong password shows check_login_2 and empties the password field, so the next attempt
        // types it again.
        assertEquals(login.getString(R.string.check_login_2), dialogText());
        clickDialog(R.id.btn_check);
        assertEquals("", text(login, R.id.password_login));

        // The account in the third slot of the server data is refused with its own message,
        // check_login_3.
        type(login, R.id.id_login, "01055556666");
        type(login, R.id.password_login, "carol1234");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.check_login_3), dialogText());
        clickDialog(R.id.btn_check);

        // The server fails on this account and answers with its error text.
        server.data.accounts.get(2).password = null;
        type(login, R.id.password_login, "carol1234");
        login.findViewById(R.id.btn_login).performClick();
        // An error reply must show the generic failInternet message rather than a login refusal.
        assertEquals(login.getString(R.string.failInternet), dialogText());
    }

    @Test
    public void findPasswordSendsTheRequest() throws Exception {
        openLogin().findViewById(R.id.forget_password).performClick();
        FindPassword find = (FindPassword) follow();
        type(find, R.id.edit_email, "alice@example.com");
        // The first button is expected only to toast the email that was typed.
        find.findViewById(R.id.reque_1).performClick();
        assertEquals("alice@example.com", ShadowToast.getTextOfLatestToast());

        // Without an id, the second button refuses with login_fail_id.
        find.findViewById(R.id.reque_2).performClick();
        assertEquals(find.getString(R.string.login_fail_id), dialogText());
        clickDialog(R.id.btn_check);
        type(find, R.id.edit_ID, "01011112222");
        find.findViewById(R.id.reque_2).performClick();
        assertEquals(find.getString(R.string.send_message_addminintrator), dialogText());
        // The request is sent in the background, so the test polls until the server has recorded
        // the id.
        assertNotNull(await(() -> server.passwordRequests.contains("01011112222") ? true : null));
    }
}
