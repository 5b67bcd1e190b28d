/*
 * Collects a real name and an ID card number and submits them with BzLoginAPI.bindCard when the
 * bind button is tapped. The server's msg is toasted, and the dialog closes only on code 200.
 */
package com.fensatia.gamesdk.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fensatia.gamesdk.net.api.BzLoginAPI;
import com.fensatia.gamesdk.utils.BzUtils;

/**
 * Description: 实名认证（绑定身份证）弹窗
 */
public class BzBindCardDialog extends BaseDialogFragment implements View.OnClickListener {

    private EditText name, idCard;
    private Button bind;

    @Override
    public void initView(View view) {
        name = view.findViewById(BzUtils.addRInfo("id", "fensatia_et_card_name"));
        idCard = view.findViewById(BzUtils.addRInfo("id", "fensatia_et_card_id"));
        bind = view.findViewById(BzUtils.addRInfo("id", "fensatia_btn_bind_card"));
        bind.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == bind) {
            // Both inputs are trimmed but not checked here, so empty fields still reach the
            // server, which decides the outcome.
            BzLoginAPI.bindCard(mContext, name.getText().toString().trim(), idCard.getText().toString().trim(),
                    toastCallback(true));
        }
    }

    @Override
    public String getLayoutId() {
        return "fensatia_dialog_bind_card";
    }
}
