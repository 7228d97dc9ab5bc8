/*
 * Shows either the news container or a no-network panel, chosen from the connection state when the
 * view is first built, and measures how long the page stays visible. The view is inflated once and
 * cached in mView, so later onCreateView calls return the same view without checking the network
 * again. setUserVisibleHint and onPause share flag and start_time: a show sets both, and a hide or
 * pause computes the elapsed seconds only if a show came first.
 */
package com.syridex.mjql.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.syridex.mjql.R;
import com.wang.avi.AVLoadingIndicatorView;

public class NewsFragment extends Fragment {

  private View mView;
  private TextView retry;
  private AVLoadingIndicatorView mLoading;
  private RelativeLayout noWiFILayout;
  private RelativeLayout newsLayout;

  /**
   * start_time stays 0 until the first show; flag is true only between a show and the next hide or
   * pause, so each visit is measured once.
   */
  long start_time = 0;
  boolean flag = false;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (mView == null) {
      mView = inflater.inflate(R.layout.fragment_news, container, false);
      mLoading = mView.findViewById(R.id.fm_avi);
      newsLayout = mView.findViewById(R.id.wb_news);
      noWiFILayout = mView.findViewById(R.id.no_wifi);
      retry = mView.findViewById(R.id.new_retry);
      retry.setVisibility(View.GONE);
      loadURL();
    }
    return mView;
  }


  private void loadURL() {
    if(isNetConnected(getActivity())) {
      newsLayout.setVisibility(View.VISIBLE);
      noWiFILayout.setVisibility(View.GONE);
    } else {
      newsLayout.setVisibility(View.GONE);
      noWiFILayout.setVisibility(View.VISIBLE);
      Toast.makeText(getActivity(), "网络未连接！", Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (getActivity() != null) {
      if (isVisibleToUser) {
        flag = true;
        start_time = System.currentTimeMillis();

      } else {
        if (!flag) {
          return;
        }
        flag = false;
        if (start_time == 0) {
          return;
        }
        // Integer division by 1000 drops the remainder: shown at 10,000 ms and hidden at 25,500 ms
        // gives 15 seconds.
        long stayTime = (System.currentTimeMillis() - start_time) / 1000;

      }
    }

  }

  @Override
  public void onPause() {
    super.onPause();
    // A pause after a hide finds flag false and measures nothing.
    if (!flag) {
      return;
    }
    flag = false;
    if (start_time == 0) {
      return;
    }
    long stayTime = (System.currentTimeMillis() - start_time) / 1000;

  }
  public static boolean isNetConnected(Context context) {

    ConnectivityManager connectivityManager = (ConnectivityManager)
      context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();


    boolean isConnected = false;

    // With no active network the result is null and the method returns false; a network that
    // exists but is not available also counts as disconnected.
    if (networkInfo != null && networkInfo.isAvailable()) {
      isConnected = true;

    }
    return isConnected;
  }

  protected void showLoading() {
    // Does nothing until onCreateView has found the indicator.
    if (mLoading != null) {
      mLoading.show();
      mLoading.setVisibility(View.VISIBLE);
    }
  }

  protected void hideLoading() {
    if (mLoading != null) {
      mLoading.hide();
      mLoading.setVisibility(View.GONE);
    }
  }
}
