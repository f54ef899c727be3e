/*
 * Lets a signed-in user pick how many months of cloud service to renew and then hands the chosen
 * order to PayActivity. onCreate registers the screen with the shared SafeBoxState and loads the
 * offer list through PayApi. Each plus or minus tap first changes payMonths, then asks PayApi to
 * reprice through requestPay. requestPay locks both count buttons and shows the loading dialog
 * while the request runs. The reply callbacks are built with this activity and the request's from,
 * position and type values, which pendingType, pendingPosition and requestMonths also keep. The
 * confirm button passes totalPrice, actIds, payMonths and rebate on to payment.
 */
package com.cx.module.photo.safebox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cx.base.CXActivity;
import com.cx.base.util.LogReporter;
import com.cx.base.widgets.LoadingDialog;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.CloudUtils;
import com.cx.module.photo.safebox.SafeBoxState;
import com.cx.module.photo.safebox.bean.PayActivityBean;
import com.cx.module.photo.safebox.bean.Privileges;
import com.cx.module.photo.safebox.service.PayApi;
import com.cx.module.photo.safebox.ui.adapter.PrivilegeAdapter;
import com.cx.module.photo.safebox.ui.adapter.RenewalAdapter;
import com.cx.module.photo.view.WrapListView;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudRenewalActivity extends CXActivity implements View.OnClickListener {
    ListView privilegesList;
    TextView unitPriceView;
    TextView priceView;
    private TextView actTitleView;
    TextView totalPriceView;
    private ImageView minusBtn;
    private ImageView addBtn;
    private TextView payCountView;

    View privilegeLayout;
    /**
     * Month count shown in payCountView and sent to calcRenew; starts at 3, the minus button is
     * only re-enabled above 1, and updateMinusButton clamps it back to 1.
     */
    private int payMonths = 3;
    int requestMonths;

    double totalPrice;
    private static final String TAG = CloudRenewalActivity.class.getSimpleName();
    private String userId;
    List<PayActivityBean> activities = new ArrayList<>();
    List<Privileges> privileges = new ArrayList<>();
    RenewalAdapter activityAdapter;
    /**
     * Forwarded unchanged with every calcRenew request and to PayActivity as act_ids.
     */
    String actIds = "";
    PayApi renewalApi;
    private LoadingDialog loadingDialog;
    Map<Integer,Boolean> selections = new HashMap<>();

    // 记录当前请求的操作类型和位置
    int pendingType = -100;
    /**
     * -1 means no list position, the value both month buttons pass; pendingType's -100 matches the
     * type onResume sends.
     */
    int pendingPosition = -1;
    boolean renewing;
    int rebate; // 返利用于支付
    int maxRebate;
    PrivilegeAdapter privilegeAdapter;
    SafeBoxState cloudSession;

    // 该方法用户减/加月份
    final void changeMonths(int type) {
        setCountButtonsEnabled(true);
        if(type == 100) {
            payMonths -= 1;
        } else if(type == 200) {
            payMonths += 1;
        }
    }

    /**
     * Needs a userId; without one it only logs and no dialog appears. isActivity is passed through
     * to PayActivityCallback, and onCreate sends true.
     */
    private void loadData(boolean isActivity) {
        if (TextUtils.isEmpty(userId)) {
            LogHelper.logInfo(TAG, getString(PhotoResourceIds.user_not_exits));
            return;
        }
        showLoading();
        renewalApi.fetchVipList(userId, new PayActivityCallback(this, isActivity));
    }

    // 该方法用户控制加/减按钮的可用状态和图标状态
    final void setCountButtonsEnabled(boolean enable) {
        if(enable) {
            if(payMonths > 1) {
                minusBtn.setEnabled(true);
                minusBtn.setImageResource(PhotoDrawables.btn_pay_minus_seleter);
            }
            addBtn.setEnabled(true);
            addBtn.setImageResource(PhotoDrawables.btn_pay_add_seleter);
        } else {
            minusBtn.setEnabled(false);
            minusBtn.setImageResource(PhotoDrawables.btn_minus_dis);
            addBtn.setEnabled(false);
            addBtn.setImageResource(PhotoDrawables.btn_add_dis);
        }
    }

    private void initPrivilegeList() {
        privilegesList = (ListView) findViewById(ViewIds.privileges_list);
        privilegeAdapter = new PrivilegeAdapter(context, privileges, LayoutIds.pay_privileges_item);
        privilegesList.setAdapter(privilegeAdapter);
    }

    // 初始化标题栏
    private void initTitleBar() {
        TextView titleTV = (TextView) findViewById(ViewIds.title);
        titleTV.setText(PhotoResourceIds.pay_layout_title);
        View backView = findViewById(ViewIds.back);
        backView.setOnClickListener(this);
    }

    private void initViews() {
        initTitleBar();
        actTitleView = (TextView) findViewById(ViewIds.act_title_tv);
        totalPriceView = (TextView) findViewById(ViewIds.total_price_tv);
        privilegeLayout = findViewById(ViewIds.privilege_lay);
        priceView = (TextView) findViewById(ViewIds.price_tv);
        unitPriceView = (TextView) findViewById(ViewIds.unit_price);
        minusBtn = (ImageView)findViewById(ViewIds.mimus_btn);
        addBtn = (ImageView)findViewById(ViewIds.add_btn);
        payCountView = (TextView) findViewById(ViewIds.pay_count_tv);
        // Shows the starting count of 3 before any pricing request has run.
        payCountView.setText(payMonths + "");
        minusBtn.setOnClickListener(this);
        addBtn.setOnClickListener(this);

        // 初始化确认按钮
        View confirmButton = findViewById(ViewIds.confirm_btn);
        confirmButton.setOnClickListener(this);
    }

    final void initActivityList() {
        // onCreate does not call this, so activityAdapter stays null until it runs, which onResume
        // checks. The section title is only made visible when activities holds entries and is
        // never hidden again here.
        WrapListView activityList = (WrapListView)findViewById(ViewIds.activity_list);
        activityAdapter = new RenewalAdapter(this, activities,
                LayoutIds.pay_activity_item);
        activityList.setAdapter(activityAdapter);
        if(activities != null && !activities.isEmpty()) {
            actTitleView.setVisibility(View.VISIBLE);
        }
    }

    final void goToPay() {
        // Passes totalPrice, actIds, payMonths and rebate as they stand at the moment of the tap,
        // under these extra keys.
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("mTotalPrice", totalPrice);
        intent.putExtra("act_ids", actIds);
        intent.putExtra("pay_months", payMonths);
        intent.putExtra("rebate",rebate);
        startActivity(intent);
    }

    // 减少月份
    private void decreaseMonths() {
        // Counts down before asking for a price; type 200 lets changeMonths add the month back if
        // the request cannot go out. The lower bound comes from the minus button being disabled at
        // 1.
        payMonths -= 1;
        requestPay(3, -1, 200);
    }

    /**
     * Clamps payMonths to at least 1 and refreshes the count text; it never re-enables the minus
     * button, restoreMinusButton does that.
     */
    final void updateMinusButton() {
        // 当月份减为1或以下时，应控制最小值为1且减号按钮不可点击
        if(payMonths <= 1) {
            payMonths = 1;
            minusBtn.setEnabled(false);
            minusBtn.setImageResource(PhotoDrawables.btn_minus_dis);
        }
        payCountView.setText(payMonths + "");
    }

    private void increaseMonths() {
        // Counts up before asking for a price; type 100 lets changeMonths take the month back if
        // the request cannot go out.
        payMonths += 1;
        requestPay(3, -1, 100);
    }

    /**
     * Only acts at exactly 1 month, turning minus back on; any other count just refreshes the
     * text.
     */
    final void restoreMinusButton() {
        if(payMonths == 1) {
            minusBtn.setEnabled(true);
            minusBtn.setImageResource(PhotoDrawables.btn_pay_minus_seleter);
        }
        payCountView.setText(payMonths + "");
    }

    public void showLoading() {
        // Built once and reused; Back can close it, and both listeners receive this activity.
        // show() is skipped when already visible, so overlapping requests share one dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setBackCancelable(true);
            loadingDialog.setOnKeyListener(new BackKeyListener(this));
            loadingDialog.setOnDismissListener(new RenewalDismissListener(this));
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * from goes to calcRenew and into requestMonths: 3 from the month buttons, 1 from onResume.
     * Example: payMonths 3, tap minus gives 2 and requestPay(3, -1, 200); with no userId,
     * changeMonths(200) brings it back to 3 and no request is made.
     */
    public void requestPay(int from, int currentIdx, int type) {
        if (TextUtils.isEmpty(userId)) {
            LogHelper.logInfo(TAG, getString(PhotoResourceIds.user_not_exits));
            // Nothing can be priced, so this request's month step is undone at once.
            changeMonths(type);
            return;
        }
        pendingType = type;
        pendingPosition = currentIdx;
        requestMonths = from;
        // Locks both count buttons first so no second month step can start while this one is being
        // priced.
        setCountButtonsEnabled(false);
        showLoading();
        renewing = true;
        renewalApi.calcRenew(userId, payMonths, from,
                actIds, new PayPrivilegesCallback(this, from, currentIdx, type));
    }


    public void dismissLoading() {
        // While finishing the dialog is left alone; onDestroy then drops the reference.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Stops pending PayApi calls before closing; the title-bar back button finishes directly
        // and leaves that to onDestroy.
        renewalApi.cancelRequests();
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.back) {
            finish();
        } else if (id == ViewIds.confirm_btn) {
            //开始支付
            LogReporter.uploadEvent("confirmOrder", "CLoudRenewalActivity");
            goToPay();
        } else if (id == ViewIds.add_btn) {
            // add month
            LogReporter.uploadEvent("renewAdd", "CLoudRenewalActivity");
            increaseMonths();
        } else if (id == ViewIds.mimus_btn) {
            //minus month
            LogReporter.uploadEvent("renewReduce", "CLoudRenewalActivity");
            decreaseMonths();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.act_vip_renewal);
        renewalApi = new PayApi(this);
        cloudSession = SafeBoxState.getInstance();
        // Registered in the shared SafeBoxState list; onDestroy removes it again.
        cloudSession.activities.add(this);
        userId = CloudUtils.getUserId(this);
        initViews();
        initPrivilegeList();
        // Runs after initViews and initPrivilegeList so labels and the privilege list exist when
        // loading starts.
        loadData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulled so a later showLoading would build a new dialog; the session entry and pending
        // requests are cleared as well.
        loadingDialog = null;
        cloudSession.activities.remove(this);
        if(renewalApi != null) {
            renewalApi.cancelRequests();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reprices with from 1 and the selected offer when the session is locked; type -100 makes
        // changeMonths change nothing if the request cannot be sent.
        if(activityAdapter != null && cloudSession.locked) {
            requestPay(1, activityAdapter.selectedPosition, -100);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the dialog when the screen goes to the background without finishing, for example
        // when PayActivity opens on top.
        if (loadingDialog != null && !isFinishing()) {
            loadingDialog.dismiss();
        }
    }
}
