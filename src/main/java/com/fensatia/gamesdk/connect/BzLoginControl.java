/*
 * Runs the login flow for channel 10001, as a lazily created singleton. login chooses between auto
 * login, used when the stored auto-login flag is set, and a dialog. The stored first-login flag
 * decides whether that dialog is the login-method picker or the account login dialog. Auto login
 * and the existing-user branch of one-tap login call the login API, put the user in
 * BzBaseInfo.gUser, report to BzSDK and show a welcome toast. They then open a phone or ID card
 * binding dialog if the server asks for one. The two dialog instances are created once and reused
 * on later calls.
 */
package com.fensatia.gamesdk.connect;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.fensatia.game.sdk.BzSDK;
import com.fensatia.gamesdk.base.BzBaseInfo;
import com.fensatia.gamesdk.dialog.BzAutoLoginDialog;
import com.fensatia.gamesdk.dialog.BzBindCardDialog;
import com.fensatia.gamesdk.dialog.BzBindPhoneDialog;
import com.fensatia.gamesdk.dialog.BzLoginDialog;
import com.fensatia.gamesdk.dialog.BzQuickLoginDialog;
import com.fensatia.gamesdk.dialog.BzSwitchLoginDialog;
import com.fensatia.gamesdk.dialog.callback.BzSwiAccountCallback;
import com.fensatia.gamesdk.net.api.BzLoginAPI;
import com.fensatia.gamesdk.net.bean.LoginBean;
import com.fensatia.gamesdk.net.bean.LoginData;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;
import com.fensatia.gamesdk.net.utils.JsonUtil;
import com.fensatia.gamesdk.utils.BzAccountUtils;
import com.fensatia.gamesdk.utils.Bzsp;
import com.fensatia.gamesdk.utils.ToastUtil;

public class BzLoginControl {
    private static BzLoginControl instance;

    public static BzLoginControl getInstance() {
        if (instance == null) {
            instance = new BzLoginControl();
        }
        return instance;
    }

    /**
     * Both are created on the first login that is not automatic; the null check on loginDialog is
     * what separates a first call from a later one.
     */
    private BzLoginDialog loginDialog;
    private BzSwitchLoginDialog switchLoginDialog;
    private Fragment prev;

    /**
     * 百泽登录
     */
    public void login(final Activity activity, boolean fromCP, String function) {
        if (isAutoLogin(activity)) {//自动登录
            initAutoLogin(activity);//自动登录
        } else {
            if (loginDialog == null) {//已退出登录或者没有登录过（在自动登录关闭的情况下）
                loginDialog = new BzLoginDialog();
                switchLoginDialog = new BzSwitchLoginDialog();

                Bundle bundle = new Bundle();
                // A true stored "fensatia_first_login" flag shows the method picker. Otherwise the
                // login dialog opens with first = 3 in its arguments.
                if (isFirstLogin(activity)) {//如果为首次登录，弹出登录方式选择界面
                    switchLoginDialog.show(activity.getFragmentManager(), "switchLoginDialog");
                } else {
                    bundle.putInt("first", 3);
                    loginDialog.setArguments(bundle);
                    loginDialog.show(activity.getFragmentManager(), "loginDialog");
                }

            } else {//已登录
                // The login dialog is looked up by its tag. If it is attached, this call dismisses
                // it rather than opening another. If it is not, a dialog opens only when neither
                // reused instance is already added.
                prev = activity.getFragmentManager().findFragmentByTag("loginDialog");
                if (prev == null) {
                    Bundle bundle = new Bundle();
                    if (!loginDialog.isAdded() && !switchLoginDialog.isAdded()) {
                        if (isFirstLogin(activity)) {//如果为首次登录，弹出登录方式选择界面
                            switchLoginDialog.show(activity.getFragmentManager(), "switchLoginDialog");
                        } else {
                            bundle.putInt("first", 3);
                            loginDialog.setArguments(bundle);
                            loginDialog.show(activity.getFragmentManager(), "loginDialog");
                        }
                    }
                } else {
                    loginDialog.dismissAllowingStateLoss();
                }
            }
        }
    }

