/*
 * Runs one scratch-card round. The daily scratches left come from the session; once enough of the
 * card is scratched, the card is hidden, a win or a loss is drawn from pool counts stored in the
 * database, and the result is shown and saved. The counter is then decremented and written back to
 * the session. A win adds a wallet entry stamped with the date and time captured in onCreate, and
 * each draw loads an interstitial ad that shows as soon as it is ready. The button starts a fresh
 * instance of this activity for a new card when the network is available.
 */
package com.domain.jysinfotech.spinearn;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.domain.jysinfotech.spinearn.Models.Scratch;
import com.domain.jysinfotech.spinearn.Models.WalletModel;
import com.domain.jysinfotech.spinearn.Utilities.DatabaseHandler;
import com.domain.jysinfotech.spinearn.Utilities.SessionManager;
import com.domain.jysinfotech.spinearn.Utilities.WebUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import in.myinnos.androidscratchcard.ScratchCard;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class ScratchActivity extends AppCompatActivity {
	
	private ScratchCard mScratchCard;
	DatabaseHandler db;

	
	Button bttn;
	ArrayList<WalletModel> walletlist=new ArrayList<>();
	ArrayList<Scratch> scrlist=new ArrayList<>();
	TextView rntextView,cntrvalue;
	/**
	 * counter is the scratches left today; cnt00 and cnt100 are the remaining losing and winning
	 * draws, reloaded from the database on each draw.
	 */
	int counter,cnt00,cnt100;
    SessionManager manager;

    private AdView adView;
    AdRequest adRequest;
    InterstitialAd mInterstitialAd;

	/**
	 * Formatted once in onCreate, so every wallet entry made by this instance carries the time the
	 * screen was opened, not the time of the scratch.
	 */
	String date,time;
	ArrayList<String> options;
	@Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch);
        getSupportActionBar().setTitle("Scratch");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adView = findViewById(R.id.ad_view);
        adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int errorCode){
                Log.e("Failed", "Failed To load Code" + errorCode);
            }
        });
        adView.loadAd(adRequest);
        db = new DatabaseHandler(getApplicationContext());
        manager=new SessionManager(getApplicationContext());
        cntrvalue=findViewById(R.id.conterValue);
		rntextView=findViewById(R.id.textView);
		bttn=findViewById(R.id.buttn);

        // "hh" with "a" gives a 12-hour clock with an AM/PM marker, in the device's default locale
        // and time zone.
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        DateFormat dateFormat1 = new SimpleDateFormat("hh:mm:ss a");

         date = dateFormat.format(Calendar.getInstance().getTime());
         time = dateFormat1.format(Calendar.getInstance().getTime());
        // Integer.parseInt throws NumberFormatException if the stored "scratch" value is null or
        // not numeric.
        counter=Integer.parseInt(manager.getUserDetails().get("scratch"));
        cntrvalue.setText("Scratch Left: "+counter);

        // The dialog can't be cancelled by the back key or by an outside touch, so only its Ok
        // button dismisses it, and that also finishes the activity.
        if(counter==0)
        {

            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setTitle("Alert!");
            builder.setMessage("Today Your Scratch Limit Is Over, Better Luck Tomorrow ?").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            AlertDialog dialog=builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        }
		mScratchCard = findViewById(R.id.scratchCard);
        mScratchCard.setOnScratchListener(new ScratchCard.OnScratchListener() {
            @Override
            public void onScratch(ScratchCard scratchCard, float visiblePercent) {
               // Hiding the card first makes the VISIBLE check fail on later scratch events, so
               // one card draws only one prize and uses only one scratch.
               if(visiblePercent>0.3 && mScratchCard.getVisibility()==View.VISIBLE){
                   mScratchCard.setVisibility(View.GONE);

                   loadRandomNumber();
                   counter--;
                   // Persisting the new count lets the next onCreate read it back through
                   // getUserDetails().
                   manager.scratchcount(String.valueOf(counter));

                   cntrvalue.setText("Scratch Left: "+counter);
               }
            }
        });

		
		bttn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

                if(WebUtils.isInternetAvailable(ScratchActivity.this)){
                    // A new instance resets the card's visibility and the result text; finish()
                    // removes the used card from the back stack.
                    Intent i = new Intent(ScratchActivity.this, ScratchActivity.class);
                    startActivity(i);
                    finish();
                }
                else
                {
                    WebUtils.AlertDailog(ScratchActivity.this);
                }
			}
		});
	}
	/**
	 * Draws win or loss with equal chance among the pools that still have stock, and pays 5 to 20
	 * on a win. It then saves the reduced pool counts and starts an interstitial load whose
	 * listener shows the ad.
	 */
	private void loadRandomNumber(){

	    List<Scratch> item;
	    item=db.getScratchlist();
	    // Only the last row's values are kept; if the list is empty the fields keep their earlier
	    // values, starting at 0.
	    for (Scratch item1:item){
            cnt100=Integer.parseInt(item1.getCnt100());
            cnt00=Integer.parseInt(item1.getCnt00());

        }

        options = new ArrayList<String>();

        if ((cnt100>0)) {
            options.add("1");
        }
        if ((cnt00 > 0)) {
            options.add("2");
        }

        // For example, cnt100=3 and cnt00=0 give options ["1"], so every draw wins; if both counts
        // are positive, each outcome has a one-in-two chance.
        int index = new Random().nextInt(options.size());

        int prizepage = Integer.parseInt(options.get(index));

        if(prizepage==1){
            int subrandmonum;
            Random rand = new Random();
            // nextInt(16) returns 0 to 15, so the prize ranges from 5 to 20 inclusive.
            subrandmonum = rand.nextInt(16) + 5;

            // The list is cleared so that saveWallet receives only this draw's entry.
            walletlist.clear();
            WalletModel model = new WalletModel("Scratch", date, time, String.valueOf(subrandmonum), "payin");
            walletlist.add(model);
            db.saveWallet(walletlist);
            rntextView.setText("Congratulation you won "+'\n'+subrandmonum);
            cnt100--;
            Log.e("subrandom", "" + subrandmonum);
        }
        else if (prizepage==2){
            rntextView.setText("Better luck next time!!");
            cnt00--;
        }

        Scratch scratch=new Scratch(String.valueOf(cnt00),String.valueOf(cnt100));
        scrlist.add(scratch);
        db.saveScratchCount(scrlist);

        // A new interstitial is built for each draw, and its listener calls showInterstitial as
        // soon as the asynchronous load completes.
        mInterstitialAd = new InterstitialAd(ScratchActivity.this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){
                showInterstitial();
            }
        });

		Log.e("Randomnumb",""+prizepage);
	}

    private void showInterstitial() {
        // Show the ad if it's ready
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow enabled in onCreate just closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
