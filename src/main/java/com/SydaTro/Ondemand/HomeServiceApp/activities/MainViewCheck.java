/*
 * Shows the activity_main_view_check layout and nothing else: no title, Up button or listeners are
 * set.
 */
package com.SydaTro.Ondemand.HomeServiceApp.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.SydaTro.Ondemand.HomeServiceApp.R;

public class MainViewCheck extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_view_check);

    }
}
