package com.SydaTro.Ondemand.HomeServiceApp.fragments;

/**
 * A plain page showing the title it was created with.
 */
public class EarningFragment extends BannerFragment {

    public static EarningFragment newInstance(String param) {
        return withTitle(new EarningFragment(), param);
    }
}
