/*
 * Tests of the screens that need no server: the policy text and its close button, the PIN help
 * buttons that only show a notice, and the address book. Saving, refusing a duplicate name,
 * deleting by long press and picking by tap all go through DBHandler, which the test also calls
 * directly for update and disconnect.
 */
package com.ixdara.retwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdara.retwallet.Activity.ActivityPolicy;
import com.ixdara.retwallet.Activity.AddressActivity;
import com.ixdara.retwallet.Activity.FindPinActivity;
import com.ixdara.retwallet.Models.AddressBook;
import com.ixdara.retwallet.dbSQLite.DBHandler;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The screens that need no server. */
public class ScreensTest extends WalletTestBase {

    @Test
    public void policyShowsTheTextAndItsButtonClosesIt() {
        ActivityPolicy policy = open(ActivityPolicy.class);
        assertEquals(policy.getString(R.string.policy_text), text(policy, R.id.policy_text));
        policy.findViewById(R.id.submit).performClick();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void findPinButtonsShowTheConstructionNotice() {
        FindPinActivity findPin = open(FindPinActivity.class);
        // Toasts are reset before each click, so the second check can't pass on the first button's
        // toast.
        for (int button : new int[] {R.id.reque_1, R.id.reque_2}) {
            ShadowToast.reset();
            findPin.findViewById(button).performClick();
            assertEquals(findPin.getString(R.string.construction), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void addressBookSavesPicksAndDeletes() throws Exception {
        // The activity starts with an empty name and the address RETaaa as extras, as a caller
        // filling in the form would.
        AddressActivity book = Robolectric.buildActivity(AddressActivity.class,
                new Intent().putExtra("name", "").putExtra("address", "RETaaa")).setup().get();
        // Saving with no name is refused with required_wallet_target_name.
        book.findViewById(R.id.btn_save).performClick();
        assertEquals(book.getString(R.string.required_wallet_target_name), dialogText());
        clickDialog(R.id.btn_check);

        type(book, R.id.name, "Bob");
        // A successful save clears the address field, so each later save types its own address.
        book.findViewById(R.id.btn_save).performClick();
        assertEquals("", text(book, R.id.address_wallet));
        type(book, R.id.name, "Dan");
        type(book, R.id.address_wallet, "RETddd");
        book.findViewById(R.id.btn_save).performClick();
        // A second save under a name already saved is refused with name_already_exists, which
        // leaves two rows in the database.
        type(book, R.id.name, "Bob");
        type(book, R.id.address_wallet, "RETbbb");
        book.findViewById(R.id.btn_save).performClick();
        assertEquals(book.getString(R.string.name_already_exists), dialogText());
        clickDialog(R.id.btn_check);
        List<AddressBook> saved = new DBHandler(book).select();
        assertEquals(2, saved.size());

        RecyclerView list = book.findViewById(R.id.lv_address);
        idle();
        // A long press on the second row asks confirm_delete. Confirming removes that row, so the
        // first saved name is left first.
        assertTrue(list.findViewHolderForAdapterPosition(1).itemView.performLongClick());
        assertEquals(book.getString(R.string.confirm_delete), dialogText());
        clickDialog(R.id.btn_check);
        assertEquals("Bob", new DBHandler(book).select().get(0).getName());

        idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a row returns result code 20, with that row's address in RESULT_ADDRESS and its
        // name in RESULT_NAME.
        assertEquals(20, shadowOf(book).getResultCode());
        assertEquals("RETaaa", shadowOf(book).getResultIntent().getStringExtra("RESULT_ADDRESS"));
        assertEquals("Bob", shadowOf(book).getResultIntent().getStringExtra("RESULT_NAME"));

        DBHandler db = new DBHandler(book);
        AddressBook bob = db.select().get(0);
        bob.setAddress("RETccc");
        // updateAddressBook must report success, and the new address must read back from the
        // database.
        assertTrue(db.updateAddressBook(bob));
        assertEquals("RETccc", db.select().get(0).getAddress());
        assertTrue(db.updateDisconnect());
    }
}
