/*
 * Shows the invite screen as two swipeable tabs, "Refer" and "Earnings", with a TabLayout linked
 * to a ViewPager whose pages come from InviteEarnPagerAdapter. The up arrow in the action bar
 * closes the screen the same way Back does.
 */
package com.SydaTro.Ondemand.HomeServiceApp.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.SydaTro.Ondemand.HomeServiceApp.adapters.InviteEarnPagerAdapter;

public class ReferAndEarnActivity extends AppCompatActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String[] tabs = {"Refer", "Earnings"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_and_earn);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Invite & Earn");
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        // The tabs are linked before the adapter is set, so they are filled in when the adapter
        // arrives.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(new InviteEarnPagerAdapter(getSupportFragmentManager(), tabs));

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Runs the normal back handling first, so Up leaves this screen the same way Back does.
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }
}
