/*
 * Shows a page title. The title is stored in the arguments bundle under ARG_PARAM, read back in
 * onCreate and put into tv_page_title in onCreateView. Because it lives in the arguments, the
 * title survives when the system recreates the fragment.
 */
package com.SydaTro.Ondemand.HomeServiceApp.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.SydaTro.Ondemand.HomeServiceApp.R;

/**
 * A plain page showing the title it was created with.
 */
public class BannerFragment extends Fragment {

    private static final String ARG_PARAM = "param";

    private String mParam;

    /**
     * The framework recreates fragments through this no-argument constructor, so it must stay
     * public and empty.
     */
    public BannerFragment() { }

    public static BannerFragment newInstance(String param) {
        return withTitle(new BannerFragment(), param);
    }

    /** Gives the page its title (ReferFragment, EarningFragment and SubscriptionFragment too). */
    static <T extends BannerFragment> T withTitle(T fragment, String param) {
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param);
        fragment.setArguments(args);
        // Returning T lets each subclass's newInstance return its own type without a cast.
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mParam stays null and the title view shows empty text.
        if (getArguments() != null) {
            mParam = getArguments().getString(ARG_PARAM);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plain_page, container, false);
        ((TextView) view.findViewById(R.id.tv_page_title)).setText(mParam);
        return view;
    }
}
