/*
 * Runs the SDK's login screen as four pages in one layout, switched by tab buttons, plus a
 * quick-login button that hands over to BzLoginControl. Each action button sends one BzLoginAPI
 * request. Phone-code login and account login both end in loginResult, which stores the user,
 * reports the login JSON to BzSDK.onLoginResult, closes the dialog and lets BzLoginControl show a
 * welcome and check binding. Registration and password reset do not log in; on success they move
 * to the account page, and registration also fills in the new credentials.
 */
package com.fensatia.gamesdk.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fensatia.game.sdk.BzSDK;
import com.fensatia.gamesdk.base.BzBaseInfo;
import com.fensatia.gamesdk.connect.BzLoginControl;
import com.fensatia.gamesdk.net.api.BzLoginAPI;
import com.fensatia.gamesdk.net.bean.BaseResponse;
import com.fensatia.gamesdk.net.bean.LoginBean;
import com.fensatia.gamesdk.net.bean.LoginData;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;
import com.fensatia.gamesdk.net.utils.JsonUtil;
import com.fensatia.gamesdk.utils.BzAccountUtils;
import com.fensatia.gamesdk.utils.BzUtils;
import com.fensatia.gamesdk.utils.ToastUtil;

/**
 * Description: 登录弹窗：手机验证码登录、账号登录、注册、找回密码，以及一键登录。
 * 参数 num（或 first）为打开的页面：1 手机登录，2 账号登录，3 注册，4 找回密码
 */
