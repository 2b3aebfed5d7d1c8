package com.quavara.lighttaker;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the place of the ad banner. Loading ads is the ad service's part and is not done here.
 */
public class AdFragment extends Fragment {

    View mAdView;
    private boolean mHidden = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.fragment_ad, container, false);
        mAdView = ret.findViewById(R.id.adView);
        if (mHidden) {
            mAdView.setVisibility(View.GONE);
        }
        return ret;
    }

    // May be called before the view exists; the view is then created hidden.
    public void hideAd() {
        mHidden = true;
        if (mAdView != null) {
            mAdView.setVisibility(View.GONE);
        }
    }
}
