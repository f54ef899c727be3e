/*
 * Shows a WeChat Pay result by rewriting an icon, a title, a description and an action button on
 * the payment_result layout. onCreate creates the IWXAPI and has it parse the launching intent,
 * and onNewIntent does the same for later intents. onResp switches the views to a success or a
 * failure look when the response type is COMMAND_PAY_BY_WX, and ignores all other types. No
 * request handling is done.
 */
package com.cx.photosdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.cx.photosdk.R;
import com.cx.tools.log.LogHelper;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {


    private ImageView iconView;
    private TextView titleView, actionView, descView;

    private IWXAPI api;

    /**
     * Looks up the four result views that onResp writes to.
     */
    private void bindViews() {

        iconView = (ImageView) findViewById(R.id.pay_result_icon);
        titleView = (TextView) findViewById(R.id.pay_result_text);
        descView = (TextView) findViewById(R.id.pay_result_desc);
        actionView = (TextView) findViewById(R.id.pay_result_continue);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.payment_result);
        LogHelper.logInfo("MicroMsg.SDKSample.WXPayEntryActivity", "WXPayEntryActivity onCreate");
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);

        bindViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // api comes from onCreate.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // errStr is logged for every response, before the type check.
        LogHelper.logInfo("MicroMsg.SDKSample.WXPayEntryActivity", "WXPayEntryActivity BaseResp --"
                + resp.errStr);

        //支付结果，
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode 0 is the only success case. Every other code, including a user cancel, shows
            // the failure look with a continue-payment action.
            if (resp.errCode == 0) {
                iconView.setImageResource(R.drawable.pho_payment_bg_success);
                titleView.setText("恭喜您，支付成功!");
                titleView.setTextColor(getResources().getColor(R.color.pho_textView_enabled));

                descView.setText("即刻拥有私人专属照片银行");
                actionView.setText("去首页");
                actionView.setBackgroundResource(R.drawable.pho_selector_card_btn);
            }
            else {
                // The failure look pairs the failure icon with the phosdk button background and
                // the disabled text colour, as opposed to the success colour above.
                iconView.setImageResource(R.drawable.pho_payment_bg_faild);
                titleView.setText("支付失败");
                descView.setText("请继续支付");
                actionView.setText("继续支付");
                actionView.setBackgroundResource(R.drawable.phosdk_selector_card_btn);
                titleView.setTextColor(getResources().getColor(R.color.pho_textView_disabled));
            }
        }
    }
}
