/*
 * Lets the player log in again with a remembered account or move to another login route. initView
 * loads the saved logins and fills the account field and the stored credentials from the entry
 * getLastLoginInfo picks. A drop-down popup lists the saved logins: tapping a row swaps in its
 * credentials, and its delete icon removes it. The login button sends the chosen credentials to
 * the server. The phone, account and quick buttons hand off to BzLoginDialog or BzLoginControl.
 * onStart sizes the window from the screen.
 */
package com.fensatia.gamesdk.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensatia.game.sdk.BzSDK;
import com.fensatia.gamesdk.base.BzBaseInfo;
import com.fensatia.gamesdk.connect.BzLoginControl;
import com.fensatia.gamesdk.entity.LoginInfo;
import com.fensatia.gamesdk.net.api.BzLoginAPI;
import com.fensatia.gamesdk.net.bean.LoginBean;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;
import com.fensatia.gamesdk.net.utils.JsonUtil;
import com.fensatia.gamesdk.utils.BzAccountUtils;
import com.fensatia.gamesdk.utils.BzLoginUtil;
import com.fensatia.gamesdk.utils.BzUtils;
import com.fensatia.gamesdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 切换账号弹窗
 */
public class BzSwitchLoginDialog extends BaseDialogFragment implements View.OnClickListener {

    private EditText mAccount;
    private Button mLogin, mPhoneLogin, mAccountLogin, mQuickLogin;
    private ListView mListView;
    /**
     * Saved logins. getAccountList swaps a null result for an empty list, so this is not null once
     * initView has run.
     */
    private List<LoginInfo> mLoginInfoList;
    /**
     * These are the credentials login() sends: first taken from the chosen saved login, then
     * replaced when a row in the popup is picked.
     */
    private String account, password;
    private PopupWindow pop;
    /**
     * Tracks whether the popup is on screen, so the drop-down button can toggle it.
     */
    private boolean isShow = false;
    private RelativeLayout accountLayout;
    private ImageView switchAccount;
    private UserListAdapter mAdapter;

