/*
 * Shows the current user's account name and password from the global user record; tapping the
 * enter-game button opens the screenshot-saving dialog and closes this one.
 */
package com.fensatia.gamesdk.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fensatia.gamesdk.base.BzBaseInfo;
import com.fensatia.gamesdk.utils.BzUtils;

/**
 * Description: 快速登录账号信息弹窗，进入游戏时开启保存截图弹窗
 */
public class BzQuickLoginDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView account ,password;

    private Button enterGame;

    @Override
    public void initView(View view) {

        enterGame = view.findViewById(BzUtils.addRInfo("id", "fensatia_btn_enter_game"));

        account = view.findViewById(BzUtils.addRInfo("id", "fensatia_tv_quick_account"));

        password = view.findViewById(BzUtils.addRInfo("id", "fensatia_tv_quick_password"));

        // BzBaseInfo.gUser must already hold the logged-in user before this dialog is shown,
        // because both fields are read from it here.
        account.setText(BzBaseInfo.gUser.getUname());
        password.setText(BzBaseInfo.gUser.getPwd());

        enterGame.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        if (view == enterGame) {
            // The follow-up dialog is shown first and this one is dismissed after it.
            BzSaveScreensDialog dialog = new BzSaveScreensDialog();
            dialog.show(mContext.getFragmentManager(), "saveScreensDialog");
            dismiss();
        }

    }

    @Override
    public String getLayoutId() {
        return "fensatia_dialog_quick";
    }
}
