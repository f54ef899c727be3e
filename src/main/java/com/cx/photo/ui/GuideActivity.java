/*
 * Shows a swipeable guide of four image pages and, on the last page, offers QQ login, WeChat login
 * or a visitor entry into the photo main screen. onCreate builds the views, starts the update
 * service and registers with EventBus. A login click starts a third-party login whose result event
 * reaches onOtherLoginResult. That method starts the bank login, and the bank login's own event in
 * onBankLoginResult opens the main screen. The listener classes read this activity's
 * package-visible fields directly, so initViews must set them before any page change or click
 * arrives.
 */
package com.cx.photo.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.base.CXActivity;
import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.module.common.event.ModuleEvent.Type;
import com.cx.base.widgets.LoadingDialog;
import com.cx.module.launcher.parse.ToastUtil;
import com.cx.module.photo.UserClassObject;
import com.cx.module.photo.safebox.login.AccountModel;
import com.cx.module.photo.safebox.login.BankUserInfo;
import com.cx.module.photo.safebox.login.LoginManager;
import com.cx.module.photo.ui.PhotoMainActivity;
import com.cx.module.services.UpdateDialogService;
import com.cx.photo.MainSpalishActivity;
import com.cx.photo.R;
import com.cx.tidy.view.ClipImageView;
import com.cx.tools.log.LogHelper;
import com.cx.tools.log.LogManager;
import com.cx.tools.utils.PhoneInfoHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuideActivity extends CXActivity {
    private ViewPager viewPager;
    /**
     * Drawable ids, one per guide page in swipe order; its length sets the pager's page count, the
     * indicator dot count and which index counts as the last page.
     */
    int[] guideImages = new int[]{R.drawable.cx_guide_1, R.drawable.cx_guide_2, R.drawable.cx_guide_3, R.drawable.cx_guide_4};
    /**
     * Filled by initViews in the same order as guideImages; the pager adapter adds and removes
     * these same views by position, so index i must hold page i.
     */
    List<ImageView> pageViews = new ArrayList();
    IndicatorView indicator;
    LinearLayout startLayout;
    private RelativeLayout qqLayout;
    private RelativeLayout wechatLayout;
    private TextView visitorText;
    TextView qqText;
    TextView wechatText;
    private Handler handler = new Handler();
    LoginManager loginHelper = null;
    /**
     * Created on the first showLoadingDialog call and reused by every later call.
     */
    public LoadingDialog loadingDialog;

    /**
     * 淡入效果
     */
    void fadeIn(View view) {
        // Fades from fully transparent to opaque over one second; fill-after is off, so the
        // animated alpha is not kept once the animation ends.
        AlphaAnimation fadeAnimation = new AlphaAnimation(0, 1);
        fadeAnimation.setDuration(1000);
        fadeAnimation.setFillAfter(false);
        view.startAnimation(fadeAnimation);
    }

    /**
     * 显示加载框
     */
    private void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        startUpdateService();
        // Registered here and unregistered in onDestroy, so the three @Subscribe methods only
        // receive events while the activity is alive.
        EventBus.getDefault().register(this);
        //实例化登录类
        loginHelper = LoginManager.getInstance(this);
        loginHelper.setAppCredentials("YOUR_QQ_APP_ID", "YOUR_WECHAT_APP_ID",
                "YOUR_WECHAT_APP_SECRET");
        indicator = (IndicatorView) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
        PagerAdapter pagerAdapter = new GuidePagerAdapter(this);
        // Decodes each guide drawable into a bitmap up front, so every page view exists before the
        // adapter is attached.
        for (int i = 0; i < guideImages.length; i++) {
            ImageView imageView = new ClipImageView(this);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), guideImages[i]);
            imageView.setImageBitmap(bitmap);
            pageViews.add(imageView);
        }

        // Starts with dot 0 active to match the pager's initial page.
        indicator.setup(guideImages.length, 0);
        viewPager.setAdapter(pagerAdapter);
        initButtons();
    }

    private void initButtons() {
        qqText = (TextView) findViewById(R.id.qq_login_text);
        wechatText = (TextView) findViewById(R.id.wechat_login_text);
        startLayout = (LinearLayout) findViewById(R.id.start_layout);
        wechatLayout = (RelativeLayout) findViewById(R.id.wechat_layout);
        wechatLayout.setOnClickListener(new WeChatClickListener(this));
        qqLayout = (RelativeLayout) findViewById(R.id.qq_layout);
        qqLayout.setOnClickListener(new QqClickListener(this));
        visitorText = (TextView) findViewById(R.id.visitor_btn);
        visitorText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        visitorText.getPaint().setAntiAlias(true);
        visitorText.setOnClickListener(new SkipClickListener(this));
    }

    /**
     * 启动更新服务
     */
    private void startUpdateService() {
        UpdateDialogService.dialogEnabled = true;
        Intent intent = new Intent(getApplicationContext(), UpdateDialogService.class);
        intent.putExtra("isManstart", true);
        startService(intent);
    }

    /**
     * Used both by the visitor link and after a successful bank login; it passes from=1 and a
     * serialized UserClassObject naming MainSpalishActivity, then finishes this activity so Back
     * does not return to the guide.
     */
    final void startMainActivity() {
        LogManager.logKeyValue("click-event", "type", "guide-visitor");
        Intent intent = new Intent(GuideActivity.this, PhotoMainActivity.class);
        intent.putExtra("from", 1);
        Bundle bundle = new Bundle();
        UserClassObject entity = new UserClassObject();
        entity.intentClass = MainSpalishActivity.class;
        bundle.putSerializable("bundle", entity);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * 隐藏加载框
     */
    private void dismissLoadingDialog() {
        loadingDialog.dismiss();
    }

    /**
     * Finishes the activity if it is not already finishing, then kills this process and exits the
     * VM, so no code after this call runs.
     */
    public void exitApp() {
        if (!isFinishing()) {
            finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Turned off while a QQ or WeChat login is in progress and back on in onOtherLoginResult, so a
     * second login cannot be started from these controls meanwhile.
     */
    public void setButtonsClickable(boolean clickable) {
        wechatLayout.setClickable(clickable);
        qqLayout.setClickable(clickable);
        visitorText.setClickable(clickable);
    }

    /**
     * 强制更新被关闭时，杀死当前应用
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleForceUpdate(ModuleEvent event) {
        // Generic types are erased, so EventBus hands every ModuleEvent to all three subscribers
        // here, and each one filters on event.type; only FORCE_UPDATE_CLOSED ends the app.
        if (event != null && event.type == Type.FORCE_UPDATE_CLOSED) {
            exitApp();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 11101
                || resultCode == RESULT_OK || data == null) {
            loginHelper.handleQqActivityResult(requestCode, resultCode, data);
        }
        LogHelper.logInfo(tag, "onActivityResult-->"+requestCode+","+resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 登录结果回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBankLoginResult(ModuleEvent<BankUserInfo> event) {
        // Success needs both the success type and code 0; a success event with any other code
        // matches neither branch and is ignored here.
        if (event.type == Type.BANK_LOGIN_SUCCESS && event.code == 0) {
            dismissLoadingDialog();
            startMainActivity();
        } else if (event.type == Type.BANK_LOGIN_FAIL) {
            dismissLoadingDialog();
            ToastUtil.showToast(context, event.message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the destroyed activity receives no further events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * qq或者微信登录结果回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtherLoginResult(ModuleEvent<AccountModel> event) {
        // On either outcome the buttons are re-enabled and both labels restored from the text the
        // click listeners set. Success then shows the wait dialog and passes the account data to
        // the bank login, whose result comes back through onBankLoginResult.
        if (event.type == Type.OTHER_LOGIN_SUCCESS && event.code == 0) {//登录成功
            setButtonsClickable(true);
            wechatText.setText("微信登录");
            qqText.setText("QQ登录");
            showLoadingDialog(getString(R.string.please_wait));
            loginHelper.bankLogin(event.data, false, null);
        } else if (event.type == Type.OTHER_LOGIN_FAIL) {//登录失败
            setButtonsClickable(true);
            wechatText.setText("微信登录");
            qqText.setText("QQ登录");
            // A failure shows a toast only when the event carries a non-empty message.
            if (!PhoneInfoHelper.isEmptyText(event.message)) {
                ToastUtil.showToast(context, event.message);
            }
        }
    }
}
