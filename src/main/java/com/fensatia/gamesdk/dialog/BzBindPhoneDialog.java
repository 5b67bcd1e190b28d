/*
 * Binds a phone number in two steps. The code button asks BzLoginAPI.getBindCode to send a code,
 * and the bind button sends the number with the entered code to BzLoginAPI.bindPhone. Both replies
 * are toasted, and only a code-200 bind reply closes the dialog.
 */
package com.fensatia.gamesdk.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fensatia.gamesdk.net.api.BzLoginAPI;
import com.fensatia.gamesdk.utils.BzUtils;

/**
 * Description: 绑定手机弹窗
 */
public class BzBindPhoneDialog extends BaseDialogFragment implements View.OnClickListener {

    private EditText phone, code;
    private Button getCode, bind;

    @Override
    public void initView(View view) {
        phone = view.findViewById(BzUtils.addRInfo("id", "fensatia_et_bind_phone"));
        code = view.findViewById(BzUtils.addRInfo("id", "fensatia_et_bind_code"));
        getCode = view.findViewById(BzUtils.addRInfo("id", "fensatia_btn_bind_code"));
        bind = view.findViewById(BzUtils.addRInfo("id", "fensatia_btn_bind_phone"));
        getCode.setOnClickListener(this);
        bind.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Read at each tap, so the code request and the bind each use whatever number is in the
        // field at that moment.
        String phoneNumber = phone.getText().toString().trim();
        if (view == getCode) {
            // toastCallback(false) keeps the dialog open after the code is sent, so the user can
            // enter it.
            BzLoginAPI.getBindCode(mContext, phoneNumber, toastCallback(false));
        } else if (view == bind) {
            BzLoginAPI.bindPhone(mContext, phoneNumber, code.getText().toString().trim(), toastCallback(true));
        }
    }

    @Override
    public String getLayoutId() {
        return "fensatia_dialog_bind_phone";
    }
}
