/*
 * Serves as the base for the SDK's dialogs. It keeps the host Activity from onAttach, inflates the
 * layout a subclass names by resource name, and hands the view to initView before it is shown.
 * Subclasses use toastCallback for server calls whose only visible outcome is a toast and,
 * optionally, closing the dialog.
 */
package com.fensatia.gamesdk.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fensatia.gamesdk.net.bean.BaseResponse;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;
import com.fensatia.gamesdk.utils.BzUtils;
import com.fensatia.gamesdk.utils.ToastUtil;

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
        // getLayoutId returns a name, not an R id, and BzUtils.addRInfo turns it into the int
        // resource id that inflate needs. initView runs here, so every findViewById in a subclass
        // works on the freshly inflated tree.
        View view = inflater.inflate(BzUtils.addRInfo("layout", getLayoutId()), container, false);
        initView(view);
        return view;
    }

    public abstract void initView(View view);

    /**
     * 提示服务器返回的 msg；closeOnSuccess 时成功后关闭弹窗
     */
    protected BzHttpCallback<BaseResponse> toastCallback(final boolean closeOnSuccess) {
        return new BzHttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                ToastUtil.showShort(mContext, result.getMsg());
                // Every server reply is toasted, but the dialog closes only on code 200 with
                // closeOnSuccess set. For example, code 500 toasts its msg and leaves the dialog
                // open.
                if (closeOnSuccess && result.getCode() == 200) {
                    dismiss();
                }
            }

            @Override
            public void onFailed(String msg) {
                ToastUtil.showShort(mContext, msg);
            }
        };
    }

    /**
     * 布局名称
     */
    public abstract String getLayoutId();
}
