/*
 * Tests of sending coins. The send screen checks the amount against the balance and takes a
 * recipient from the address book or a scanned QR code; the PIN screen then sends through the
 * server, opens history on success and hands a refusal back. Background work is awaited either by
 * polling or by draining AsyncTask's serial executor. Balances in the server data show whether a
 * transfer took place, and that it took place only once.
 */
package com.ixdara.retwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.AsyncTask;

import androidx.test.platform.app.InstrumentationRegistry;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdara.retwallet.Activity.AddressActivity;
import com.ixdara.retwallet.Activity.EnterPinActivity;
import com.ixdara.retwallet.Activity.HistoryActivity;
import com.ixdara.retwallet.Activity.ScannerActivity;
import com.ixdara.retwallet.Activity.SendActivity;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.FutureTask;

import javax.imageio.ImageIO;

import me.dm7.barcodescanner.zbar.ZBarScannerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Send, the address book and scanner it opens, and the PIN screen that sends. */
public class SendTest extends WalletTestBase {
    /**
     * Wallet address of the second account in the server data; a send to it raises that account's
     * balance.
     */
    private static final String BOB = "RET8e2d4f6a1c3b5d7e9f0a2c4e6b8d1f3a5c7e9b0d";

    /**
     * The test waits until the balance text equals the expected value, so the balance has loaded
     * before any amount is checked against it.
     */
    private SendActivity openSend(String id, String password, String balance) throws Exception {
        logIn(id, password).findViewById(R.id.layout_send).performClick();
        SendActivity send = (SendActivity) follow();
        assertNotNull(await(() -> text(send, R.id.balance_coin).equals(balance) ? true : null));
        return send;
    }

    /**
     * Fills in the recipient's name and address and the amount, presses transfer, and expects the
     * PIN screen to open next.
     */
    private static EnterPinActivity transfer(SendActivity send, String name, String address, String amount) throws Exception {
        type(send, R.id.name_address, name);
        type(send, R.id.address, address);
        type(send, R.id.edit_coin, amount);
        send.findViewById(R.id.btn_transfer).performClick();
        return (EnterPinActivity) follow();
    }

    /** Waits for the app's background tasks, which run one after another, started so far. */
    private static void finishTasks() throws Exception {
        // SERIAL_EXECUTOR runs tasks one at a time in submission order, so once this empty task
        // completes, every task queued before it has finished. idle is then called so their
        // results reach the screens.
        FutureTask<Void> last = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(last);
        last.get();
        idle();
    }

    @Test
    public void sendChecksTheAmountAndTakesTheRecipientFromTheAddressBook() throws Exception {
        SendActivity send = openSend("01011112222", "alice1234", "1,234.5");
        send.findViewById(R.id.save_recipient).performClick();
        AddressActivity book = (AddressActivity) follow();
        type(book, R.id.name, "Bob");
        type(book, R.id.address_wallet, BOB);
        book.findViewById(R.id.btn_save).performClick();
        idle();
        ((RecyclerView) book.findViewById(R.id.lv_address)).findViewHolderForAdapterPosition(0).itemView.performClick();
        returnTo(send, book);
        assertEquals(BOB, text(send, R.id.address));
        assertEquals("Bob", text(send, R.id.name_address));

        // A lone "." and an amount above the balance, 5000 against 1,234.5, are both refused with
        // exceeded_the_number_of_coins.
        type(send, R.id.edit_coin, ".");
        send.findViewById(R.id.btn_transfer).performClick();
        assertEquals(send.getString(R.string.exceeded_the_number_of_coins), dialogText());
        clickDialog(R.id.btn_check);

        type(send, R.id.edit_coin, "5000");
        send.findViewById(R.id.btn_transfer).performClick();
        assertEquals(send.getString(R.string.exceeded_the_number_of_coins), dialogText());
        clickDialog(R.id.btn_check);

        type(send, R.id.edit_coin, "10");
        send.findViewById(R.id.btn_transfer).performClick();
        EnterPinActivity pin = (EnterPinActivity) follow();
        // The PIN screen receives the address, the amount as typed and the coin name RET as
        // extras.
        assertEquals(BOB, pin.getIntent().getStringExtra("coinAddress"));
        assertEquals("10", pin.getIntent().getStringExtra("coinNumber"));
        assertEquals("RET", pin.getIntent().getStringExtra("coinName"));
    }

