package com.SydaTro.Ondemand.HomeServiceApp.fragments;

/**
 * A plain page showing the title it was created with.
 */
public class SubscriptionFragment extends BannerFragment {

    public static SubscriptionFragment newInstance(String param) {
        return withTitle(new SubscriptionFragment(), param);
    }
}
