/*
 * Shows the current user's account name and password next to a countdown, and closes itself when
 * the countdown ends. initView starts a CountDownTimer subclass that writes the remaining whole
 * seconds into the countdown text and dismisses the enclosing dialog on finish. onDestroyView
 * cancels that timer.
 */
package com.fensatia.gamesdk.dialog;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.fensatia.gamesdk.base.BzBaseInfo;
import com.fensatia.gamesdk.utils.BzUtils;

/**
 * Description: 保存截图弹窗
 */
public class BzSaveScreensDialog extends BaseDialogFragment {

    private TextView account, countdown, password;
    private CodeCountDownUtils countDown;


    @Override
    public void initView(View view) {



        countdown = view.findViewById(BzUtils.addRInfo("id", "fensatia_tv_countdown"));

        account = view.findViewById(BzUtils.addRInfo("id", "fensatia_tv_save_account"));
        account.setText(BzBaseInfo.gUser.getUname());

        password = view.findViewById(BzUtils.addRInfo("id", "fensatia_tv_save_password"));
        password.setText(BzBaseInfo.gUser.getPwd());

        //倒计时，到点自动消失
        countDown = new CodeCountDownUtils(countdown, 6000, 1000);
        // Runs for 6000 ms and ticks every 1000 ms; onTick uses integer division, so 5999 ms
        // remaining shows as 5.
        countDown.start();

    }




    @Override
    public void onDestroyView() {
        // Cancelling here stops onFinish from calling dismiss after the view is gone.
        countDown.cancel();
        super.onDestroyView();
    }

    class CodeCountDownUtils extends CountDownTimer {

        private TextView mTextView;

        public CodeCountDownUtils(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public CodeCountDownUtils(TextView mTextView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.mTextView = mTextView;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
                mTextView.setText(millisUntilFinished / 1000 + "S后登录");
        }

        @Override
        public void onFinish() {
            // This dismiss belongs to the enclosing dialog and is reached through the inner class.
            dismiss();
        }
    }

    @Override
    public String getLayoutId() {
        return "fensatia_dialog_save_screenshots";
    }
}
