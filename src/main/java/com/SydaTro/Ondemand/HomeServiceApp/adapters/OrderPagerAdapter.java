/*
 * Pages between booking and subscription screens, with tab titles supplied by the caller. getCount
 * and getPageTitle follow the tabs array, while getItem builds fragments only for positions 0 and
 * 1, so tab 0 pairs with BookingFragment and tab 1 with SubscriptionFragment.
 */
package com.SydaTro.Ondemand.HomeServiceApp.adapters;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.SydaTro.Ondemand.HomeServiceApp.fragments.BookingFragment;
import com.SydaTro.Ondemand.HomeServiceApp.fragments.SubscriptionFragment;

public class OrderPagerAdapter extends FragmentStatePagerAdapter {
    private String[] tabs;

    public OrderPagerAdapter(FragmentManager fm, String[] tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is made per call; positions other than 0 and 1 get null.
        switch (position) {
            case 0:
                return BookingFragment.newInstance("Booking");
            case 1:
                return SubscriptionFragment.newInstance("Subscription");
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
