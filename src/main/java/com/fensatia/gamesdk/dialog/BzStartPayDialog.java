/*
 * Lets the player pick a payment channel for the pending order, pays through a web page, then asks
 * the server for the order status. initView reads the order and pay parameters from
 * BzControlCenter and preselects the first channel. Clicks on the list change the selected paytype
 * held in name. The pay button opens FensatiaWebPayActivity with a URL built from that paytype and
 * the order id. When that activity returns, checkOrder reports the outcome through BzSDK.onResult
 * and the dialog closes.
 */
package com.fensatia.gamesdk.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fensatia.game.sdk.BzPayParams;
import com.fensatia.game.sdk.BzSDK;
import com.fensatia.gamesdk.activity.FensatiaWebPayActivity;
import com.fensatia.gamesdk.adapter.PayChannelAdapter;
import com.fensatia.gamesdk.connect.BzControlCenter;
import com.fensatia.gamesdk.net.api.BzPayAPI;
import com.fensatia.gamesdk.net.bean.BaseResponse;
import com.fensatia.gamesdk.net.bean.OrderData;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;
import com.fensatia.gamesdk.utils.BzUtils;

/**
 * Description: 选择支付方式并发起充值的弹窗
 */
public class BzStartPayDialog extends BaseDialogFragment implements AdapterView.OnItemClickListener, View.OnClickListener {


    private PayChannelAdapter mAdapter;
    private BzPayParams params;
    private ListView mListView;
    private ImageView back, service;
    private Button pay;
    private TextView role, money;
    private String name;
    private OrderData data;

    @Override
    public void initView(View view) {

        // The order and the pay params must be set in BzControlCenter before this dialog opens;
        // both are read only once, here.
        data = BzControlCenter.getInstance().getOrder();
        params = BzControlCenter.getInstance().getPayParams();

        back = view.findViewById(BzUtils.addRInfo("id", "fensatia_pay_iv_back"));
        service = view.findViewById(BzUtils.addRInfo("id", "fensatia_pay_iv_service"));

        role = view.findViewById(BzUtils.addRInfo("id", "fensatia_tv_pay_role"));
        money = view.findViewById(BzUtils.addRInfo("id", "fensatia_tv_pay_money"));

        pay = view.findViewById(BzUtils.addRInfo("id", "fensatia_btn_pay"));
        mListView = view.findViewById(BzUtils.addRInfo("id", "fensatia_lv_pay"));

        role.setText(params.getRoleName());
        money.setText(params.getPrice() + "元");
        pay.setText("立即充值" + params.getPrice() + "元");

        // The order must carry at least one channel: index 0 is selected and its paytype becomes
        // the default value of name.
        mAdapter = new PayChannelAdapter(getActivity(), data.getPay_channel());
        mAdapter.setSelectedItem(0);
        name = data.getPay_channel().get(0).getPaytype();
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        back.setOnClickListener(this);
        service.setOnClickListener(this);
        pay.setOnClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The adapter holds the selection state, so the list is redrawn after it changes; name
        // keeps the paytype that the pay button will use.
        mAdapter.setSelectedItem(position);
        name = data.getPay_channel().get(position).getPaytype();
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View view) {

        if (view == pay) {
            intent(name);
            Log.d("fensatia", "name: " + name);
        } else if (view == back) {
            dismiss();
        } else if (view == service) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("客服界面");
            builder.setMessage("如遇到充值问题联系客服QQ：123456789");
            builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }

    }

    private void intent(String paytype) {
        // For paytype P and order id 42, the query ends in paytype=P&order_id=42.
        String pay_url = "https://pay.example//order/pay?paytype=" + paytype + "&order_id=" + data.getOrder_id();

        Intent intent = new Intent(getActivity(), FensatiaWebPayActivity.class);
        intent.putExtra("pay_url", pay_url);
        startActivityForResult(intent, 123);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs for any request code and any result code. The Intent parameter shadows the
        // data field only inside this method, so checkOrder still reads the order id from the
        // OrderData field.
        checkOrder();
        dismiss();
    }

    private void checkOrder() {
        BzPayAPI.checkOrder(data.getOrder_id(), new BzHttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // A response code of 200 reports 10 with the server message; any other code, or a
                // failed request, reports 11.
                if (response.getCode() == 200) {
                    BzSDK.getInstance().onResult(10, response.getMsg());
                } else {
                    BzSDK.getInstance().onResult(11, response.getMsg());
                }
            }

            @Override
            public void onFailed(String msg) {
                BzSDK.getInstance().onResult(11, msg);
            }
        });
    }

    @Override
    public String getLayoutId() {
        return "fensatia_dialog_pay";
    }
}
