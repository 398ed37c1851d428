/*
 * Lets the user ask to cash out coins. It shows the balance as handler.getTotalpayin("payin")
 * minus handler.getTotalpayout("payout"), along with that balance times 0.01. It tracks the chosen
 * payment mode and converts typed coins to the same 0.01 value as the user types. On tap it checks
 * the input and posts the request through WebUtils.PostResponse to Config.WithdrawRequest. If the
 * reply has status "1", it saves a "payout" WalletModel and closes. The listeners and
 * GetDataUpdate share paymode, date, time and requestedcoins. An interstitial ad is shown as soon
 * as it loads, and a banner ad is loaded.
 */
package com.domain.jysinfotech.spinearn;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.domain.jysinfotech.spinearn.Models.WalletModel;
import com.domain.jysinfotech.spinearn.Utilities.Config;
import com.domain.jysinfotech.spinearn.Utilities.DatabaseHandler;
import com.domain.jysinfotech.spinearn.Utilities.WebUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawActivity extends AppCompatActivity {
    TextView rupee, coin,coinrupee;
    EditText phonnum, editcoin;
    DatabaseHandler handler;
    /**
     * paymode starts empty, so a tap is refused until a radio button sets it. requestedcoins holds
     * the coin text of the last request sent.
     */
    String android_id, date, time, paymode = "", requestedcoins;
    CardView withdraw;
    RadioGroup group;
    RadioButton radioButton;

    /**
     * Reused for each save and cleared first, so it only ever passes the newest entry.
     */
    ArrayList<WalletModel> walletlist = new ArrayList<>();

    private AdView adView;
    InterstitialAd mInterstitialAd;
    AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);

        handler = new DatabaseHandler(getApplicationContext());

        getSupportActionBar().setTitle("Withdraw");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mInterstitialAd = new InterstitialAd(this);

        // set the ad unit ID

        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        adRequest = new AdRequest.Builder().build();

        // Load the interstitial ad
        mInterstitialAd.loadAd(adRequest);

        // Set the ad listener
        mInterstitialAd.setAdListener(new AdListener() {
            // The ad appears the moment it finishes loading, not in response to anything the user
            // does.
            public void onAdLoaded() {
                showInterstitial();
            }
        });

        adView = findViewById(R.id.ad_view);
        // The banner gets its own freshly built request.
        adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Failed", "Failed To load Code" + errorCode);
            }
        });
        adView.loadAd(adRequest);

        rupee = findViewById(R.id.rupees);
        coin = findViewById(R.id.coins);
        editcoin = findViewById(R.id.editcoins);
        phonnum = findViewById(R.id.phone);
        coinrupee = findViewById(R.id.coinrupee);
        withdraw = findViewById(R.id.cardView5);
        // Sent to the server as device_id with each request.
        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        group = findViewById(R.id.group);
        // date and time are formatted once, when the screen opens, as day-month-year and a 12-hour
        // clock with an AM/PM marker. The saved withdrawal record reuses these values.
        DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        DateFormat df1 = new SimpleDateFormat("hh:mm:ss a");
        date = df.format(Calendar.getInstance().getTime());
        time = df1.format(Calendar.getInstance().getTime());


        // For example, payin 30000 and payout 5000 give 25000 coins, which show as 250.0.
        int total = handler.getTotalpayin("payin") - handler.getTotalpayout("payout");
        coin.setText("" + total);
        float amount = (float) (total * 0.01);
        rupee.setText("" + amount);

        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked button other than paytm sets paypal.
                int selectedId = group.getCheckedRadioButtonId();
                // find the radiobutton by returned id
                radioButton = findViewById(selectedId);

                if (radioButton.getId() == R.id.paytm){
                    paymode="paytm";
                }else {
                    paymode = "paypal";
                }

                Log.e("Radiogroup",""+radioButton.getId());

            }
        });

        // show the rupee value of the entered coins
        editcoin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                // An empty field shows "0". Otherwise "20000" becomes 20000 * 0.01, shown as
                // 200.0, and that text is later sent as the amount.
                if (!charSequence.toString().equals("")){
                    int a = Integer.parseInt(charSequence.toString());
                    coinrupee.setText(""+(float)(a *.01));
                }
                else {
                    coinrupee.setText("0");
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without a connection only the alert dialog appears and no input is checked.
                if (WebUtils.isInternetAvailable(WithdrawActivity.this)) {



                    // The checks run in order: payment mode, then phone, then coins. The first one
                    // that fails shows its message and stops the rest.
                    if (paymode.equals("") || paymode.isEmpty()){
                        Toast.makeText(WithdrawActivity.this,"Select any payment mode!!",Toast.LENGTH_SHORT).show();
                    }
                    else if (phonnum.getText().toString().equals("") || phonnum.getText().toString().length()<10){
                        phonnum.setError("Please enter correct number!!");
                    }
                    else if (editcoin.getText().toString().equals("")){
                        Toast.makeText(WithdrawActivity.this,"Please enter correct Coins!!",Toast.LENGTH_SHORT).show();
                    }
                    else {


                        int coins = Integer.parseInt(editcoin.getText().toString());
                        // The balance is recomputed at tap time rather than reusing the value
                        // shown when the screen opened.
                        int total = handler.getTotalpayin("payin") - handler.getTotalpayout("payout");
                        // The balance check comes before the minimum check. Asking for 15000 with
                        // a balance of 10000 shows the balance message. Asking for 15000 with a
                        // balance of 50000 shows the 20000-minimum message.
                        if (coins > total) {
                            Toast.makeText(WithdrawActivity.this, "Your balance is less than entered value!!", Toast.LENGTH_SHORT).show();
                        }

                        else if (coins < 20000) {
                            Toast.makeText(WithdrawActivity.this, "Minimum transfer coins limit is 20000", Toast.LENGTH_SHORT).show();
                        } else {
                            HashMap<String, String> hashMap = new HashMap<String, String>();
                            hashMap.put("device_id", android_id);
                            hashMap.put("mobile", phonnum.getText().toString());
                            hashMap.put("payment_mode", paymode);
                            // The amount is the text the TextWatcher put in coinrupee, so 20000
                            // coins send "200.0".
                            hashMap.put("amount", coinrupee.getText().toString());
                            hashMap.put("numberofpoint", editcoin.getText().toString());
                            Log.e("Walletdata", "" + hashMap);
                            // Copied now so the saved record matches the coins actually sent, even
                            // if the field changes before the reply arrives.
                            requestedcoins = editcoin.getText().toString();
                            // The server reply arrives later in GetDataUpdate.handleMessage.
                            WebUtils.PostResponse(WithdrawActivity.this, Config.WithdrawRequest, hashMap, new GetDataUpdate());
                        }
                    }
                }
                else {
                    WebUtils.AlertDailog(WithdrawActivity.this);
                }
            }
        });
    }



    /**
     * Receives the reply with msg.obj as a String. A JSON object with status "1" means the request
     * was accepted.
     */
    class GetDataUpdate extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg != null) {
                    String responce = (String) msg.obj;
                    Log.i("Response", "" + responce);
                    JSONObject object = new JSONObject(responce);
                    Log.i("response", responce);
                    String status = object.getString("status");

                    // Any status other than "1" leaves the screen open with no message.
                    if (status.equals("1")) {
                        walletlist.clear();
                        // It is tagged "payout", the same string passed to getTotalpayout when the
                        // balance is computed. It is dated with the date and time captured in
                        // onCreate.
                        WalletModel walletModel = new WalletModel("Withdraw", date, time,requestedcoins, "payout");
                        walletlist.add(walletModel);
                        handler.saveWallet(walletlist);
                        Toast.makeText(WithdrawActivity.this,"Request Accepted! You will get your amount soon!!!",Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }

            } catch (JSONException ex) {
                ex.printStackTrace();
                Toast.makeText(WithdrawActivity.this,"Something Went Wrong!!!",Toast.LENGTH_SHORT).show();
            }
        }
    }




    private void showInterstitial() {
        // Showing is guarded so that nothing happens if the ad is not ready.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The action-bar up arrow closes this screen.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);

    }
}
