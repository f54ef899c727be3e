/*
 * Customer service contact page: it copies a contact value to the clipboard and opens the matching
 * chat app, starts a phone call, or opens the feedback page. onCreate wires every contact row and
 * the title bar to one onClick and starts a slide animation of the people image. The slide's
 * listener receives this activity, and the greeting fade is a separate method that can be called
 * from outside this class.
 */
package com.cx.module.photo.safebox.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cx.base.CXActivity;
import com.cx.base.util.ActivityUtils;
import com.cx.module.launcher.parse.ToastUtil;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoColors;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;

public class CustomerServiceActivity extends CXActivity implements
        View.OnClickListener {
    private ImageView backIcon;
    private TextView titleText;
    private TextView feedbackText;
    private View qqFriendView, qqGroupView, wxView, telView;
    ImageView greetingsImage;
    private ImageView peopleImage;

    /**
     * Build.VERSION.SDK is the API level as a string; the parsed value decides which clipboard
     * class copyToClipboard uses.
     */
    int sdkVersion = Integer.parseInt(Build.VERSION.SDK); // 设备上sdk的版本
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.cloud_customer_service_layout);
        backIcon = (ImageView) findViewById(ViewIds.backIcon);
        backIcon.setOnClickListener(this);
        titleText = (TextView) findViewById(ViewIds.title);
        titleText.setText(this.getString(PhotoResourceIds.cloud_setting_customer_service));
        feedbackText = (TextView) findViewById(ViewIds.tvRight);
        feedbackText.setVisibility(View.VISIBLE);
        feedbackText.setTextColor(getResources().getColor(PhotoColors.cloud_ignore_color));
        feedbackText.setText(this.getString(PhotoResourceIds.cloud_feedback));
        feedbackText.setOnClickListener(this);
        qqFriendView = findViewById(ViewIds.rl_qq_add_friend);
        qqFriendView.setOnClickListener(this);
        qqGroupView = findViewById(ViewIds.rl_qq_add_qun);
        qqGroupView.setOnClickListener(this);
        wxView = findViewById(ViewIds.rl_wx_add_name);
        wxView.setOnClickListener(this);
        telView = findViewById(ViewIds.rl_tel_num);
        telView.setOnClickListener(this);
        greetingsImage = (ImageView) findViewById(ViewIds.img_greetings_aph);
        peopleImage = (ImageView) findViewById(ViewIds.img_people_tans);
        startPeopleSlide();
    }

    /**
     * Fades the greeting image from fully transparent to opaque over one second, and fillAfter
     * keeps it opaque afterwards.
     */
    final void startGreetingFade() {
        AlphaAnimation fadeAnimation = new AlphaAnimation (0f, 1f);
        fadeAnimation.setDuration(1000);
        fadeAnimation.setFillAfter(true);
        greetingsImage.startAnimation(fadeAnimation);
    }

    /**
     * Moves the image 100 pixels to the right at constant speed over two seconds, and fillAfter
     * keeps it at the end position.
     */
    private void startPeopleSlide() {
        TranslateAnimation translate = new TranslateAnimation(0f, 100f, 0f, 0f);
        translate.setInterpolator(new LinearInterpolator());
        translate.setDuration(2000);
        translate.setFillAfter(true);
        translate.setAnimationListener(new CustomerServiceAnimationListener(this));
        peopleImage.startAnimation(translate);
    }

    /** 拨打电话 */
    public void callService(){
        Intent intent=new Intent();
        intent.setAction("android.intent.action.CALL");
        intent.setData(Uri.parse("tel:"+getString(PhotoResourceIds.cloud_service_tel_num_for_call)));
        startActivity(intent);
    }
    /** 复制内容到剪贴板 */
    @SuppressWarnings("deprecation")
    private void copyToClipboard(String content, String suc){
        // API level 10 and below use the older text ClipboardManager; newer levels use the content
        // one. Both store the trimmed text, and the toast message is supplied by the caller.
        if(sdkVersion <= 10){
            ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(content.trim());
        }else{
            android.content.ClipboardManager clip = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(content.trim());
        }
        ToastUtil.showToast(context, suc);
    }

    /** 启动应用 */
    public void launchApp(String packageName) {
        PackageManager packageManager = getPackageManager();
        Intent intent= null;
        try {
            intent = packageManager.getLaunchIntentForPackage(packageName);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, this.getString(PhotoResourceIds.cloud_service_not_install), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that ActivityUtils counts as too fast are dropped, so a double tap cannot open
        // two pages or two apps.
        if(! ActivityUtils.isFastClick()){
            int id = v.getId();
            if (id == ViewIds.backIcon) {
                finish();
            } else if (id == ViewIds.tvRight) {
                Intent intent = new Intent(CustomerServiceActivity.this, FeedbackActivity.class);
                startActivity(intent);
            }else if(id == ViewIds.rl_qq_add_friend){
                // The value is copied before the app is launched, so it is already on the
                // clipboard even when the launch fails.
                copyToClipboard(getString(PhotoResourceIds.cloud_service_qq_num), getString(PhotoResourceIds.cloud_copy_success));
                launchApp("com.tencent.mobileqq");
            }else if(id == ViewIds.rl_qq_add_qun){
                copyToClipboard(getString(PhotoResourceIds.cloud_service_qq_qun_nun), getString(PhotoResourceIds.cloud_copy_success));
                launchApp("com.tencent.mobileqq");
            }else if(id == ViewIds.rl_wx_add_name){
                // This row uses its own success message, different from the two rows above.
                copyToClipboard(getString(PhotoResourceIds.about_wx_service_name), getString(PhotoResourceIds.cloud_copy_success_wx));
                launchApp("com.tencent.mm");
            }else if(id == ViewIds.rl_tel_num){
                callService();
            }
        }
    }
}
