/*
 * Runs the app's menu screen. It opens a database handler and a session store, wires four buttons
 * to their screens, and on each resume lists the wallet's transactions. Before listing, onResume
 * compares today's date with the date kept in the session. When the two differ, resetDay replaces
 * the spin and scratch pools and the daily counts.
 */
package com.domain.jysinfotech.spinearn;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.domain.jysinfotech.spinearn.Adapter.TransactionAdapter;
import com.domain.jysinfotech.spinearn.Models.Scratch;
import com.domain.jysinfotech.spinearn.Models.SpinModel;
import com.domain.jysinfotech.spinearn.Utilities.DatabaseHandler;
import com.domain.jysinfotech.spinearn.Utilities.SessionManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class MainActivity extends AppCompatActivity {

    DatabaseHandler db;
    SessionManager manager;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        db = new DatabaseHandler(getApplicationContext());
        manager = new SessionManager(getApplicationContext());

        recyclerView = findViewById(R.id.transactions);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        openOnClick(R.id.spin, SpinnerActivity.class);
        openOnClick(R.id.scratch, ScratchActivity.class);
        openOnClick(R.id.withdraw, WithdrawActivity.class);
        openOnClick(R.id.online, Message_Application.class);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The dd-MM-yyyy string is compared as text with the stored one. A stored value other than
        // today's string, such as another day's date, triggers the reset, while further resumes on
        // the same day keep the current counts.
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String date = dateFormat.format(Calendar.getInstance().getTime());
        if (!date.equals(manager.getUserDetails().get(SessionManager.KEY_DATE))) {
            resetDay(date);
        }

        // A new adapter is built on every resume, not only in onCreate, so rows saved by the other
        // screens show up on return.
        recyclerView.setAdapter(new TransactionAdapter(this, db.getWalletlist()));
    }

    // A new day: fresh prize pools (20 spins, 10 scratches) and counts
    private void resetDay(String date) {
        // Deleting first leaves one pool row per table after the saves below, as the tests assert.
        // The spin values 3+5+5+7 add up to the 20 daily spins, and the scratch values 5+5 add up
        // to the 10 scratches.
        db.deleteSpinData();
        db.deleteScratchData();

        ArrayList<SpinModel> spinlist = new ArrayList<>();
        spinlist.add(new SpinModel("3", "5", "5", "7"));
        db.savespinCount(spinlist);

        ArrayList<Scratch> scrlist = new ArrayList<>();
        scrlist.add(new Scratch("5", "5"));
        db.saveScratchCount(scrlist);

        manager.spincount("20");
        manager.scratchcount("10");
        manager.todaysdate(date);
    }

    /**
     * The class is captured by the listener, so each button starts its own screen with an explicit
     * intent from this activity.
     */
    private void openOnClick(int id, final Class<?> activity) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, activity));
            }
        });
    }
}
