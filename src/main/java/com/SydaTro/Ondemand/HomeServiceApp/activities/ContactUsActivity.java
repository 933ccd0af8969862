/*
 * Sets up a screen with an Up arrow and hands a tap on tv_phone to GlobalList.CallCustomer,
 * passing this activity as the context.
 */
package com.SydaTro.Ondemand.HomeServiceApp.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.R;

/**
 * Shows the customer-care number; tapping it calls customer care.
 */
public class ContactUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        // The theme must supply an action bar, or getSupportActionBar returns null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Contact Us");
        findViewById(R.id.tv_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalList.CallCustomer(ContactUsActivity.this);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like Back: onBackPressed pops or finishes this screen before the default Up
        // handling runs.
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }
}