    @Override
    public void initView(View view) {

        accountLayout = view.findViewById(BzUtils.addRInfo("id", "fensatia_rl_account"));

        mAccount = view.findViewById(BzUtils.addRInfo("id", "fensatia_tv_switch_account"));

        switchAccount = view.findViewById(BzUtils.addRInfo("id", "fensatia_iv_drop_down"));

        mLogin = view.findViewById(BzUtils.addRInfo("id", "fensatia_btn_switch_login"));
        mPhoneLogin = view.findViewById(BzUtils.addRInfo("id", "fensatia_btn_switch_phone_login"));
        mAccountLogin = view.findViewById(BzUtils.addRInfo("id", "fensatia_btn_switch_account_login"));
        mQuickLogin = view.findViewById(BzUtils.addRInfo("id", "fensatia_btn_switch_quick_login"));
        mLogin.setOnClickListener(this);
        mAccountLogin.setOnClickListener(this);
        mPhoneLogin.setOnClickListener(this);
        mQuickLogin.setOnClickListener(this);
        switchAccount.setOnClickListener(this);

        // Runs last, after mAccount is bound, because it writes into that field.
        getAccountList();
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dp = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dp);
        //获取dialog的window窗口
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Both dimensions come from the shorter screen side: on a 1920x1080 landscape screen
            // the window becomes 864 by 540.
            if (dp.widthPixels > dp.heightPixels) {
                getDialog().getWindow().setLayout((int) (dp.heightPixels * 0.8),
                        (int) (dp.heightPixels * 0.5));
            } else {
                getDialog().getWindow().setLayout((int) (dp.widthPixels * 0.8),
                        (int) (dp.widthPixels * 0.5));
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mPhoneLogin) {
            BzLoginDialog mDialog = new BzLoginDialog();
            Bundle bundle = new Bundle();
            // BzLoginDialog gets num 1 from the phone button and num 2 from the account button,
            // and this dialog then closes.
            bundle.putInt("num", 1);
            mDialog.setArguments(bundle);
            mDialog.show(mContext.getFragmentManager(), "loginDialog");
            dismiss();
        } else if (view == mAccountLogin) {
            BzLoginDialog mDialog = new BzLoginDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("num", 2);
            mDialog.setArguments(bundle);
            mDialog.show(mContext.getFragmentManager(), "loginDialog");
            dismiss();
        } else if (view == mQuickLogin) {
            // The quick route receives this dialog as well as the context, and this dialog is not
            // dismissed here.
            BzLoginControl.getInstance().quick(mContext, this);
        } else if (view == mLogin) {
            login();
        } else if (view == switchAccount) {
            clickLoginMore();
        }

    }

    /**
     * 点击下拉按钮
     **/
    private void clickLoginMore() {
        // Does nothing when there are no saved logins.
        if (mLoginInfoList != null && mLoginInfoList.size() >= 1) {
            // The popup and its list are built only on the first tap, at the width of the account
            // row, and opened at once; later taps only show or hide the popup.
            if (pop == null) {
                if (mAdapter == null) {
                    mAdapter = new UserListAdapter();
                    mListView = new ListView(getActivity());
                    pop = new PopupWindow(mListView,
                            accountLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                    mListView.setAdapter(mAdapter);
                    pop.showAsDropDown(accountLayout);
                    isShow = true;
                }
            } else {
                if (isShow) {
                    pop.dismiss();
                    isShow = false;
                } else if (!isShow) {
                    pop.showAsDropDown(accountLayout);
                    isShow = true;
                }
            }

        }
    }

    private void login() {
        // Sends whatever account and password currently hold, from the chosen saved login or from
        // a picked row.
        BzLoginAPI.oauthLogin(mContext,
                account,
                password,
                new BzHttpCallback<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean result) {
                        // On code 200 the returned user becomes BzBaseInfo.gUser, the credentials
                        // are saved, and the game receives the uid, name and token; the dialog
                        // then closes before the welcome and phone-binding steps run. Any other
                        // code only shows the server message.
                        if (result.getCode() == 200) {
                            BzBaseInfo.gUser = result.getData();
                            BzAccountUtils.saveLoginInfo(
                                    mContext,
                                    account,
                                    password);
                            BzSDK.getInstance().onLoginResult(JsonUtil.getThirdLoginParam(
                                    result.getData().getUid(),
                                    result.getData().getUname(),
                                    result.getData().getToken()));
                            dismiss();
                            //自动登录弹出 欢迎xxx回来！
                            BzLoginControl.getInstance().show(mContext, account);
                            //自动登录判断是否需要绑定手机号
                            BzLoginControl.getInstance().isBind(mContext, result.getData());
                        } else {
                            ToastUtil.showShort(mContext, result.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        ToastUtil.showShort(mContext, msg);
                    }
                });
    }


    private void getAccountList() {
        mLoginInfoList = BzLoginUtil.getLoginInfo(mContext);
        if (mLoginInfoList != null) {
            // The list is not null here; the entry getLastLoginInfo picks fills both the visible
            // field and the stored credentials.
            LoginInfo last = BzAccountUtils.getLastLoginInfo(getActivity(), mLoginInfoList);
            mAccount.setText(last.getU());
            account = last.getU();
            password = last.getP();
        } else {
            mLoginInfoList = new ArrayList<>();
        }

    }

    class UserListAdapter extends BaseAdapter {
        /**
         * This is built when the adapter is created, so the fragment must be attached to its
         * activity at that point.
         */
        private LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        public UserListAdapter() {

        }

        @Override
        public int getCount() {
            // Reads the dialog's list directly, so deletes show once notifyDataSetChanged is
            // called.
            return mLoginInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return mLoginInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Captured per bind, so the click handlers below use the credentials of the position
            // this row now shows.
            final String name = mLoginInfoList.get(position).getU();
            final String pwd = mLoginInfoList.get(position).getP();

            // A new row is inflated only when no recycled view is offered; the holder kept as its
            // tag saves repeated lookups.
            if (convertView == null) {

                convertView = mInflater.inflate(BzUtils.addRInfo("layout",
                        "fensatia_list_login_history"), null);

                holder = new ViewHolder();
                holder.view = convertView.findViewById(BzUtils.addRInfo("id", "fensatia_tv_list_account"));
                holder.image = convertView.findViewById(BzUtils.addRInfo("id", "fensatia_iv_delete"));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (holder != null) {
                convertView.setId(position);
                holder.setId(position);

                holder.view.setText(name);

                // Listeners are set again on each bind and replace those left from the row's
                // previous position.
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removal goes through BzAccountUtils with the shared list and this
                        // position, and the popup list is redrawn afterwards.
                        BzAccountUtils.deleteLoginInfo(getActivity(), mLoginInfoList, position);
                        mAdapter.notifyDataSetChanged();

                    }
                });
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking a row closes the popup, copies its account into the field and
                        // credentials, and clears isShow so the next drop-down tap reopens it.
                        pop.dismiss();

                        mAccount.setText(name);
                        account = name;
                        password = pwd;
                        isShow = false;
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
            return convertView;
        }

        class ViewHolder {
            TextView view;
            ImageView image;

            void setId(int id) {
                view.setId(id);
                image.setId(id);
            }
        }
    }


    @Override
    public String getLayoutId() {
        return "fensatia_dialog_switch_login";
    }
}
