/*
 * Keeps wallet transactions and spin and scratch counters in a local SQLite database whose three
 * tables are created the first time the database file is opened. Save methods insert one row per
 * model in the given list, the list getters turn every row back into a model, and the two total
 * methods add up wallet coins for one transaction type in SQL. Every method goes through the
 * helper's shared connection; the delete methods close it, and the next get...Database call opens
 * it again.
 */
package com.domain.jysinfotech.spinearn.Utilities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.domain.jysinfotech.spinearn.Models.Scratch;
import com.domain.jysinfotech.spinearn.Models.SpinModel;
import com.domain.jysinfotech.spinearn.Models.WalletModel;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {

public final static String TABLE_WALLET = "Wallet";
public final static String TABLE_SPIN = "Spin";
public final static String TABLE_SCRATCH = "Scratch";

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing files, and onUpgrade below
     * changes no table.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "SpinEarn";

Context mContext;

    public DatabaseHandler(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            this.mContext = context;
            }


    /**
     * Runs only when the database file does not exist yet, so editing these statements does not
     * alter tables already on a device.
     */
    public void onCreate(SQLiteDatabase db) {
        String TABLE_WALLET_CREATE = "CREATE TABLE Wallet("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " gname TEXT,"
                + " gdate TEXT,"
                + " gtime TEXT,"
                + " ttype TEXT,"
                + " gcoin TEXT)";
        db.execSQL(TABLE_WALLET_CREATE);
        // Defaults apply only to inserts that leave a column out; savespinCount always supplies
        // all four, and cnt4050 and cnt00 have TEXT affinity, so numbers put there are stored as
        // text.
        String TABLE_SPIN_CREATE="CREATE TABLE Spin("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " cnt100 INTEGER DEFAULT 3,"
                + " cnt1030 INTEGER DEFAULT 5,"
                + " cnt4050 TEXT DEFAULT 5,"
                + " cnt00 TEXT DEFAULT 7)";
        db.execSQL(TABLE_SPIN_CREATE);

        String TABLE_SCRATCH_CREATE="CREATE TABLE Scratch("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                +" cnt100 TEXT,"
                +" cnt00 TEXT)";
        db.execSQL(TABLE_SCRATCH_CREATE);

    }
    public void deleteSpinData() {
        SQLiteDatabase db = this.getWritableDatabase();
        // The always-true condition removes every row, but the AUTOINCREMENT counter is kept, so
        // new ids continue after the old ones.
        db.delete(TABLE_SPIN,  "1=1", null);
        db.close();
    }
    public void deleteScratchData() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_SCRATCH,  "1=1", null);
        db.close();
    }

/**
 * Inserts each model as a new row without a transaction and returns 1 whatever the inserts return;
 * an empty list writes nothing.
 */
