/*
 * Shows a single screen whose button opens another app's store listing. It tries the market: URI
 * first and falls back to the equivalent web address when no activity accepts that URI.
 */
package com.domain.jysinfotech.spinearn;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class Message_Application extends AppCompatActivity {
    private Button btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message__application);
        findViewById(R.id.buttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.domain.spinandwin.spinearnonline")));
                }catch (ActivityNotFoundException e){
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=com.domain.spinandwin.spinearnonline")));
                }
            }
        });
    }
}
