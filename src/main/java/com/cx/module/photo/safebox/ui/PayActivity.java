/*
 * Shows the purchase screen for the safe box. onCreate reads price, ids, months and rebate from
 * the intent, stores them in LoginManager as an OrderInfo, and binds the views. The user picks
 * payment type 0 or 1 from the two rows, and the pay button calls the inherited requestPayOrder.
 * canPay blocks repeat orders: a click clears it, and onResume or onPayFailed sets it again
 * together with the yellow button.
 */
package com.cx.module.photo.safebox.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cx.base.util.LogReporter;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.bean.OrderInfo;
import com.cx.module.photo.safebox.login.LoginManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于购买相册保险柜
 */
public class PayActivity extends BasePayActivity implements View.OnClickListener {
    private double totalPrice;
    private String actIds;
    private int payMonths;
    private int rebate;
    private boolean canPay;
    /**
     * Index 0 is the first pay row's check and index 1 the second's, in the order dismissLoading
     * adds them, so an index equals a payType value.
     */
    private List<ImageView> checkButtons = new ArrayList<ImageView>();
    private TextView payButton;

    /**
     * Sets the inherited payType and highlights only the check at that index; for example type 1
     * clears index 0 and selects index 1, while a type of 2 or more highlights none.
     */
    private void selectPayType(int type) {
        payType = type;
        for (int i = 0; i < checkButtons.size(); i++) {
            if (i == type) {
                checkButtons.get(type).setImageResource(PhotoDrawables.btn_select_sel);
            } else {
                checkButtons.get(i).setImageResource(PhotoDrawables.btn_select);
            }
        }
    }


    /**
     * Makes the pay button yellow with the pay text and allows a new order.
     */
    private void showLoading() {
        payButton.setBackgroundResource(PhotoDrawables.btn_yellow_bg_selector);
        payButton.setText(getString(PhotoResourceIds.cloud_to_pay));
        canPay = true;
    }


    /**
     * Each call appends both check views to checkButtons, so indexes 0 and 1 match payType only if
     * it runs once, as onCreate does.
     */
    private void dismissLoading() {
        initTitleBar();
        View wxPayLay = findViewById(ViewIds.wx_pay_lay);
        View aliPayLay = findViewById(ViewIds.ali_pay_lay);
        ImageView wxCheckBtn = (ImageView) findViewById(ViewIds.wx_check_btn);
        ImageView aliCheckBtn = (ImageView) findViewById(ViewIds.ali_check_btn);
        TextView payMoneyView = ((TextView) findViewById(ViewIds.pay_money_tv));
        payButton = (TextView) findViewById(ViewIds.open_vip_btn);
        // The double is joined as is, so 12.5 shows as "12.5" and 30 shows as "30.0" after the
        // currency sign.
        payMoneyView.setText("\uffe5" + totalPrice);
        checkButtons.add(wxCheckBtn);
        checkButtons.add(aliCheckBtn);
        wxPayLay.setOnClickListener(this);
        aliPayLay.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    private void initTitleBar() {
        ((TextView) findViewById(ViewIds.title)).setText(PhotoResourceIds.pay_layout_title);
        findViewById(ViewIds.back).setOnClickListener(this);
        ((ImageView) findViewById(ViewIds.to_service_btn)).setOnClickListener(new PayCustomerServiceClickListener(this));
    }

    @Override
    protected void onPayFinished() {

    }

    @Override
    protected void onPayFailed(String msg) {
        showLoading();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.wx_pay_lay) {
            LogReporter.uploadEvent("payWeiXin", "PayActivity");
            selectPayType(0);
        } else if (id == ViewIds.ali_pay_lay) {
            LogReporter.uploadEvent("payAliPay", "PayActivity");
            selectPayType(1);
        } else if (id == ViewIds.open_vip_btn) {
            // canPay is cleared before the request, so further taps do nothing until onPayFailed
            // or onResume sets it again.
            if (canPay) {
                canPay = false;
                payButton.setBackgroundResource(PhotoDrawables.btn_gray_bg);
                payButton.setText(getString(PhotoResourceIds.cloud_pay_loading));
                requestPayOrder(payType, payMonths, totalPrice, actIds, rebate);
            }
        } else if (id == ViewIds.back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.act_payfor);
        // Missing extras give price 0.0, 1 month and rebate 0; act_ids may be null.
        totalPrice = getIntent().getDoubleExtra("mTotalPrice", 0.0);
        actIds = getIntent().getStringExtra("act_ids");
        payMonths = getIntent().getIntExtra("pay_months", 1);
        rebate = getIntent().getIntExtra("rebate", 0);
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.ids = actIds;
        orderInfo.payCount = payMonths;
        orderInfo.price = totalPrice;
        orderInfo.rebate = rebate;
        LoginManager.getInstance(context).setOrderInfo(orderInfo);
        dismissLoading();
    }

    @Override
    protected void onResume() {
        // This also runs right after onCreate, so the button first becomes payable here, and every
        // return to the screen enables it again.
        super.onResume();
        showLoading();
    }
}
