/*
 * Entry point for the photo module's check broadcasts. Every received intent first installs a
 * FileOperationHandler as the ModuleManager listener and starts the shared and log services. The
 * action then selects the work: the holiday-check action runs a HolidayChecker that reports to
 * JieRiNotifier, and the tidy-check action runs ImgSimpleChecked, which reports to
 * CheckTidyNotifier. Any other action gets only the common setup.
 */
package com.cx.module.photo.receiver;

import android.content.Context;
import android.content.Intent;

import com.cx.base.BaseReceiver;
import com.cx.base.module.common.ModuleManager;
import com.cx.base.services.CXActService;
import com.cx.base.services.CXLogService;
import com.cx.module.photo.holiday.HolidayChecker;
import com.cx.module.photo.ui.listener.FileOperationHandler;
import com.cx.tools.check.ImgSimpleChecked;
import com.cx.tools.log.LogHelper;

public class PhotoReceiver extends BaseReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        String aciton = intent.getAction();
        LogHelper.logInfo(tag, "PhotoReceiver.onReceive action=" + aciton);

        ModuleManager.setListener(new FileOperationHandler(context));

        // 启动共享服务
        Intent i = new Intent(context, CXActService.class);
        context.startService(i);

        //启动日志服务
        i = new Intent(context, CXLogService.class);
        context.startService(i);

        //检查是否有节日期
        if ("com.cx.photo.checkJieRi.intent".equals(aciton)) {
            // Passing this receiver lets the notifier log under its tag.
            HolidayChecker checker = new HolidayChecker(context, new JieRiNotifier(this, context));
            checker.start();
        } else if ("com.cx.photo.checkTidy.intent".equals(aciton)) {
            ImgSimpleChecked simpleCheck = new ImgSimpleChecked(context, new CheckTidyNotifier(this, context));
            simpleCheck.startChecked();
        }
    }
}
