/*
 * Gives each fragment a root FrameLayout that holds the subclass layout and, when needed, the
 * shared loading overlay from BaseActivity.addLoadingView. Views are created in onCreateView and
 * bound with ButterKnife in onViewCreated, and only then is attachFragment called, so subclasses
 * can use bound views there.
 */
package com.syridex.mjql.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Inflates getLayoutId() into a frame that can also hold the loading overlay, binds the views,
 * then hands over to attachFragment().
 */
public abstract class BaseFragment extends Fragment {

    private FrameLayout mRootFrame;
    private View mLoadingView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRootFrame = new FrameLayout(inflater.getContext());
        // attachToRoot true puts the layout inside the frame, so an overlay added later lies over
        // it as a sibling.
        inflater.inflate(getLayoutId(), mRootFrame, true);
        // Reset on every new view, because after the view is recreated the old overlay belongs to
        // a discarded frame; showLoading then builds a fresh one.
        mLoadingView = null;
        return mRootFrame;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        attachFragment();
    }

    protected abstract int getLayoutId();

    protected abstract void attachFragment();

    public void showLoading() {
        if (mLoadingView == null) {
            // Needs the view to exist, since mRootFrame is null before onCreateView runs.
            mLoadingView = BaseActivity.addLoadingView(mRootFrame);
        }
        mLoadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    public void startActivity(Class<?> cls) {
        // requireContext throws IllegalStateException when the fragment is not attached.
        startActivity(new Intent(requireContext(), cls));
    }
}
