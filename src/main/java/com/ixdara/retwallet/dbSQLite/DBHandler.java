/*
 * Maps rows of the address_book table to AddressBook objects for insert, lookup, update and
 * delete. The constructor opens the database once through DBHelper and keeps the handle, which
 * every method uses; select reopens it first. Lookups that match no row return an empty
 * AddressBook, not null.
 */
package com.ixdara.retwallet.dbSQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixdara.retwallet.Models.AddressBook;

import java.util.ArrayList;
import java.util.List;

public class DBHandler {
    private static final String TAG = DBHandler.class.getSimpleName();

    private DBHelper dbHelper;
    private SQLiteDatabase database;

    public static final String TABLE_NAME = "address_book";

    public DBHandler(Context context)  {
        this.dbHelper = new DBHelper(context);
        database = dbHelper.getReadableDatabase();
    }

    /**
     * A null where clause deletes every row. The result is the number of rows removed.
     */
    public int allDelete() {
        return database.delete(TABLE_NAME, null, null);
    }

    /**
     * Sorts create_date as text, so the newest row is the one whose stored string sorts last.
     */
    public AddressBook currentAddressBook() {
        String query = "SELECT * FROM address_book ORDER BY create_date DESC limit 1" ;
        Cursor cursor = database.rawQuery(query,null);

        AddressBook addressBook = new AddressBook();
        // Reads columns by position (0 _id, 1 name, 2 address, 3 create_date), which follows
        // DBHelper's CREATE TABLE order. The connected column at index 4 is not read.
        while (cursor.moveToNext()) {
            addressBook.setId(cursor.getInt(0));
            addressBook.setName(cursor.getString(1));
            addressBook.setAddress(cursor.getString(2));
            addressBook.setCreateDate(cursor.getString(3));
        }
        cursor.close();
        return addressBook;
    }

    /**
     * Returns the count of rows deleted, 0 when no row has that id. A null id throws when it is
     * unboxed.
     */
    public int delete(Integer id) {
        return database.delete(TABLE_NAME, "_id = ?",new String[]{Integer.toString(id)});
    }

    public boolean insertAddressBook(AddressBook addressBook) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("name", addressBook.getName());
        initialValues.put("address", addressBook.getAddress());
        initialValues.put("create_date", addressBook.getCreateDate());
        // insert returns the new row id, or -1 on failure such as a null name breaking NOT NULL,
        // so the comparison gives false.
        return database.insert(TABLE_NAME, null, initialValues) > 0;
    }

    public List<AddressBook> select() {
        List<AddressBook> list = new ArrayList<AddressBook>();
        database = dbHelper.getReadableDatabase();

        Cursor cursor = database.query(TABLE_NAME, null, null, null,
                null, null, null);

        while (cursor.moveToNext()) {
            // Columns are looked up by name here, so this method does not depend on column order.
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String address = cursor.getString(cursor.getColumnIndex("address"));
            String createDate = cursor.getString(cursor.getColumnIndex("create_date"));

            AddressBook addressBook = new AddressBook();
            addressBook.setId(id);
            addressBook.setName(name);
            addressBook.setAddress(address);
            addressBook.setCreateDate(createDate);
            list.add(addressBook);
        }
        cursor.close();

        return list;
    }

    public AddressBook selectAddressBook(String address) {
        String query = "SELECT * FROM address_book WHERE address = ?";
        Cursor cursor = database.rawQuery(query, new String[]{address});

        AddressBook addressBook = new AddressBook();
        // When several rows share an address, each pass overwrites the fields and the last row
        // read wins.
        while (cursor.moveToNext()) {
            addressBook.setId(cursor.getInt(0));
            addressBook.setName(cursor.getString(1));
            addressBook.setAddress(cursor.getString(2));
            addressBook.setCreateDate(cursor.getString(3));
        }
        cursor.close();
        return addressBook;
    }

    public boolean updateAddressBook(AddressBook addressBook) {
        ContentValues editValues = new ContentValues();
        editValues.put("name", addressBook.getName());
        editValues.put("address", addressBook.getAddress());
        editValues.put("create_date", addressBook.getCreateDate());
        // The row is matched on its id, so the address itself can change.
        return database.update(TABLE_NAME, editValues,"_id = ?", new String[]{Integer.toString(addressBook.getId())}) > 0;
    }

    /**
     * With no where clause every row gets connected = 0. The result is true only if the table has
     * at least one row.
     */
    public boolean updateDisconnect() {
        ContentValues initialValues = new ContentValues();
        initialValues.put("connected", 0);
        // The connected column is added by DBHelper's version 2.
        return database.update(TABLE_NAME, initialValues, null, null) > 0;
    }
}
