package com.SydaTro.Ondemand.HomeServiceApp.fragments;

/**
 * A plain page showing the title it was created with.
 */
public class ReferFragment extends BannerFragment {

    public static ReferFragment newInstance(String param) {
        return withTitle(new ReferFragment(), param);
    }
}
