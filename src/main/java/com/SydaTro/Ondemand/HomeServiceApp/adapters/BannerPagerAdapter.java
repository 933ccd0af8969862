/*
 * Pages through ten banners; getItem builds a fresh BannerFragment with the argument "Banner" for
 * every position, and FragmentStatePagerAdapter creates and drops them as the pager moves, keeping
 * only their saved state.
 */
package com.SydaTro.Ondemand.HomeServiceApp.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.SydaTro.Ondemand.HomeServiceApp.fragments.BannerFragment;

public class BannerPagerAdapter extends FragmentStatePagerAdapter {

    public BannerPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        return BannerFragment.newInstance("Banner");
    }

    @Override
    public int getCount() {
        return 10;
    }
}
