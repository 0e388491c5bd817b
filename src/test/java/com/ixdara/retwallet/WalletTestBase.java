package com.ixdara.retwallet;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.ixdara.retwallet.Activity.HomeActivity;
import com.ixdara.retwallet.Activity.LoginActivity;
import com.ixdara.retwallet.Utils.SharedPrefManager;

import java.lang.reflect.Field;
import java.util.function.Supplier;

import androidx.test.platform.app.InstrumentationRegistry;

import io.paperdb.Paper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.Launcher;
import stubs.WalletServer;

/**
 * A freshly installed app on a device with a Korean SIM, and the stand-in server with its data file
 * loaded anew.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WalletTestBase {
    protected WalletServer server;

    @Before
    public void freshInstall() throws Exception {
        // Started once per JVM but reloaded from its data file each time, so accounts and balances
        // changed by one test never reach the next.
        server = WalletServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // Paper and SharedPrefManager keep their store in statics, which outlive one test's app.
        Paper.init(app);
        Paper.book().destroy();
        // The names must match SharedPrefManager's static fields; a renamed field makes
        // getDeclaredField throw and every test fail here.
        for (String name : new String[] {"sharedPrefManager", "pref", "editor"}) {
            Field field = SharedPrefManager.class.getDeclaredField(name);
            field.setAccessible(true);
            // A null target works only for static fields; on an instance field Field.set throws.
            field.set(null, null);
        }
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("kr");
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Creates the next screen the app starts, as Android would. */
    protected static Activity follow() throws Exception {
        // Null after Launcher.await's time limit means the app started nothing.
        Intent next = Launcher.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull("no screen started", next);
        return Launcher.create(next);
    }

    /** Login as the user finds it on a new install, after its one language restart. */
    protected static LoginActivity openLogin() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        // A finishing login has restarted itself, and follow() builds the restarted one.
        return login.isFinishing() ? (LoginActivity) follow() : login;
    }

    protected static HomeActivity logIn(String id, String password) throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.id_login, id);
        type(login, R.id.password_login, password);
        login.findViewById(R.id.btn_login).performClick();
        return (HomeActivity) follow();
    }

    /** Returns from the finished screen to its caller as Android does: the result, then the caller resumes. */
    protected static void returnTo(Activity caller, Activity screen) {
        // The result comes before the resume, the order Android keeps.
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(caller);
        idle();
    }

    protected static void type(Activity screen, int field, String text) {
        ((TextView) screen.findViewById(field)).setText(text);
    }

    protected static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    /** The message of the dialog on screen, once the app shows one. */
    protected static String dialogText() throws InterruptedException {
        Dialog dialog = Launcher.await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            // A dismissed dialog stays the latest until another is made, hence the isShowing
            // check.
            return latest != null && latest.isShowing() ? latest : null;
        });
        assertNotNull("no dialog shown", dialog);
        return ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString();
    }

    protected static void clickDialog(int view) {
        // Does not wait: call dialogText first, or the latest dialog may be an older one or null,
        // and the click misses or throws.
        ShadowDialog.getLatestDialog().findViewById(view).performClick();
        idle();
    }

    protected static <T> T await(Supplier<T> value) throws InterruptedException {
        return Launcher.await(value);
    }

    protected static void idle() {
        // Runs only the tasks due now; the clock does not move, unlike await.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
