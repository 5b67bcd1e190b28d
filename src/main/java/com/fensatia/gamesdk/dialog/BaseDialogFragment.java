package com.fensatia.gamesdk.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fensatia.gamesdk.utils.BzUtils;

/**
 * Description: SDK弹窗基类，按名称加载布局并交给 initView
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected Activity mContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(BzUtils.addRInfo("layout", getLayoutId()), container, false);
        initView(view);
        return view;
    }

    public abstract void initView(View view);

    /**
     * 布局名称
     */
    public abstract String getLayoutId();
}