    @Test
    public void aRightPinSendsTheCoinsAndOpensHistory() throws Exception {
        SendActivity send = openSend("01011112222", "alice1234", "1,234.5");
        EnterPinActivity pin = transfer(send, "Bob", BOB, "10");
        type(pin, R.id.pin_number, "9999");
        pin.findViewById(R.id.btn_done).performClick();
        assertEquals(pin.getString(R.string.pin_invalid), dialogText());
        clickDialog(R.id.btn_check);
        // The wrong PIN must not appear in any log line.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("9999")));

        type(pin, R.id.pin_number, "1234");
        pin.findViewById(R.id.btn_done).performClick();
        assertTrue(follow() instanceof HistoryActivity);
        assertTrue(pin.isFinishing());
        // Sending 10 leaves 1224.0 of the 1,234.5, and the recipient's 40.0 becomes 50.0.
        assertEquals("1224.0", server.data.accounts.get(0).balance);
        assertEquals("50.0", server.data.accounts.get(1).balance);
    }

    @Test
    public void aPinCheckStillRunningIsNeitherShownAfterBackNorRepeated() throws Exception {
        SendActivity send = openSend("01011112222", "alice1234", "1,234.5");
        EnterPinActivity left = transfer(send, "Bob", BOB, "10");
        type(left, R.id.pin_number, "9999");
        left.findViewById(R.id.btn_done).performClick();
        // Back is pressed while the PIN check is still running. Once the queue drains, no dialog
        // may appear for the closed screen.
        left.onBackPressed();
        finishTasks();
        assertNull(ShadowDialog.getLatestDialog());
        returnTo(send, left);

        EnterPinActivity pin = transfer(send, "Bob", BOB, "10");
        type(pin, R.id.pin_number, "1234");
        pin.findViewById(R.id.btn_done).performClick();
        // The user leaves and comes back before the reply, and taps Done again.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // The screen pauses and resumes before the reply, and Done is tapped again. The transfer
        // must still happen once, leaving 1224.0 and not 1214.0.
        instrumentation.callActivityOnPause(pin);
        instrumentation.callActivityOnResume(pin);
        pin.findViewById(R.id.btn_done).performClick();
        assertTrue(follow() instanceof HistoryActivity);
        finishTasks();
        assertEquals("1224.0", server.data.accounts.get(0).balance);
    }

    @Test
    public void aRefusedSendHandsItsReasonBackToSend() throws Exception {
        // The second account tries to send its whole 40.0 and is refused. The PIN screen finishes,
        // send toasts lack_of_fees, and the balance stays 40.0.
        SendActivity send = openSend("01033334444", "bob1234", "40.0");
        EnterPinActivity pin = transfer(send, "Alice", "RET5b1f0c3e9a7d2486f1c0e3b9d7a5f2c4e6b8d0a1", "40");
        type(pin, R.id.pin_number, "5678");
        pin.findViewById(R.id.btn_done).performClick();
        assertNotNull(await(() -> pin.isFinishing() ? true : null));
        returnTo(send, pin);
        assertEquals(pin.getString(R.string.lack_of_fees), ShadowToast.getTextOfLatestToast());
        assertEquals("40.0", server.data.accounts.get(1).balance);
    }

    @Test
    public void theScannerReadsTheAddressOfAQrCode() throws Exception {
        SendActivity send = openSend("01011112222", "alice1234", "1,234.5");
        send.findViewById(R.id.ScannerOpen).performClick();
        ScannerActivity scanner = (ScannerActivity) follow();
        BufferedImage image;
        // The QR image of the address is fetched from a public chart service over the network.
        try (InputStream in = new URL("https://chart.googleapis.com/chart?chs=200x200&cht=qr&chl=" + BOB).openStream()) {
            image = ImageIO.read(in);
        }
        // The frame has one byte per pixel in row order and keeps the low byte of each RGB value,
        // the blue channel. A black-and-white code gives 0 or 255, enough for the scanner's
        // single-channel input.
        byte[] frame = new byte[image.getWidth() * image.getHeight()];
        for (int i = 0; i < frame.length; i++) frame[i] = (byte) image.getRGB(i % image.getWidth(), i / image.getWidth());
        ((ZBarScannerView) scanner.findViewById(R.id.scanner)).onPreviewFrame(frame, image.getWidth(), image.getHeight());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        returnTo(send, scanner);
        assertEquals(BOB, text(send, R.id.address));

        send.findViewById(R.id.ScannerOpen).performClick();
        ScannerActivity cancelled = (ScannerActivity) follow();
        // Backing out of the scanner without a code must make send show the cancelled toast.
        cancelled.onBackPressed();
        returnTo(send, cancelled);
        assertEquals(send.getString(R.string.cancelled), ShadowToast.getTextOfLatestToast());
    }
}
