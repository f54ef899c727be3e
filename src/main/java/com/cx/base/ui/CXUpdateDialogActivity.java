/*
 * Shows the update dialog started by CXUpdateDialogService, taking the message, url and updatetype
 * from the intent extras. The type decides which buttons appear and which listeners they get:
 * optional offers update or later, forced offers only download, and install offers only installing
 * the apk in the storage directory. Downloads run in CXUpdateApkService, started by startDownload.
 * The back key is swallowed so the dialog cannot be dismissed with it.
 */
package com.cx.base.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cx.base.CXActivity;
import com.cx.base.IdRes;
import com.cx.base.LayoutRes;
import com.cx.base.StringRes;
import com.cx.base.services.CXUpdateApkService;
import com.cx.base.util.ToastUtils;
import com.cx.tools.utils.HuanjiStorage;

import java.io.File;
import java.text.SimpleDateFormat;

public class CXUpdateDialogActivity extends CXActivity {

	/**
	 * These match the updatetype ints the service writes: 0 optional, 1 forced, 2 install.
	 */
	private final int TYPE_OPTIONAL = 0;
	private final int TYPE_FORCED = 1;// 强制更新
	private final int TYPE_INSTALL = 2;
	private TextView contentText;
	private Button okButton;
	private Button cancelButton;

	private File apkFile;
	private String apkDir;// 下载时保存的位置

	Context context;
	String downloadUrl;
	SimpleDateFormat dateFormat;

	private void setupDialog() {
		Bundle data = getIntent().getExtras();
		String contentmsg = data.getString("contentmsg");
		contentText.setText(contentmsg);
		// A missing updatetype gives -1, which falls to default and sets no listeners here.
		int updateType = data.getInt("updatetype", -1);
		downloadUrl = data.getString("url");
		switch (updateType) {
		case TYPE_OPTIONAL:
			// In the optional case, confirm and cancel go to UpdateConfirmClickListener and
			// UpdateDateClickListener.
			okButton.setOnClickListener(new UpdateConfirmClickListener(this));
			cancelButton.setOnClickListener(new UpdateDateClickListener(this));

			break;
		case TYPE_FORCED:
			cancelButton.setVisibility(View.GONE);
			okButton.setOnClickListener(new DownloadNowClickListener(this));
			break;
		case TYPE_INSTALL:
			okButton.setText(StringRes.install);
			cancelButton.setVisibility(View.GONE);
			okButton.setOnClickListener(new InstallClickListener(this));
			break;
		default:
			break;
		}
	}

	private void bindViews() {
		contentText = (TextView) this
				.findViewById(IdRes.umeng_update_content);
		okButton = (Button) this.findViewById(IdRes.umeng_update_id_ok);
		cancelButton = (Button) this
				.findViewById(IdRes.umeng_update_id_cancel);


	}



	/**
	 * 开始安装应用
	 */
	public void installApk() {
		// If the apk is gone, a toast explains, a new download starts, and the com.cx.main
		// activity is brought up with needFinish set.
		if (!apkFile.exists()) {
			ToastUtils.showToast(context,StringRes.app_install_error_toast);
			startDownload(context,downloadUrl);
			Intent i = new Intent("com.cx.main");
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("needFinish", true);
			startActivity(i);
		} else {
			// Otherwise the system installer opens the file through a file uri with the apk MIME
			// type; NEW_TASK is needed because context is the application context.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(apkFile),
					"application/vnd.android.package-archive");
			context.startActivity(intent);
		}
	}

	/**
	 * @param url
	 *            开始下载
	 */
	public synchronized void startDownload(Context context, String url) {
		final Intent i = new Intent(context, CXUpdateApkService.class);
		i.putExtra("UPDATE_URL", url);
		// The temp file name joins apkDir, the package name and a suffix chosen by whether the
		// package name contains "tidy"; the final path is the same fixed apk file that installApk
		// looks for.
		if (context.getPackageName().contains("tidy")) {
			i.putExtra("DOWN_TEMP_PATH", apkDir + context.getPackageName()+ "_松鼠整理.tmp");
		} else{
			i.putExtra("DOWN_TEMP_PATH", apkDir+context.getPackageName() + "_换机精灵.tmp");

		}
		i.putExtra("DOWNPATH", apkDir + "换机精灵.apk");
		context.startService(i);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(LayoutRes.check_update_dialog);
		// The application context is used for toasts, the download service and the installer.
		context = getApplicationContext();
		apkDir = HuanjiStorage.getHuanjiDirPath(context);
		apkFile = new File(apkDir + "换机精灵.apk");
		bindViews();
		setupDialog();
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key so the dialog stays until a button is used.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

}
