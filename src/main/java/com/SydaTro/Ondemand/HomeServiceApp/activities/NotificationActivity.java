/*
 * Shows the notification layout with the title "Notifications" and an Up arrow; it loads no data
 * and sets no listeners.
 */
package com.SydaTro.Ondemand.HomeServiceApp.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.SydaTro.Ondemand.HomeServiceApp.R;

public class NotificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Notifications");
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts like Back: the screen closes, then the default Up result is returned.
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }
}
