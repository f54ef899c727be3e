/*
 * Shows the about screen: the app name and version, contact entries that copy a group number or
 * account name to the clipboard, and rows that open a web page, the store listing, the FAQ and
 * feedback screens or an update check. onCreate binds every view and routes their clicks to the
 * single onClick. onClick drops fast repeat clicks, then branches on the view id, and logs each
 * handled click as a click-event with its own type. The update check spins an icon with the
 * animation loaded in onCreate and passes updateListener, built on this activity, to
 * AppUpdateChecker.
 */
package com.cx.module.photo.safebox.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cx.base.CXActivity;
import com.cx.base.util.ActivityUtils;
import com.cx.base.util.ScreenUtil;
import com.cx.module.launcher.parse.ToastUtil;
import com.cx.module.photo.AnimRes;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.ui.MenuTitleBar;
import com.cx.module.photo.ui.TitleBarFactory;
import com.cx.module.services.AppUpdateChecker;
import com.cx.module.services.UpdateCheckCallback;
import com.cx.tools.log.LogHelper;
import com.cx.tools.log.LogManager;
import com.cx.tools.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于界面
 * 
 */

public class AboutActivity extends CXActivity implements View.OnClickListener {

	/**
	 * Set to this activity at the start of onCreate; the click handlers and showVersionInfo rely
	 * on it being assigned first.
	 */
	Context mContext;

	private LinearLayout scoreLayout; // 评分
	private LinearLayout commonProblemsLayout; // 常见问题
	private LinearLayout feedbackLayout; // 意见反馈

	private LinearLayout weiboLayout; // 微博反馈

	private LinearLayout checkUpdateLayout; // 检查更新

	private TextView appNameText; // 应用软件名称
	private TextView versionText; // 当前版本号

	private TextView qqText;
	private TextView weiboText;

	private TextView weixinServiceText;

	private TextView weixinSubscribeText;

	private ImageView updateIcon; // 更新的时候转圈的图标

	private ImageView logoImage;

	private Animation animation;

	/**
	 * Stays null when the package lookup fails, and then showVersionInfo leaves the name and
	 * version views as the layout defines them.
	 */
	private String versionName = null;

	/**
	 * Time in milliseconds of the last accepted update-check click; since it starts at 0, the
	 * first click always passes the 2000 ms guard.
	 */
	private long lastClickTime;

	private MenuTitleBar titleBar;

	// 获取sdk版本
	int sdkVersion = Integer.parseInt(Build.VERSION.SDK);

	private void showVersionInfo() {
		// 获取软件版本号
		try {
			versionName = (getPackageManager().getPackageInfo(getPackageName(), 0)).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if (versionName != null) {
			appNameText.setText(PhotoResourceIds.cloud_time_safebox);
			versionText.setText("V" + versionName);
		}
		// This check runs after the version branch, so on a package whose name contains "tidy" its
		// name string and logo replace the ones set above, while the version text is kept.
		if (mContext.getPackageName().contains("tidy")) {
			appNameText.setText(getString(PhotoResourceIds.songshu_app_name));
			logoImage.setImageResource(PhotoDrawables.photo_app_icon);
		}
	}

	/**
	 * Sets the first update frame as the background and starts the rotation loaded in onCreate, so
	 * animation must be assigned before this runs.
	 */
	private void startUpdateAnimation() {
		updateIcon.setBackgroundResource(PhotoDrawables.update_1);
		updateIcon.startAnimation(animation);
	}

	/**
	 * Reverses startUpdateAnimation: stops the rotation and restores the my_item_goto background.
	 */
	final void stopUpdateAnimation() {
		updateIcon.clearAnimation();
		updateIcon.setBackgroundResource(PhotoDrawables.my_item_goto);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {

		Intent mIntent = new Intent();
		LogHelper.logInfo(tag, "getId:" + v.getId());
		int id = v.getId();
		// 快速点击,抛出
		if (ActivityUtils.isFastClick()) {
			return;
		}

		// 复制qq群号
		if (id == ViewIds.qq) {
			// API level 10 and below only offer the text-only clipboard in android.text; newer
			// levels use android.content.ClipboardManager, both obtained from CLIPBOARD_SERVICE.
			if (sdkVersion <= 10) {
				ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setText("100000000".trim());
			} else {
				android.content.ClipboardManager cm = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setText("100000000".trim());
			}

			ToastUtil.showToast(mContext, PhotoResourceIds.cloud_copy_success);

			LogManager.logKeyValue("click-event", "type", "about-qq");
		}

		// The QQ branch above is not part of this chain; after copying, its id matches none of
		// these ids, so nothing else runs.
		if (v.getId() == ViewIds.back) {
			finish();
		} else if (id == ViewIds.weibo) {// 打开微博页
			LogManager.logKeyValue("click-event", "type", "about-weibo");
			try {
				Uri uri = Uri.parse("http://weibo.com/u/1234567890");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			} catch (Exception e) {
			}
		} else if (id == ViewIds.back_btn_goback) {// 返回
			finish();
		}
		// 软件评分
		else if (id == ViewIds.ly_about_click_score) {
			// Without a network the click ends here with a toast, before the store intent is sent
			// and before the score event is logged.
			if (!NetworkUtils.isNetworkAvailable(mContext)) {
				// 请检查您的网络
				ToastUtil.showToast(mContext, PhotoResourceIds.update_net_error);
				return;
			}
			Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// 打开失败（无应用商场）
			}

			LogManager.logKeyValue("click-event", "type", "about-score");
			MobclickAgent.onEvent(mContext, "click_score");
		}
		// 常见问题
		else if (id == ViewIds.ly_about_click_common_problems) {
			mIntent.setClass(mContext, FAQActivity.class);
			mContext.startActivity(mIntent);

			LogManager.logKeyValue("click-event", "type", "about-problems");
			MobclickAgent.onEvent(mContext, "click_qa");
		}
		// 意见反馈
		else if (id == ViewIds.ly_about_click_feedback) {
			mIntent.setClass(mContext, FeedbackActivity.class);
			mContext.startActivity(mIntent);

			LogManager.logKeyValue("click-event", "type", "about-feedback");
			MobclickAgent.onEvent(mContext, "click_feedback");
		}
		// 检查更新
		else if (id == ViewIds.ly_about_click_check_update) {
			// 避免两次点击问题
			if (System.currentTimeMillis() - lastClickTime < 2000) {
				return;
			}
			lastClickTime = System.currentTimeMillis();
			startUpdateAnimation();
			// 调用检查更新功能
			AppUpdateChecker updateChecker = new AppUpdateChecker(mContext);
			updateChecker.checkUpdate(updateListener);
			LogManager.logKeyValue("click-event", "type", "about-checkupdate");
			MobclickAgent.onEvent(mContext, "click_about");
		} else if (id == ViewIds.weixin_service_no) {
			// Copies the same string resource that onCreate shows in weixinServiceText, trimmed of
			// surrounding whitespace.
			String service = getString(PhotoResourceIds.about_wx_service_name);
			if (sdkVersion <= 10) {
				ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setText(service.trim());
			} else {
				android.content.ClipboardManager cm = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setText(service.trim());
			}

			ToastUtil.showToast(mContext, PhotoResourceIds.cloud_copy_success_wx);
			LogManager.logKeyValue("click-event", "type", "about-weixin-ser-number");

		} else if (id == ViewIds.weixin_subscribe_no) {
			// The subscription entry copies the cloud_time_safebox string, the same text set on
			// weixinSubscribeText.
			String service = getString(PhotoResourceIds.cloud_time_safebox);
			if (sdkVersion <= 10) {
				ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setText(service.trim());
			} else {
				android.content.ClipboardManager cm = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setText(service.trim());
			}

			ToastUtil.showToast(mContext, PhotoResourceIds.cloud_copy_success_wx);
			LogManager.logKeyValue("click-event", "type", "about-weixin-sub-number");

		}
	}

	/**
	 * Created when the activity object is constructed and reused for every update check started
	 * from onClick.
	 */
	final UpdateCheckCallback updateListener = new AboutActivityCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.layout_about);
		mContext = this;

