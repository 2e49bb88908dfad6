/*
 * Base for pages: onAttach keeps the host Activity, and onCreateView gets the root view from
 * createView, then runs initViews, which can use findView. onResume runs onVisible, by default
 * loadData, unless the fragment is hidden. goBack and onDateSet do nothing unless overridden.
 */
package com.lorvidor.calendar.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * 页面基类：创建视图，查找控件，页面可见时加载数据
 */
public abstract class BaseFragment extends Fragment {

    protected Activity activity;
    private View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException for a context that is not an Activity.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = createView(inflater, container);
        // rootView must be set first, because findView reads it; before this point it is null.
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onVisible();
        }
    }

    protected View findView(int id) {
        return rootView.findViewById(id);
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    protected abstract void initViews();

    protected void loadData() {
    }

    /**
     * 页面可见
     */
    public void onVisible() {
        loadData();
    }

    /**
     * 页面显示后由宿主调用
     */
    public void goBack() {
    }

    public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
    }
}