    /**
     * 自动登录
     */
    private void initAutoLogin(final Activity activity) {
        // The dialog gets the saved account name. It calls back either timeOutLogin, which logs in
        // with the stored account and password, or swiAccount, which opens a new method picker.
        BzAutoLoginDialog autoLoginDialog = new BzAutoLoginDialog(new BzSwiAccountCallback() {
            @Override
            public void timeOutLogin() {//超时自动登录
                final String account = Bzsp.getStringKeyForValue(activity, "fensatia_account");
                String pwd = Bzsp.getStringKeyForValue(activity, "fensatia_password");
                BzLoginAPI.oauthLogin(activity, account, pwd, new BzHttpCallback<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean response) {
                        // Any code other than 200 posts code 5 and returns, leaving gUser
                        // unchanged.
                        if (response.getCode() != 200) {
                            BzSDK.getInstance().onResult(5, "fensatia sdk login fail");
                            return;
                        }
                        BzBaseInfo.gUser = response.getData();
                        // Order on success: store the user, send uid, name and token to BzSDK,
                        // show the welcome toast, then check binding.
                        BzSDK.getInstance().onLoginResult(JsonUtil.getThirdLoginParam
                                (response.getData().getUid(), response.getData().getUname(), response.getData().getToken()));
                        BzLoginControl.getInstance().show(activity, response.getData().getUname());
                        BzLoginControl.getInstance().isBind(activity, response.getData());
                    }

                    @Override
                    public void onFailed(String msg) {
                        Log.e("fensatia", "error: " + msg);
                        BzSDK.getInstance().onResult(5, "fensatia sdk login fail");
                    }
                });
            }

            @Override
            public void swiAccount() {//跳转到登录界面
                new BzSwitchLoginDialog().show(activity.getFragmentManager(), "switchLoginDialog");
            }
        }, Bzsp.getStringKeyForValue(activity, "fensatia_account"));

        // The dialog is tagged with the activity's simple class name, and its transaction is
        // committed with state loss allowed, so the add does not throw if the activity has already
        // saved its state.
        FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
        fragmentTransaction.add(autoLoginDialog, activity.getClass().getSimpleName());
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 关闭登录界面
     */
    public void startFloatViewService(final Activity activity, String realname_status, String identity, boolean upgrade_status) {
        // Only dismisses the login dialog if one was created; the three parameters are not read.
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
    }

    /**
     * 登录欢迎提示
     */
    public void show(Context context, String uname) {
        // The toast is the user name, a comma and the fixed welcome text.
        String textMsg = uname + "," + "欢迎进入游戏";
        ToastUtil.showShort(context, textMsg);
    }

    /**
     * 判断是否首次登录
     */
    public boolean isFirstLogin(Context context) {
        return Bzsp.getStringKeyForBoolValue(context, "fensatia_first_login");
    }

    /**
     * 判断是否自动登录
     */
    public boolean isAutoLogin(Context context) {
        return Bzsp.getStringKeyForBoolValue(context, "fensatia_auto_login");
    }

    /**
     * 一键登录
     */
    public void quick(final Activity activity, final DialogFragment dialogFragment) {
        BzLoginAPI.quickLogin(activity, new BzHttpCallback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean response) {
                // Every 200 response first reports uid, name and token to BzSDK. A non-200
                // response and a transport failure both post code 5 and then code 40.
                if (response.getCode() == 200) {
                    BzSDK.getInstance().onLoginResult(JsonUtil.getThirdLoginParam
                            (response.getData().getUid(), response.getData().getUname(), response.getData().getToken()));
                    // If exists is 0, the returned name and password are saved, BzQuickLoginDialog
                    // is shown and code 39 is posted with the uid. Any other value shows the
                    // welcome toast and checks binding. In both cases the calling dialog is
                    // dismissed.
                    if (response.getData().getExists() == 0) {//不存在用户，通知SDK注册
                        BzBaseInfo.gUser = response.getData();
                        BzAccountUtils.saveLoginInfo(activity, response.getData().getUname(), response.getData().getPwd());
                        BzQuickLoginDialog quickLoginDialog = new BzQuickLoginDialog();
                        quickLoginDialog.show(activity.getFragmentManager(), "quickLoginDialog");
                        BzSDK.getInstance().onResult(39, response.getData().getUid());
                        dialogFragment.dismiss();
                    } else {//存在用户
                        BzBaseInfo.gUser = response.getData();
                        BzLoginControl.getInstance().show(activity, response.getData().getUname());
                        BzLoginControl.getInstance().isBind(activity, response.getData());
                        dialogFragment.dismiss();
                    }
                } else {
                    BzSDK.getInstance().onResult(5, "fensatia sdk login fail");
                    BzSDK.getInstance().onResult(40, "fensatia sdk register failed");
                }
            }

            @Override
            public void onFailed(String msg) {
                Log.e("fensatia", "error: " + msg);
                BzSDK.getInstance().onResult(5, "fensatia sdk login fail");
                BzSDK.getInstance().onResult(40, "fensatia sdk register failed");
            }
        });
    }

    /**
     * 判断是否需要绑定手机或者绑定身份证
     */
    public void isBind(Activity activity, LoginData response) {
        // Phone binding comes first: a bind_phone of 2 shows the phone dialog and skips the ID
        // card check. For example, bind_phone 1 with id_card 2 opens the card dialog, while
        // bind_phone 2 with id_card 2 opens only the phone dialog.
        if (response.getBind_phone() == 2) {
            BzBindPhoneDialog bindPhoneDialog = new BzBindPhoneDialog();
            bindPhoneDialog.show(activity.getFragmentManager(), "bindPhoneDialog");
        } else {
            if (response.getId_card() == 2) {
                BzBindCardDialog bindCardDialog = new BzBindCardDialog();
                bindCardDialog.show(activity.getFragmentManager(), "bzBindCardDialog");
            }
        }
    }
}
