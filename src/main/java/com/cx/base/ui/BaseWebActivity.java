/*
 * Shows a url in a WebView with a title bar, a load progress bar and an error view, configured
 * from intent extras read in onCreate. WebPageClient swaps between the WebView and the error view
 * through the shared pageLoadOk flag. ProgressChromeClient drives the progress bar, and
 * ReloadClickListener reloads url and resets the flag. The back key walks WebView history before
 * closing.
 */
package com.cx.base.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.cx.base.CXActivity;
import com.cx.base.IdRes;
import com.cx.base.LayoutRes;

import java.lang.reflect.Field;

/**最基本的webview，可以在这个基础上进一步修改，完成各种需求
 */
public class BaseWebActivity extends CXActivity {
	/**
	 * Log tag shared with the WebView client classes.
	 */
	static final String TAG = BaseWebActivity.class.getSimpleName();
	
	private String title;
	/**
	 * Read from the intent once; ReloadClickListener reloads this same url.
	 */
	String url;
	private boolean zoomEnabled;
	/**
	 * Starts true; WebPageClient sets it false on a load error and only shows the WebView again on
	 * page finish while it is true.
	 */
	boolean pageLoadOk = true;
	private boolean helpEnabled;
	private String helpClass;
	public WebView webView;
	ProgressBar progressBar;
	AlphaAnimation fadeOutAnimation;
	View errorView;
	private LinearLayout contentContainer;

	/**
	 * For versions before API 11: reflectively replaces WebView's private mZoomButtonsController
	 * with one whose zoom controls are hidden. Any reflection failure is printed and the default
	 * controls stay.
	 */
	private void disableZoomControls(View webView) {
		try {
			Field fields = WebView.class
					.getDeclaredField("mZoomButtonsController");
			fields.setAccessible(true);
			ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(
					webView);
			mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
			try {
				fields.set(webView, mZoomButtonsController);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initViews() {
		View view = getLayoutInflater().inflate(LayoutRes.base_webview, null);
		this.setContentView(view);
		// ProgressChromeClient plays this when loading reaches 100, fading the bar from opaque to
		// transparent.
		fadeOutAnimation = new AlphaAnimation(1.0f, 0); // 透明度动画
		fadeOutAnimation.setDuration(200);// 设置动画显示时间
		fadeOutAnimation.setInterpolator(new LinearInterpolator());
		TextView titleView = (TextView) view.findViewById(IdRes.tv_title);

		progressBar = ((ProgressBar) findViewById(IdRes.progressBar));
		titleView.setText(title);
		ImageView backView = (ImageView) view.findViewById(IdRes.iv_back);
		backView.setOnClickListener(new BackClickListener(this));

		webView = (WebView) view.findViewById(IdRes.wv_web);
		contentContainer =(LinearLayout)view.findViewById(IdRes.ll_container);
		// Removes these named JavaScript bridge objects on API 11 and later, where
		// removeJavascriptInterface exists.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}
		// Downloads are handed to an external viewer by DownloadStartListener instead of being
		// fetched in the app.
		webView.setDownloadListener(new DownloadStartListener(this));
		WebSettings webSettings = webView.getSettings();

		webSettings.setUseWideViewPort(true); // setUseWideViewPort方法设置webview推荐使用的窗口。
		webSettings.setJavaScriptEnabled(true);// 设置是否支持JavaScript脚本代码
		webSettings.setAllowFileAccess(true);// 设置是否容许WebView具备访问文件数据的权限

		// Zoom defaults to on; the on-screen zoom buttons are then hidden, through
		// setDisplayZoomControls on API 11 and later or reflection below that.
		if (zoomEnabled) {
			webSettings.setBuiltInZoomControls(true); // 设置是否支持缩放
			webSettings.setSupportZoom(true); // 设置是否支持缩放
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				webSettings.setDisplayZoomControls(false);
			} else {
				try {
					disableZoomControls(webView);
				} catch (Exception e) {
				}
			}
		}

		// 设置Web视图
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 设置布局算法对页面的重新绘制产生影响
		webSettings.setLoadWithOverviewMode(true);
		// LOAD_NO_CACHE sends every load, including retries, to the network.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		webView.setWebViewClient(new WebPageClient(this));
		webView.setWebChromeClient(new ProgressChromeClient(this));
		webView.loadUrl(url);
		errorView =  findViewById(IdRes.ll_net_error);
		View button = errorView.findViewById(IdRes.tryAgain);
		button.setOnClickListener(new ReloadClickListener(this));
	}







	@Override
	public void onBackPressed() {
		// Back steps through WebView history first and only finishes when none is left.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		url = intent.getStringExtra("url");
		helpEnabled = intent.getBooleanExtra("help", false);
		helpClass = intent.getStringExtra("helpclass");
		// Zoom defaults to true when the extra is absent.
		zoomEnabled = intent.getBooleanExtra("zoom", true);
		initViews();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the container and hides the WebView before destroy() releases it.
		contentContainer.removeAllViews();
		webView.setVisibility(View.GONE);
		webView.destroy();
	}

}
