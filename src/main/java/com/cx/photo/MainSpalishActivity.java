/*
 * Serves as the app's splash and login screen, from which the user reaches PhotoMainActivity
 * either as a visitor or after a QQ/WeChat login followed by a bank-account login. onCreate starts
 * TidyManager and calls initLogin, which reads start-up state, loads the splash image in a
 * BitmapLoadTask and registers with EventBus. Login results arrive as ModuleEvents on the main
 * thread: a successful third-party login chains into loginManager.bankLogin, whose success event
 * opens the photo screen. onDestroy unregisters from EventBus and releases the handler, dialog,
 * task and bitmap.
 */
package com.cx.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.base.CXActivity;
import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.widgets.LoadingDialog;
import com.cx.module.launcher.parse.ToastUtil;
import com.cx.module.photo.UserClassObject;
import com.cx.module.photo.safebox.login.AccountModel;
import com.cx.module.photo.safebox.login.BankUserInfo;
import com.cx.module.photo.safebox.login.LoginManager;
import com.cx.module.photo.safebox.login.PrefsUtil;
import com.cx.module.photo.ui.PhotoMainActivity;
import com.cx.module.services.UpdateDialogService;
import com.cx.tidy.photo.TidyManager;
import com.cx.tools.log.LogHelper;
import com.cx.tools.log.LogManager;
import com.cx.tools.utils.NetworkUtils;
import com.cx.tools.utils.PhoneInfoHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainSpalishActivity extends CXActivity {
    private String TAG = MainSpalishActivity.class.getSimpleName();

    LoginManager loginManager = null;

    TextView qqLoginText;
    TextView wxLoginText;

    private BitmapLoadTask loadTask;

    private RelativeLayout visitorButton;
    private RelativeLayout bankLoginButton;

    private LinearLayout loginPanel;
    private TextView skipText;


    /**
     * Read from preferences in initLogin and defaults to true when the key has never been stored.
     */
    boolean isFirstStart;
    /**
     * True only when the network is available and the cached login is valid, computed once in
     * initLogin.
     */
    boolean canEnterPhoto;
    Handler handler = new SplashHandler(this);

    public LoadingDialog loadingDialog;

    ImageView splashImage;
    View splashView;
    /**
     * Set to true at the start of teardown in onDestroy.
     */
    Boolean destroyed = false;
    Bitmap splashBitmap = null;

    private void showLoading(String message) {
        // The dialog is created on first use and then reused, so its message is just swapped on
        // later calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }

        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    /**
     * Must only run after showLoading has created loadingDialog, otherwise hide() is called on
     * null.
     */
    private void hideLoading() {
        loadingDialog.hide();
    }

    private void initLogin() {
        loginManager = LoginManager.getInstance(this);
        loginManager.setAppCredentials("YOUR_QQ_APP_ID", "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");


        isFirstStart = PrefsUtil.getBoolean(this, "isFirstStart", true);
        // Thanks to short-circuit evaluation, the cached login is not checked at all when there is
        // no network.
        canEnterPhoto = NetworkUtils.isNetworkAvailable(this) && loginManager.isCachedLoginValid();

        splashImage = (ImageView) findViewById(R.id.splash_img);
        splashView = findViewById(R.id.splash_panel);

        loadTask = new BitmapLoadTask(this);
        loadTask.execute();
        // Registration here is paired with the unregister in onDestroy, so the @Subscribe handlers
        // only fire while the activity is alive.
        EventBus.getDefault().register(this);
    }

    final void initViews() {

        qqLoginText = (TextView) findViewById(R.id.qq_text);
        wxLoginText = (TextView) findViewById(R.id.wechat_text);
        loginPanel = (LinearLayout) findViewById(R.id.login_panel);
        loginPanel.setVisibility(View.VISIBLE);

        visitorButton = (RelativeLayout) findViewById(R.id.first_enter_button);
        visitorButton.setOnClickListener(new SplashWechatClickListener(this));
        bankLoginButton = (RelativeLayout) findViewById(R.id.qq_enter_button);
        bankLoginButton.setOnClickListener(new SplashQqClickListener(this));

        skipText = (TextView) findViewById(R.id.skip_txt);
        skipText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        skipText.getPaint().setAntiAlias(true);
        skipText.setOnClickListener(new SplashSkipClickListener(this));
    }

    //游客登录
    final void startPhotoMain() {
        LogManager.logKeyValue("click-event", "type", "splash-visitor");

        Intent intent = new Intent(this, PhotoMainActivity.class);
        intent.putExtra("from", 1);

        Bundle bundle = new Bundle();
        UserClassObject userClass = new UserClassObject();
        // Records this splash class in the serializable UserClassObject under the "bundle" key,
        // alongside "from" = 1.
        userClass.intentClass = MainSpalishActivity.class;
        bundle.putSerializable("bundle", userClass);
        intent.putExtras(bundle);

        startActivity(intent);

        // Finishing removes the splash from the back stack, so Back from the photo screen does not
        // return here.
        finish();
    }

    final void startUpdateService() {
        // The static flag is set before the service starts, so the service can read it once it
        // runs.
        UpdateDialogService.dialogEnabled = true;
        Intent intent = new Intent(getApplicationContext(), UpdateDialogService.class);
        //是否手动启动
        intent.putExtra("isManstart", true);
        startService(intent);
    }

    public void exitApp() {
        if (!isFinishing()) {
            finish();
        }
        // After finish, the process is killed outright rather than left to the system's normal
        // activity lifecycle.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Despite its name, the parameter toggles clickability, not visibility, of the visitor button,
     * the QQ button and the skip link.
     */
    public void setButtonsClickable(boolean visible) {
        visitorButton.setClickable(visible);
        bankLoginButton.setClickable(visible);
        skipText.setClickable(visible);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleForceUpdate(ModuleEvent event) {
        // Only FORCE_UPDATE_CLOSED closes the app; any other event type, or a null event, is
        // ignored.
        if (event != null && event.type == ModuleEvent.Type.FORCE_UPDATE_CLOSED) {
            exitApp();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 11101: QQ login request code
        if (requestCode == 11101 || resultCode == Activity.RESULT_OK || data == null) {
            // The result goes to the QQ handler when any one of three things holds: the request
            // code is 11101, the result is RESULT_OK, or data is null.
            loginManager.handleQqActivityResult(requestCode, resultCode, data);
        }

        LogHelper.logInfo(TAG, "onActivityResult-->" + requestCode + "," + resultCode);

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBankLoginResult(ModuleEvent<BankUserInfo> event) {
        // Success needs both the success type and code 0; a success event with a nonzero code
        // matches neither branch and leaves the loading dialog showing.
        if (event.type == ModuleEvent.Type.BANK_LOGIN_SUCCESS && event.code == 0) {
            hideLoading();
            // hideLoading is called before startPhotoMain, so the dialog is hidden before the
            // activity finishes.
            startPhotoMain();
        } else if (event.type == ModuleEvent.Type.BANK_LOGIN_FAIL) {
            hideLoading();
            if (!PhoneInfoHelper.isEmptyText(event.message)) {
                ToastUtil.showToast(context, event.message);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtherLoginResult(ModuleEvent<AccountModel> event) {
        // Step one of a two-step login: the third-party account in event.data is passed to
        // bankLogin, and the dialog shown here is hidden later by onBankLoginResult.
        if (event.type == ModuleEvent.Type.OTHER_LOGIN_SUCCESS && event.code == 0) {
            setButtonsClickable(true);
            showLoading(getString(R.string.bank_login_loading));
            wxLoginText.setText("微信登录");
            qqLoginText.setText("QQ登录");
            loginManager.bankLogin(event.data, false, null);
        } else if (event.type == ModuleEvent.Type.OTHER_LOGIN_FAIL) {
            setButtonsClickable(true);
            wxLoginText.setText("微信登录");
            qqLoginText.setText("QQ登录");
            // An empty failure message closes the login without any toast.
            if (!PhoneInfoHelper.isEmptyText(event.message)) {
                ToastUtil.showToast(context, event.message);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_spalish);
        TidyManager.getInstance(this).start();
        initLogin();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // EventBus is unregistered right after the flag is set, so no subscriber callback runs on
        // the torn-down activity.
        destroyed = true;
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            // A null token removes every pending message and callback queued on the handler.
            handler.removeCallbacksAndMessages(null);
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        if (loadTask != null) {
            // Passing true allows the running background load to be interrupted.
            loadTask.cancel(true);
        }

        if (splashImage != null) {
            // The view's drawable is cleared before the bitmap is recycled, so the ImageView never
            // tries to draw a recycled bitmap.
            splashImage.setImageResource(0);
        }

        if (splashBitmap != null && !splashBitmap.isRecycled()) {
            splashBitmap.recycle();
        }
    }
}
