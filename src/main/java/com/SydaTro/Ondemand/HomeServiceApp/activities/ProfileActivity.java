/*
 * onCreate fills four text views. Each one is a fixed label followed by a value read from
 * preferences, and all of them go through show.
 */
package com.SydaTro.Ondemand.HomeServiceApp.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.R;

/**
 * The signed-in customer's details as saved at login.
 */
public class ProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("My Profile");
        // The keys emailid, regdate1 and mystatus match the JSON names in User. The mobile number
        // is read under "mobile", not "mobileno".
        show(R.id.tv_mobile, "Mobile | ", "mobile");
        show(R.id.tv_email, "Email | ", "emailid");
        show(R.id.tv_regdate, "Member since | ", "regdate1");
        show(R.id.tv_status, "Status | ", "mystatus");
    }

    /**
     * Builds the text by joining the two strings. For tv_mobile it is "Mobile | " followed by
     * whatever is saved under "mobile".
     */
    private void show(int id, String label, String key) {
        ((TextView) findViewById(id)).setText(label + GlobalList.LoadPreferences(this, key));
    }

    @Override
    public boolean onSupportNavigateUp() {
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }
}
