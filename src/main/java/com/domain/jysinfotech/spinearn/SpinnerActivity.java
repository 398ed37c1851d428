/*
 * Runs the prize wheel. Holding the power button fills a progress bar from a background thread;
 * releasing it spends one daily spin and draws a prize from pool counts stored in the database.
 * The reduced counts and any non-zero win are saved, and the wheel image is rotated to the angle
 * that matches the prize. How far the bar had filled at release chooses a longer spin with more
 * turns. When the animation ends, the prize text is shown, the button is re-enabled and an
 * interstitial ad is shown once loaded.
 */
package com.domain.jysinfotech.spinearn;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.domain.jysinfotech.spinearn.Models.SpinModel;
import com.domain.jysinfotech.spinearn.Models.WalletModel;
import com.domain.jysinfotech.spinearn.Utilities.DatabaseHandler;
import com.domain.jysinfotech.spinearn.Utilities.SessionManager;
import com.domain.jysinfotech.spinearn.Utilities.WebUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class SpinnerActivity extends AppCompatActivity implements Animation.AnimationListener {


    /**
     * Created in onCreate on the main thread, so its callback updates the progress bar there on
     * behalf of the worker thread, which must not touch views.
     */
    private Handler handler;
    /**
     * Written by the worker thread and read by StartSpinner on release; it holds the position, 0
     * to 99, within the current fill cycle.
     */
    private int count = 0;
    private ProgressBar progressBar;

    String date,time;



    private ImageView powerButton;
    ImageView pointerImageView;
    /**
     * Set true on press and false on release; the worker loop runs only while it is true.
     */
    private boolean flag;
    TextView countervalue;
    DatabaseHandler db;

    /**
     * counter is the spins left today; the others are the remaining stock of the 100, 10–30, 40–50
     * and zero prize pools, reloaded on each spin.
     */
    int cnt00,cnt100,cnt1030,cnt4050,counter;
    SessionManager manager;

    final int[] prize100Values = {
            100
    };
    final int[] prize1030Values = {
            10,20,30
    };

    final int[] prize4050Values = {
            40,50
    };
    /**
     * Both losing wheel positions pay 0, so either one shows "0" and adds no wallet entry.
     */
    final int[] prize00Values = {
            0,0
    };
     ArrayList<String> options;
    private AdView adView;
    AdRequest adRequest;
    InterstitialAd mInterstitialAd;

    // Encapsulates the parameters needed for performing the spinning animation.

    private long mSpinDuration;
    /**
     * Measured in degrees, not turns: 3600 is ten full turns, to which the prize offset is added.
     */
    private float mSpinRevolutions;
    String prizevalue;

    // Holds some text that informs the user what's going on.
    TextView infoText;
    /**
     * Set in StartSpinner but displayed only in onAnimationEnd, so the result appears when the
     * wheel stops.
     */
    String  prizeText = "N/A";
    /**
     * Both lists are cleared before each save, so each database call receives only the current
     * spin's row.
     */
    ArrayList<SpinModel> list=new ArrayList<>();
    ArrayList<WalletModel> walletlist=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spinner);

        db = new DatabaseHandler(getApplicationContext());

        manager=new SessionManager(getApplicationContext());
        getSupportActionBar().setTitle("Spinner");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The ad unit is set once here; each load in onAnimationEnd reuses this same
        // InterstitialAd.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));


        adView = findViewById(R.id.ad_view);
        adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad (int errorCode) {
                Log.e("Failed", "Failed To load Code"+errorCode);
            }
        });
        adView.loadAd(adRequest);



        // Set up the UI elements
        progressBar = findViewById(R.id.powerBar);
        // A maximum of 100 matches the worker thread's wrap of count at 100.
        progressBar.setMax(100);
        progressBar.setProgress(0);
        progressBar.setProgressDrawable(ContextCompat.getDrawable(this,R.drawable.progress));

        // Each message carries the fill level in arg1.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                progressBar.setProgress(msg.arg1);
                return false;
            }
        });

        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        DateFormat dateFormat1 = new SimpleDateFormat("hh:mm:ss a");

       date = dateFormat.format(Calendar.getInstance().getTime());
        time = dateFormat1.format(Calendar.getInstance().getTime());

        powerButton = findViewById(R.id.powerButton);
        powerButton.setOnTouchListener(new PowerTouchListener());


        initSpinner();
    }

    // Looks up the wheel views and shows the spins left
    private void initSpinner()
    {

        pointerImageView = findViewById(R.id.imageWheel);
        infoText = findViewById(R.id.info);
        countervalue=findViewById(R.id.counterValue);


        // parseInt throws NumberFormatException if the "spincount" session value is null or not
        // numeric.
        counter=Integer.parseInt(manager.getUserDetails().get("spincount"));

        countervalue.setText("Spin Left: "+counter);


    }

    private class PowerTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            // With no spins left, every touch only shows the toast and returns false, so no thread
            // starts and no spin is spent.
            if(counter==0){
                Toast.makeText(getApplicationContext(),"Sorry today's spin over!! Play again tommorrow",Toast.LENGTH_LONG).show();
            }
            else {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        flag = true;
                        count = 0;
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // count rises by 1 about every 10 ms, reaching 100 in roughly a
                                // second; it then pauses 100 ms and resets to 0, so the bar keeps
                                // refilling. A hold of about 0.45 s leaves count near 45.
                                while (flag) {
                                    count++;
                                    if (count == 100) {
                                        try {
                                            Thread.sleep(100);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        count = 0;
                                    }
                                    Message message = new Message();
                                    message.arg1 = count;
                                    handler.sendMessage(message);

                                    try {
                                        Thread.sleep(10);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        thread.start();
                        // Returning true consumes ACTION_DOWN, which Android requires for this
                        // listener to receive the ACTION_UP of the same gesture.
                        return true;
                    case MotionEvent.ACTION_UP:
                        // Clearing flag ends the worker loop after its current sleep.
                        flag = false;

                        // With network available, the button is disabled until onAnimationEnd, so
                        // spins cannot overlap; without it, an alert is shown and no spin is
                        // spent.
                        if (WebUtils.isInternetAvailable(SpinnerActivity.this)) {

                            powerButton.setEnabled(false);
                            StartSpinner();
                            return true;
                        }
                        else {
                            WebUtils.AlertDailog(SpinnerActivity.this);

                        }
                        break;
                }
            }

            return false;
        }
    }

    public void StartSpinner()
    {
        try {
            mSpinRevolutions = 3600;
            mSpinDuration = 5000;
            int rannumb = 0;
            // count 0–29 gives 3600° over 5 s, 30–59 gives 7200° over 10 s, and 60–99 gives 10800°
            // over 15 s. For 60 and above both ifs run, and the second overrides the first.
            if (count >= 30) {
                mSpinDuration = 10000;
                mSpinRevolutions = 7200; // spin the dial a few more times (do some extra "revolutions")
            }
            if (count >= 60) {
                mSpinDuration = 15000;
                mSpinRevolutions = 10800; // spin the dial even more times, for a bit longer
            }

            // The spin is spent and saved before the draw.
            counter--;

            manager.spincount(String.valueOf(counter));
            countervalue.setText("Spin Left: "+counter);

            List<SpinModel>item;
            item = db.getSpinlist();
            for (SpinModel item1:item) {
                cnt100 = Integer.parseInt(item1.getCount100());
                cnt1030 = Integer.parseInt(item1.getCount1030());
                cnt4050 = Integer.parseInt(item1.getCount4050());
                cnt00 = Integer.parseInt(item1.getCount00());
            }

            // Each pool with stock gets one entry, so each available pool is equally likely
            // whatever its size. If the 100 and zero pools are empty, options is ["2","3"], a
            // 50/50 choice between the 10–30 and 40–50 pools.
            options = new ArrayList<String>();

            if ((cnt100>0)) {
                options.add("1");
            }
            if ((cnt1030 > 0)) {
                options.add("2");
            }
            if ((cnt4050 > 0)) {
                options.add("3");
            }
            if ((cnt00 > 0)) {
                options.add("4");
            }

            // If every pool is empty, options is empty and nextInt(0) throws
            // IllegalArgumentException, which the catch at the end logs, so no animation starts.
            int index = new Random().nextInt(options.size());

            int prizepage = Integer.parseInt(options.get(index));
            if (prizepage==1){

                // rannumb is the extra rotation past the full turns. Because every turn total is a
                // multiple of 360, the stopping angle depends only on the prize: 3600+370=3970,
                // which is 10° past the start.
                rannumb=370;
                prizeText = "Congratulation you won : "+prize100Values[0];
                prizevalue=""+prize100Values[0];
                cnt100--;
            }
            else if (prizepage==2){
                int rancount;

                // nextInt(3)+1 yields 1 to 3, and each value picks one of the three prizes
                // together with its own wheel offset.
                rancount=new Random().nextInt(3) + 1;
                Log.e("rancount : ",""+rancount);

                if(rancount==1){
                    rannumb=143;
                    prizeText = "Congratulation you won : "+prize1030Values[0];
                    prizevalue=""+prize1030Values[0];
                }else if(rancount==2){
                    rannumb=57;
                    prizeText = "Congratulation you won : "+prize1030Values[1];
                    prizevalue=""+prize1030Values[1];
                }
                else if(rancount==3){
                    rannumb=112;
                    prizeText = "Congratulation you won : "+prize1030Values[2];
                    prizevalue=""+prize1030Values[2];
                }
                cnt1030--;
            }
            else if (prizepage==3){

                int rancount;

                // nextInt(2)+1 yields 1 or 2, one per 40–50 prize.
                rancount=new Random().nextInt(2) + 1;

                Log.e("rancount : ",""+rancount);

                if(rancount==1){
                    rannumb=201;
                    prizeText = "Congratulation you won : "+prize4050Values[0];
                    prizevalue=""+prize4050Values[0];
                }else if(rancount==2){
                    rannumb=263;
                    prizeText = "Congratulation you won : "+prize4050Values[1];
                    prizevalue=""+prize4050Values[1];
                }
                cnt4050--;
            }
            else if (prizepage==4){
                int rancount;

                rancount=new Random().nextInt(2) + 1;
                Log.e("rancount : ",""+rancount);

                if(rancount==1){
                    rannumb=312;
                    prizeText = prize00Values[0]+". Better luck next time";
                    prizevalue=""+prize00Values[0];
                }else if(rancount==2){
                    rannumb=155;
                    prizeText = prize00Values[1]+". Better luck next time";
                    prizevalue=""+prize00Values[1];
                }

                cnt00--;
            }

            list.clear();
            walletlist.clear();
            SpinModel m = new SpinModel(String.valueOf(cnt100), String.valueOf(cnt1030), String.valueOf(cnt4050), String.valueOf(cnt00));
            list.add(m);
            // Pool counts are saved on every spin, losses included.
            db.savespinCount(list);

            // A zero prize adds no wallet entry.
            if(!prizevalue.equals("0")) {

                WalletModel model = new WalletModel("Spin", date, time, prizevalue, "payin");
                walletlist.add(model);
                db.saveWallet(walletlist);
            }




            // Rotates from 0° to the total angle about the image's centre; each new spin starts
            // again from 0°.
            RotateAnimation rotateAnim = new RotateAnimation(
                    0,
                    mSpinRevolutions + rannumb,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);

            // DecelerateInterpolator starts fast and slows toward the end, so the wheel eases into
            // its final sector.
            rotateAnim.setInterpolator(new DecelerateInterpolator());
            rotateAnim.setRepeatCount(0);
            rotateAnim.setDuration(mSpinDuration);
            rotateAnim.setAnimationListener(this);
            // setFillAfter keeps the wheel at its final angle after the animation ends, so the
            // pointer stays on the prize.
            rotateAnim.setFillAfter(true);
            pointerImageView.startAnimation(rotateAnim);
        }
        catch (Exception e)
        {
            // Any exception from parsing, the draw or the database lands here and is logged with a
            // generic message.
            Log.e("Error","Something Went Wrong!!!");
        }
    }

    /**
     * Called from the ad listener, and shows the ad only once loading has succeeded.
     */
    private void showInterstitial(){
        // Show the ad if it's ready
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    // Animation listener hook
    @Override
    public void onAnimationStart(Animation animation) {
        // Set the info text while it's spinning
        infoText.setText("Spinning...");
    }


    // Animation listener hook
    @Override
    public void onAnimationEnd(Animation animation) {
        // Set the info text now that it's stopped
        infoText.setText(prizeText);
        // Re-enabling the button here means the next spin can start only after the wheel has
        // stopped.
        powerButton.setEnabled(true);

        try{
            // A new request follows each finished spin; the listener shows the ad once the
            // asynchronous load completes.
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            mInterstitialAd.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded(){
                    showInterstitial();
                }
            });
        }
        catch (Exception e){
            Log.e("Exception", ""+e.toString());
        }
    }


    // Animation listener hook
    @Override
    public void onAnimationRepeat(Animation animation) {

    }



}
