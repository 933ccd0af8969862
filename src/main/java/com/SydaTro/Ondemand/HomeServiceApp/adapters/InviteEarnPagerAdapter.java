/*
 * Pages between a refer screen and an earnings screen, with tab titles supplied by the caller. The
 * count and titles follow the tabs array, while getItem builds fragments only for positions 0 and
 * 1, so tab 0 pairs with ReferFragment and tab 1 with EarningFragment.
 */
package com.SydaTro.Ondemand.HomeServiceApp.adapters;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.SydaTro.Ondemand.HomeServiceApp.fragments.EarningFragment;
import com.SydaTro.Ondemand.HomeServiceApp.fragments.ReferFragment;

public class InviteEarnPagerAdapter extends FragmentStatePagerAdapter {
    private String[] tabs;

    public InviteEarnPagerAdapter(FragmentManager fm, String[] tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int i) {
        // Each call makes a new fragment; FragmentStatePagerAdapter calls this only when it needs
        // a page it holds no instance for.
        switch (i) {
            case 0:
                return ReferFragment.newInstance("Refer");
            case 1:
                return EarningFragment.newInstance("Earnings");
            default:
                return null;
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabs[position];
    }

    @Override
    public int getCount() {
        return tabs.length;
    }
}
