/*
 * Shows a video tab whose view is inflated once and then reused, with a loading indicator toggled
 * through showLoading and hideLoading. It times visible spans: onResume and
 * setUserVisibleHint(true) set flag and record start_time. onPause and setUserVisibleHint(false)
 * close the span only once, clearing flag and taking the elapsed seconds. A visible hint also
 * calls loadAds while adsFlag is false.
 */
package com.syridex.mjql.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syridex.mjql.R;
import com.wang.avi.AVLoadingIndicatorView;

public class VideoFragment extends Fragment {

    protected View mView;
    private TextView retry;
    private RelativeLayout radsLayout;
    private RelativeLayout noWiFILayout;
    private boolean adsFlag = false;
    private AVLoadingIndicatorView mLoading;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and kept in mView across view recreation, so the lookups and
        // first loadAds run only once for each fragment instance.
        if (null == mView) {
            mView = inflater.inflate(R.layout.fragment_video, container, false);
            mLoading = mView.findViewById(R.id.fm_avi);
            radsLayout = mView.findViewById(R.id.radsLayout);
            noWiFILayout = mView.findViewById(R.id.no_wifi);
            retry = mView.findViewById(R.id.video_retry);
            retry.setVisibility(View.GONE);
            loadAds();
        }
        return mView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // flag makes each span close once, even when both onPause and a hidden hint arrive.
        if (!flag) {
            return;
        }
        flag = false;
        // A start_time of 0 means no span was ever started, so no duration is taken.
        if (start_time == 0) {
            return;
        }
        long end_time = System.currentTimeMillis();
        // Integer division gives whole seconds; for example, a span of 4,700 ms gives 4.
        long time = (end_time - start_time) / 1000;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the timing that onPause ended, when the tab is still the visible one.
        if (getUserVisibleHint()) {
            flag = true;
            start_time = System.currentTimeMillis();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Both fields are shared by the lifecycle callbacks and setUserVisibleHint; flag is true while
     * a visible span is open.
     */
    long start_time = 0;
    boolean flag = false;

    private void loadAds() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hint changes that arrive while the fragment has no activity are ignored entirely, so
        // they neither start nor end a span.
        if (getActivity()!=null) {
            if (isVisibleToUser) {
                flag = true;
                start_time = System.currentTimeMillis();
                // adsFlag is never set true in this class, so each time the tab becomes visible
                // loadAds runs again.
                if (!adsFlag) {
                    loadAds();
                }
            } else {
                if (!flag) {
                    return;
                }
                flag = false;
                if (start_time == 0) {
                    return;
                }
                long end_time = System.currentTimeMillis();
                long time = (end_time - start_time) / 1000;
            }
        }
    }

    /**
     * mLoading is null until onCreateView runs, so both helpers do nothing before then.
     */
    protected void showLoading() {
        if (null != mLoading) {
            mLoading.setVisibility(View.VISIBLE);
            mLoading.show();
        }
    }

    protected void hideLoading() {
        if (null != mLoading) {
            mLoading.setVisibility(View.GONE);
            mLoading.hide();
        }
    }
}