public long saveWallet(ArrayList<WalletModel> walletModelArrayList ) {
        SQLiteDatabase db = getWritableDatabase();
            for (WalletModel model : walletModelArrayList ) {

                ContentValues values = new ContentValues();
                values.put("gname", model.getGamename());
                values.put("gdate", model.getGdates());
                values.put("gtime", model.getGtime());
                values.put("gcoin", model.getGcoin());
                values.put("ttype", model.getTtype());

                // No id is put, so each row gets a fresh key and REPLACE never matches an existing
                // row; saving the same list twice stores it twice.
                db.insertWithOnConflict(TABLE_WALLET,  null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
    return 1;
    }

    /**
     * Appends rather than overwrites, so the Scratch table keeps one row per model saved until
     * deleteScratchData empties it.
     */
    public long saveScratchCount(ArrayList<Scratch> arrayList ) {
        SQLiteDatabase db = getWritableDatabase();
            for (Scratch model : arrayList ) {

                ContentValues values = new ContentValues();
                values.put("cnt100", model.getCnt100());
                values.put("cnt00", model.getCnt00());

                db.insert(TABLE_SCRATCH,  null, values);
            }
        return 1;
    }

    public long savespinCount(ArrayList<SpinModel> arrayList ) {
        SQLiteDatabase db = getWritableDatabase();
            for (SpinModel model : arrayList) {

                ContentValues values = new ContentValues();
                values.put("cnt100", model.getCount100());
                values.put("cnt1030", model.getCount1030());
                values.put("cnt4050", model.getCount4050());
                values.put("cnt00", model.getCount00());
                db.insert(TABLE_SPIN, null, values);
            }
        return 1;
    }

    public int getTotalpayin(String ttype){
        SQLiteDatabase db = this.getReadableDatabase();
        // SQLite converts the text coins to numbers for SUM; for example two matching rows with
        // gcoin 10 and 25 give 35, and no matching rows give a single row holding NULL.
        Cursor cursor = db.rawQuery("SELECT SUM(gcoin) FROM "+TABLE_WALLET+" WHERE ttype = ?", new String[]{ttype});

        int total = 0;
        // sum of coins for the given transaction type
        if (cursor.moveToFirst()) {
            total = cursor.getInt(0);
        }

        // An aggregate query yields one row, so this loop finds no further row.
        while (cursor.moveToNext()){

        }
        cursor.close();
        return total;

    }
    /**
     * Runs the same query as getTotalpayin; only the ttype argument decides which rows are summed.
     */
    public int getTotalpayout(String ttype){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT SUM(gcoin) FROM "+TABLE_WALLET+" WHERE ttype = ?", new String[]{ttype});

        int total = 0;
        if (cursor.moveToFirst()) {
            total = cursor.getInt(0);
        }
        while (cursor.moveToNext()){

        }
        cursor.close();
        return total;

    }

    public ArrayList<WalletModel> getWalletlist() {
        ArrayList<WalletModel> walletModelArrayList = new ArrayList<>();
        // Descending id puts the most recently inserted row first.
        String selectQuery = "SELECT  * FROM " +TABLE_WALLET+ " ORDER BY id DESC";
        SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    WalletModel walletModel = new WalletModel();
                    // Columns are looked up by name, so reordering the CREATE statement does not
                    // break these reads; every value, including gcoin, stays a string.
                    walletModel.setGamename(cursor.getString(cursor.getColumnIndex("gname")));
                    walletModel.setGdates(cursor.getString(cursor.getColumnIndex("gdate")));
                    walletModel.setGtime(cursor.getString(cursor.getColumnIndex("gtime")));
                    walletModel.setGcoin(cursor.getString(cursor.getColumnIndex("gcoin")));
                    walletModel.setTtype(cursor.getString(cursor.getColumnIndex("ttype")));

                    walletModelArrayList.add(walletModel);
                } while (cursor.moveToNext());
            }
            cursor.close();
        return walletModelArrayList;
    }

    public ArrayList<SpinModel> getSpinlist() {
        ArrayList<SpinModel> spinModelArrayList = new ArrayList<>();
        // Without ORDER BY the row order is not fixed by SQL, and the integer columns are read
        // back as strings by getString.
        String selectQuery = "SELECT  * FROM " + TABLE_SPIN ;
        SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    SpinModel spinModel = new SpinModel();
                    spinModel.setCount100(cursor.getString(cursor.getColumnIndex("cnt100")));
                    spinModel.setCount1030(cursor.getString(cursor.getColumnIndex("cnt1030")));
                    spinModel.setCount4050(cursor.getString(cursor.getColumnIndex("cnt4050")));
                    spinModel.setCount00(cursor.getString(cursor.getColumnIndex("cnt00")));

                    spinModelArrayList.add(spinModel);
                } while (cursor.moveToNext());
            }
            cursor.close();
        return spinModelArrayList;
    }

    public ArrayList<Scratch> getScratchlist() {
        ArrayList<Scratch> scratches = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_SCRATCH ;
        SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                  // cnt00 is passed before cnt100; keep this order matched to the Scratch
                  // constructor's parameters.
                  Scratch scratch=new Scratch(cursor.getString(cursor.getColumnIndex("cnt00")),cursor.getString(cursor.getColumnIndex("cnt100")));
                    scratches.add(scratch);
                } while (cursor.moveToNext());
            }
            cursor.close();
        return scratches;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            }
            }
