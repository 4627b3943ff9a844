/*
 * Base fragment that inflates the layout chosen by a subclass, passes the new view to initView,
 * and dismisses any dialog when the fragment is destroyed. Subclasses supply the layout id and
 * their setup code. The activity field is set just before initView runs, so initView can use it.
 */
package com.bramevel.mpon.sdk.Base;

import app.ui.widget.TitleDialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    public TitleDialog dialog;
    public Activity activity;

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot lets the fragment manager add the view to the container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A clickable root takes touches on empty areas itself, so they do not pass through to
        // views underneath.
        view.setClickable(true);
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        initView(view, savedInstanceState);
    }

    public abstract void initView(View view, Bundle savedInstanceState);

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialog();
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
