/*
 * Shows the last account and counts down three seconds, then closes itself and asks the callback
 * to log in. Tapping switch-account stops the countdown, closes the dialog and asks the callback
 * to switch accounts instead. Because the click cancels the timer before dismissing, a switch does
 * not also trigger timeOutLogin.
 */
package com.fensatia.gamesdk.dialog;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fensatia.gamesdk.dialog.callback.BzSwiAccountCallback;
import com.fensatia.gamesdk.utils.BzUtils;

/**
 * Description: 自动登录弹窗：显示上次的账号，倒计时结束后自动登录，也可切换账号
 */
@SuppressLint("ValidFragment")
public class BzAutoLoginDialog extends BaseDialogFragment implements View.OnClickListener {

    private final BzSwiAccountCallback callback;
    private final String account;
    private Button switchAccount;
    private CountDownTimer countDown;

    public BzAutoLoginDialog(BzSwiAccountCallback callback, String account) {
        this.callback = callback;
        this.account = account;
    }

    @Override
    public void initView(View view) {
        TextView accountView = view.findViewById(BzUtils.addRInfo("id", "fensatia_tv_auto_account"));
        accountView.setText(account);
        final TextView countdown = view.findViewById(BzUtils.addRInfo("id", "fensatia_tv_auto_countdown"));
        switchAccount = view.findViewById(BzUtils.addRInfo("id", "fensatia_btn_auto_switch"));
        switchAccount.setOnClickListener(this);

        // Runs 3000 ms in total with a tick every 1000 ms. The label uses integer division, so
        // 2999 ms left shows as 2S and 999 ms left shows as 0S.
        countDown = new CountDownTimer(3000, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                countdown.setText(millisUntilFinished / 1000 + "S后自动登录");
            }

            @Override
            public void onFinish() {
                // Dismisses first, so the dialog is gone before the callback starts the login.
                dismiss();
                callback.timeOutLogin();
            }
        };
        countDown.start();
    }

    @Override
    public void onClick(View view) {
        if (view == switchAccount) {
            countDown.cancel();
            dismiss();
            callback.swiAccount();
        }
    }

    @Override
    public String getLayoutId() {
        return "fensatia_dialog_auto_login";
    }
}