public class BzLoginDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * The order fixes the page index used throughout: 0 phone, 1 account, 2 register, 3 reset.
     * Each name also forms the view ids fensatia_ll_<name> for the page and
     * fensatia_btn_tab_<name> for its tab, so the layout must contain all eight.
     */
    private static final String[] PAGES = {"phone", "account", "register", "reset"};

    private View[] pages = new View[PAGES.length];
    private Button[] tabs = new Button[PAGES.length];
    private EditText phone, phoneCode, account, password, registerAccount, registerPassword,
            resetPhone, resetCode, resetPassword;
    private Button getPhoneCode, phoneLogin, accountLogin, register, getResetCode, reset, quickLogin;

    @Override
    public void initView(View view) {
        for (int i = 0; i < PAGES.length; i++) {
            pages[i] = view.findViewById(BzUtils.addRInfo("id", "fensatia_ll_" + PAGES[i]));
            tabs[i] = view.findViewById(BzUtils.addRInfo("id", "fensatia_btn_tab_" + PAGES[i]));
            tabs[i].setOnClickListener(this);
        }
        phone = view.findViewById(BzUtils.addRInfo("id", "fensatia_et_phone"));
        phoneCode = view.findViewById(BzUtils.addRInfo("id", "fensatia_et_phone_code"));
        account = view.findViewById(BzUtils.addRInfo("id", "fensatia_et_account"));
        password = view.findViewById(BzUtils.addRInfo("id", "fensatia_et_password"));
        registerAccount = view.findViewById(BzUtils.addRInfo("id", "fensatia_et_register_account"));
        registerPassword = view.findViewById(BzUtils.addRInfo("id", "fensatia_et_register_password"));
        resetPhone = view.findViewById(BzUtils.addRInfo("id", "fensatia_et_reset_phone"));
        resetCode = view.findViewById(BzUtils.addRInfo("id", "fensatia_et_reset_code"));
        resetPassword = view.findViewById(BzUtils.addRInfo("id", "fensatia_et_reset_password"));

        getPhoneCode = view.findViewById(BzUtils.addRInfo("id", "fensatia_btn_phone_code"));
        phoneLogin = view.findViewById(BzUtils.addRInfo("id", "fensatia_btn_phone_login"));
        accountLogin = view.findViewById(BzUtils.addRInfo("id", "fensatia_btn_account_login"));
        register = view.findViewById(BzUtils.addRInfo("id", "fensatia_btn_register"));
        getResetCode = view.findViewById(BzUtils.addRInfo("id", "fensatia_btn_reset_code"));
        reset = view.findViewById(BzUtils.addRInfo("id", "fensatia_btn_reset"));
        quickLogin = view.findViewById(BzUtils.addRInfo("id", "fensatia_btn_quick_login"));
        for (Button button : new Button[]{getPhoneCode, phoneLogin, accountLogin, register, getResetCode, reset, quickLogin}) {
            button.setOnClickListener(this);
        }

        Bundle bundle = getArguments();
        // The argument is 1-based: num wins, then first, then 1. For num 3, showPage(2) opens the
        // register page. A value outside 1 to 4 matches no index, leaving every page hidden and
        // every tab enabled.
        int page = bundle == null ? 1 : bundle.getInt("num", bundle.getInt("first", 1));
        showPage(page - 1);
    }

    /**
     * 显示第 index 页，当前页的标签不可点
     */
    private void showPage(int index) {
        for (int i = 0; i < PAGES.length; i++) {
            pages[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
            tabs[i].setEnabled(i != index);
        }
    }

    /**
     * Every field is trimmed before use, so surrounding spaces never reach the server.
     */
    private String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    @Override
    public void onClick(View view) {
        // Tabs are checked first and return early, so a tab tap never reaches the action buttons
        // below.
        for (int i = 0; i < PAGES.length; i++) {
            if (view == tabs[i]) {
                showPage(i);
                return;
            }
        }
        if (view == getPhoneCode) {
            BzLoginAPI.getLoginCode(mContext, text(phone), toastCallback(false));
        } else if (view == phoneLogin) {
            // Passing null as the password makes loginResult save the password the server returns
            // for the account.
            BzLoginAPI.PhoneRegister(mContext, text(phone), text(phoneCode), new BzHttpCallback<LoginBean>() {
                @Override
                public void onSuccess(LoginBean result) {
                    loginResult(result, null);
                }

                @Override
                public void onFailed(String msg) {
                    ToastUtil.showShort(mContext, msg);
                }
            });
        } else if (view == accountLogin) {
            // Captured before the request, so the saved password is the one that was sent even if
            // the field changes while the request is pending.
            final String pwd = text(password);
            BzLoginAPI.loginSDK(mContext, text(account), pwd, new BzHttpCallback<LoginBean>() {
                @Override
                public void onSuccess(LoginBean result) {
                    loginResult(result, pwd);
                }

                @Override
                public void onFailed(String msg) {
                    ToastUtil.showShort(mContext, msg);
                }
            });
        } else if (view == register) {
            register();
        } else if (view == getResetCode) {
            BzLoginAPI.getModifyCode(mContext, text(resetPhone), toastCallback(false));
        } else if (view == reset) {
            BzLoginAPI.modifyPassword(mContext, text(resetPhone), text(resetCode), text(resetPassword),
                    new BzHttpCallback<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse result) {
                            ToastUtil.showShort(mContext, result.getMsg());
                            if (result.getCode() == 200) {
                                // Index 1 is the account page, so a successful reset leads
                                // straight to signing in. Other codes only show the msg.
                                showPage(1);
                            }
                        }

                        @Override
                        public void onFailed(String msg) {
                            ToastUtil.showShort(mContext, msg);
                        }
                    });
        } else if (view == quickLogin) {
            BzLoginControl.getInstance().quick(mContext, this);
        }
    }

    /**
     * 注册成功后通知SDK，并带着新账号回到账号登录页
     */
    private void register() {
        // Name and password are read before the request, so the values copied into the login page
        // are the ones that were registered.
        final String name = text(registerAccount);
        final String pwd = text(registerPassword);
        BzLoginAPI.register(mContext, name, pwd, new BzHttpCallback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean result) {
                ToastUtil.showShort(mContext, result.getMsg());
                if (result.getCode() == 200) {
                    // Result code 39 carries the new uid as its message, and any non-200 reply
                    // reports 40 instead. A transport failure reports neither and only toasts.
                    BzSDK.getInstance().onResult(39, result.getData().getUid());
                    account.setText(name);
                    password.setText(pwd);
                    showPage(1);
                } else {
                    BzSDK.getInstance().onResult(40, "fensatia sdk register failed");
                }
            }

            @Override
            public void onFailed(String msg) {
                ToastUtil.showShort(mContext, msg);
            }
        });
    }

    /**
     * 登录成功：保存账号（手机登录时用服务器给的密码），通知SDK，关闭弹窗，欢迎并判断绑定
     */
    private void loginResult(LoginBean result, String pwd) {
        // A non-200 reply only toasts; the dialog stays open and no SDK result is reported.
        if (result.getCode() != 200) {
            ToastUtil.showShort(mContext, result.getMsg());
            return;
        }
        LoginData data = result.getData();
        // Set before onLoginResult runs, so listeners notified there already find the new user in
        // BzBaseInfo.gUser.
        BzBaseInfo.gUser = data;
        BzAccountUtils.saveLoginInfo(mContext, data.getUname(), pwd != null ? pwd : data.getPwd());
        // BzSDK.onLoginResult reads partner_uid, partner_uname and token from this string and
        // notifies every listener before the dialog closes.
        BzSDK.getInstance().onLoginResult(JsonUtil.getThirdLoginParam(data.getUid(), data.getUname(), data.getToken()));
        dismiss();
        BzLoginControl.getInstance().show(mContext, data.getUname());
        BzLoginControl.getInstance().isBind(mContext, data);
    }

    @Override
    public String getLayoutId() {
        return "fensatia_dialog_login";
    }
}