		// The title bar is bound to the title_content view, and its back click also goes to
		// onClick.
		titleBar = TitleBarFactory.create(mContext, findViewById(ViewIds.title_content));
		titleBar.setTitleRes(PhotoResourceIds.cloud_about_us);
		titleBar.setBackClickListener(this);
		// 初始化
		logoImage = (ImageView) findViewById(ViewIds.iv_yihu_logo);
		scoreLayout = (LinearLayout) findViewById(ViewIds.ly_about_click_score);
		commonProblemsLayout = (LinearLayout) findViewById(ViewIds.ly_about_click_common_problems);
		feedbackLayout = (LinearLayout) findViewById(ViewIds.ly_about_click_feedback);
		checkUpdateLayout = (LinearLayout) findViewById(ViewIds.ly_about_click_check_update);

		appNameText = (TextView) findViewById(ViewIds.tv_yihu_name);
		versionText = (TextView) findViewById(ViewIds.tv_yihu_version);
		updateIcon = (ImageView) findViewById(ViewIds.update);

		weiboLayout = (LinearLayout) findViewById(ViewIds.weibo_view);

		qqText = (TextView) findViewById(ViewIds.qq);
		weiboText = (TextView) findViewById(ViewIds.weibo);

		weixinServiceText = (TextView) findViewById(ViewIds.weixin_service_no);
		weixinSubscribeText = (TextView) findViewById(ViewIds.weixin_subscribe_no);

		qqText.setText(PhotoResourceIds.about_qq_num);
		weiboText.setText(PhotoResourceIds.about_wb_name);
		weixinServiceText.setText(PhotoResourceIds.about_wx_service_name);
		weixinSubscribeText.setText(PhotoResourceIds.cloud_time_safebox);

		// The weibo row is shown only when ScreenUtil reports a status bar height of 0 or 1, and
		// hidden for any other value.
		int status = ScreenUtil.getStatusBarHeight(mContext);
		if (status == 0 || status == 1) {
			weiboLayout.setVisibility(View.VISIBLE);
		} else {
			weiboLayout.setVisibility(View.GONE);
		}

		// 加载动画
		animation = AnimationUtils.loadAnimation(AboutActivity.this, AnimRes.disvover_rotate);

		LinearInterpolator lin = new LinearInterpolator();
		// The linear interpolator makes the update icon turn at a constant speed through each
		// cycle.
		animation.setInterpolator(lin);

		// 添加监听事件
		qqText.setOnClickListener(this);
		weiboText.setOnClickListener(this);

		weixinServiceText.setOnClickListener(this);
		weixinSubscribeText.setOnClickListener(this);

		scoreLayout.setOnClickListener(this);
		commonProblemsLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		checkUpdateLayout.setOnClickListener(this);

		// Called last because it writes to appNameText, versionText and logoImage, which are only
		// bound above.
		showVersionInfo();
	}
}
