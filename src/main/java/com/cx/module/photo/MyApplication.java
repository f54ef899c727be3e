/*
 * Application subclass whose onCreate picks one of three setups from the inherited isMainProcess
 * and processCount fields. Outside the main process, nothing is added beyond the base class. In
 * the main process with processCount above zero, only the two dialog managers get their styler.
 * Otherwise the main process also sets up display config, stored downloads, the data module, the
 * scan and local services, the file-operation listener, the image saver, push, gesture configs and
 * the device icon.
 */
package com.cx.module.photo;

import com.cx.base.CXApplication;
import com.cx.base.config.CacheManager;
import com.cx.base.config.DisplayConfig;
import com.cx.base.download.DownloadManager;
import com.cx.base.module.common.ModuleManager;
import com.cx.base.widgets.BottomDialogStyler;
import com.cx.base.widgets.DialogManager;
import com.cx.module.data.DataConfig;
import com.cx.module.data.DataModule;
import com.cx.module.photo.ui.listener.FileOperationHandler;
import com.cx.module.photo.ui.listener.ImageSaver;
import com.cx.module.photo.utils.ConfirmDialogs;
import com.cx.module.photo.utils.GestureConfigFetcher;
import com.cx.module.services.LocalService;
import com.cx.module.services.SearchCommonService;
import com.cx.photo.f2f.logic.PhotoShareService;
import com.cx.tools.log.LogHelper;

public class MyApplication extends CXApplication {


	/**
	 * Creates the CacheManager instance only in the main process.
	 */
	@Override
	protected void initComponents() {
        if (isMainProcess){
            CacheManager.getInstance(context);
        }
	}


	@Override
	public void onCreate() {
		super.onCreate();

        if (processCount > 0 && isMainProcess){
            ConfirmDialogs.init(new BottomDialogStyler());
            DialogManager.init(new BottomDialogStyler());

        }else if (isMainProcess) {
            LogHelper.logWarning(TAG, "start to scan. process" + ".pid");
			DisplayConfig.init(context);
            DownloadManager.getInstance(context).loadAllTasks();
			DataConfig.setScanEnabled(false);
			DataModule.init(getApplicationContext());
            ConfirmDialogs.init(new BottomDialogStyler());
            DialogManager.init(new BottomDialogStyler());
			SearchCommonService.getInstance().startLocationScan();
            SearchCommonService.getInstance().startCommonScan();
			LocalService.getInstance().start();
			ModuleManager.setListener(new FileOperationHandler(getApplicationContext()));
			ImageSaver.getInstance(getApplicationContext()).register();
			cn.jpush.android.api.JPushInterface.init(this);
            GestureConfigFetcher.fetchGestureConfigs();
            new PhotoShareService().fetchDeviceIconIfMissing();
        }

	}

}
