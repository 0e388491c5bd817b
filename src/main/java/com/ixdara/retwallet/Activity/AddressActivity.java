/*
 * Manages a saved address book and lets the user pick an entry from it. On start it loads all
 * entries from DBHandler into data, hands that list to SaveAddressAdapter and prefills the form
 * from the name and address extras. Saving validates the form, rejects a name already in data,
 * inserts the row and reloads the list. Tapping an entry returns it to the caller, and a long
 * press stores the entry's id in deleteId before a confirm dialog whose reload listener deletes
 * it. customOneDiaLog is reassigned before each dialog is shown, and both listeners dismiss
 * whatever it holds.
 */
package com.ixdara.retwallet.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdara.retwallet.Adapter.SaveAddressAdapter;
import com.ixdara.retwallet.Dialog.CustomOneDiaLog;
import com.ixdara.retwallet.Models.AddressBook;
import com.ixdara.retwallet.R;
import com.ixdara.retwallet.Utils.BackgroundUtils;
import com.ixdara.retwallet.Utils.DeviceUtils;
import com.ixdara.retwallet.Utils.LocaleHelper;
import com.ixdara.retwallet.dbSQLite.DBHandler;

import java.util.List;

public class AddressActivity extends AppCompatActivity implements View.OnClickListener, SaveAddressAdapter.Listener {
    private static final String TAG = AddressActivity.class.getSimpleName();

    @BindView(R.id.lv_address)
    RecyclerView lvAddress;
    private List<AddressBook> data;
    @BindView(R.id.name)
    EditText editName;
    @BindView(R.id.address_wallet)
    EditText editAddress;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.im_back)
    ImageView back;
    @BindView(R.id.im_background)
    ScrollView imBackground;
    private SaveAddressAdapter adapter;
    private DBHandler dbHandler;
    private CustomOneDiaLog customOneDiaLog;
    private Intent intent;
    private String name;
    private String addr;
    /**
     * Row id chosen by the last long press; it is reset to 0 only after a successful delete.
     */
    private int deleteId = 0;

    /**
     * Hides the soft keyboard attached to the window of the given field; flag 0 requests no
     * special hide behaviour.
     */
    private void hideKeyBroad(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Shared by the validation dialogs: it only closes the dialog.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            customOneDiaLog.dismiss();
        }
    };

    private View.OnClickListener reload = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only a positive result from delete refreshes the list; otherwise the list and
            // deleteId stay as they were, and the dialog closes either way.
            int delete = dbHandler.delete(deleteId);
            if (delete > 0) {
                deleteId = 0;
                data.clear();
                // The list is fetched again rather than edited in place, so adapter positions line
                // up with the rows left in the database.
                data = dbHandler.select();
                adapter.setData(data);
                lvAddress.setAdapter(adapter);
            }
            customOneDiaLog.dismiss();
        }
    };

    @Override
    public void onBackPressed() {
        // An empty intent with RESULT_CANCELED tells the caller that no entry was picked.
        intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.updateBaseContextLocale(newBase,
                LocaleHelper.attachBaseContext(newBase).getLanguage()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        new BackgroundUtils(AddressActivity.this,imBackground,R.drawable.bg2)
                .setBackground();
        iniView();
    }

    private void iniView() {
        dbHandler = new DBHandler(this);
        data = dbHandler.select();
        adapter = new SaveAddressAdapter(this);
        adapter.setData(data);
        lvAddress.setAdapter(adapter);
        adapter.setListener(this);
        intent = getIntent();
        // Both extras are prefills, so a caller can open the screen with a name and address
        // already filled in.
        name = intent.getStringExtra("name");
        addr = intent.getStringExtra("address");
        editName.setText(name);
        editAddress.setText(addr);

        btnSave.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_save:
                // matches("") is true only for an empty string, so a name made only of spaces
                // passes this check.
                if (editName.getText().toString().matches("")) {
                    customOneDiaLog = new CustomOneDiaLog(AddressActivity.this,
                            getString(R.string.required_wallet_target_name),
                            false, listener);
                    customOneDiaLog.show();
                    return;
                }

                if (editAddress.getText().toString().matches("")) {
                    customOneDiaLog = new CustomOneDiaLog(AddressActivity.this,
                            getString(R.string.required_wallet_address),
                            false, listener);
                    customOneDiaLog.show();
                    return;
                }
                String name = editName.getText().toString();
                AddressBook addressBook = new AddressBook();
                addressBook.setName(editName.getText().toString());
                addressBook.setAddress(editAddress.getText().toString());
                addressBook.setCreateDate(DeviceUtils.getCurrentDate());
                // Duplicate names are compared exactly against the loaded list: saving "Home" when
                // "Home" exists is refused, but "home" is accepted.
                for (int i = 0; i < data.size(); i++) {
                    if (name.equals(data.get(i).getName())) {
                        customOneDiaLog = new CustomOneDiaLog(AddressActivity.this,
                                getString(R.string.name_already_exists),
                                false, listener);
                        customOneDiaLog.show();
                        return;
                    }
                }
                // onClick already runs on the UI thread, so the runnable executes at once; the
                // list is reloaded only when the insert reports success.
                if (dbHandler.insertAddressBook(addressBook)) {
                    runOnUiThread(() -> {
                        data.clear();
                        data = dbHandler.select();
                        adapter.setData(data);
                        lvAddress.setAdapter(adapter);
                    });
                }

                // The form is cleared and the keyboard hidden whether or not the insert succeeded.
                editName.setText("");
                editAddress.setText("");
                hideKeyBroad(editName);
                hideKeyBroad(editAddress);
                break;
            case R.id.im_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClickListener(int position) {
        intent = new Intent();
        // Result code 20 together with RESULT_ADDRESS and RESULT_NAME is what the caller must
        // check to read the picked entry.
        intent.putExtra("RESULT_ADDRESS", data.get(position).getAddress());
        intent.putExtra("RESULT_NAME", data.get(position).getName());
        setResult(20, intent);
        finish();
    }

    @Override
    public void onItemLongClickListener(int position) {
        // The id is kept in a field because the reload listener runs later, when the user confirms
        // the dialog.
        deleteId = data.get(position).getId();
        customOneDiaLog = new CustomOneDiaLog(AddressActivity.this,
                getResources().getString(R.string.confirm_delete),
                false, reload);
        customOneDiaLog.show();
    }
}
