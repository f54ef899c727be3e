/*
 * Backs a ListView of downloadable apps, binding each LaunApkModel to a recycled row and driving
 * that row's download button. getView fills a row and calls bindDownloadState. That method picks
 * the button image and progress from the install check and from the task that DownloadManager
 * holds for the package. A click on a row's container opens an installed app or steps its task
 * through flagging, starting, stopping or installing, and startDownload asks for confirmation on
 * mobile data. Download callbacks reach a row through the AppViewHolder set as the task's owner,
 * and install events redraw the whole list.
 */
package com.cx.module.launcher.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cx.base.download.AppInstallHelper;
import com.cx.base.download.AppInstallListener;
import com.cx.base.download.DownloadManager;
import com.cx.base.download.DownloadTask;
import com.cx.base.download.KeyedDownloadListener;
import com.cx.base.download.PackageKeyed;
import com.cx.base.model.BaseFileModel;
import com.cx.base.util.LogReporter;
import com.cx.base.util.ToastUtils;
import com.cx.base.widgets.BottomDialogStyler;
import com.cx.base.widgets.DialogManager;
import com.cx.module.data.apk.ApkInstalledManager;
import com.cx.module.launcher.DrawableRes;
import com.cx.module.launcher.IdRes;
import com.cx.module.launcher.LayoutRes;
import com.cx.module.launcher.StringIds;
import com.cx.module.launcher.model.LaunApkModel;
import com.cx.module.launcher.parse.ImageOptions;
import com.cx.module.launcher.parse.StorageDirs;
import com.cx.module.launcher.ui.widget.CircleProgressBar;
import com.cx.tools.utils.AppUtils;
import com.cx.tools.utils.NetworkUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.Executor;

public class AppListAdapter extends BaseAdapter implements View.OnClickListener,
        AppInstallListener, KeyedDownloadListener
{
    /**
     * Answers whether a package is installed; both binding and click handling check it before
     * looking at any download task.
     */
    private final ApkInstalledManager installedChecker;
    /**
     * Current rows. May be null, in which case getCount reports zero.
     */
    private ArrayList<LaunApkModel> apps;
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Kept so that a click position can be mapped back to its visible row in findHolder.
     */
    private final ListView listView;
    private final AppInstallHelper appActions;
    final DownloadManager downloadManager;
    /**
     * Absolute download directory with a trailing slash, shared by every task this adapter
     * creates.
     */
    final String downloadDir;
    
    public AppListAdapter(Context context, ArrayList<LaunApkModel> apps,
            ListView listView)
    {
        this.inflater = LayoutInflater.from(context);
        this.apps = apps;
        this.context = context;
        this.listView = listView;
        this.downloadManager = DownloadManager.getInstance(this.context);
        this.downloadDir = StorageDirs.getDownloadDir(this.context)
                .getAbsolutePath() + "/";
        
        this.appActions = AppInstallHelper.getInstance(context
                .getApplicationContext());
        // Registers for install events, so onInstallRequested and onInstallCompleted redraw the
        // list.
        this.appActions.addAppListener(this);
        this.installedChecker = ApkInstalledManager
                .getInstance(context.getApplicationContext());
    }
    
    /**
     * Returns the holder of the row now showing position index, or null when that position is off
     * screen. ListView children are numbered from the first visible position: with first visible
     * 12, index 14 is child 2.
     */
    private AppViewHolder findHolder(int index)
    {
        int firstVisibleIndex = listView.getFirstVisiblePosition();
        int lastVisibleIndex = listView.getLastVisiblePosition();
        if (index >= firstVisibleIndex && index <= lastVisibleIndex)
        {
            Object tag = listView.getChildAt(
                    index - firstVisibleIndex).getTag();
            if (tag instanceof AppViewHolder)
            {
                return (AppViewHolder)tag;
            }
        }
        return null;
    }
    
    /**
     * Starts or resumes the download for model. On a mobile connection it only shows a prompt
     * whose confirm button does the same work through AppDownloadDialogListener. Otherwise it acts
     * at once: a null task becomes a new task keyed by holder and reported to this adapter, and an
     * existing task is started with no executor.
     */
    private void startDownload(DownloadTask<? extends BaseFileModel> task,
            LaunApkModel model, AppViewHolder holder)
    {
        Dialog dialog;
        
        if (NetworkUtils.isMobileConnected(context))
        {
            DialogManager.init(new BottomDialogStyler());
            dialog = DialogManager.showTipsDialog(
                    context,
                    context.getText(StringIds.dialog_title_tips),
                    context.getString(StringIds.launcher_module_not_wifi_status_tip),
                    context.getString(StringIds.launcher_module_continue_download),
                    new AppDownloadDialogListener(this, task, model, holder),
                    context.getString(StringIds.cancel),
                    new DialogDismissListener(this));
            // showTipsDialog may return null; then nothing is shown and no download begins.
            if (dialog != null)
            {
                dialog.show();
            }
        }
        else
        {
            if (task == null)
            {
                DownloadTask<? extends BaseFileModel> newTask = new DownloadTask(
                        model, downloadDir);
                // holder comes from findHolder and is null when the row is off screen, so the new
                // task then has no row as its owner.
                newTask.setOwner(holder);
                newTask.setListener(this);
                downloadManager.addOrResumeTask(newTask);
            }
            else
            {
                task.start((Executor) null);
            }
        }
    }
    
    /**
     * Shared by the binding and callback paths, so a finished task looks the same either way.
     */
    private void showDownloadFinished(AppViewHolder holder)
    {
        holder.downloadButton
                .setImageResource(DrawableRes.lau_mo_more_down_finish);
        holder.progressBar.setVisibility(View.GONE);
    }
    
    /**
     * Sets the row's button image and progress bar. The install check comes first, then the state
     * of the package's task.
     */
    private void bindDownloadState(AppViewHolder holder, LaunApkModel model)
    {
        if (installedChecker.isInstalled(model.packageName))
        {
            holder.downloadButton
                    .setImageResource(DrawableRes.lau_mo_more_open_ic);
            holder.progressBar.setVisibility(View.GONE);
        }
        else
        {
            DownloadTask<? extends BaseFileModel> task = downloadManager
                    .findTaskByPackage(model.packageName);
            // A task without the force-download flag is shown as if there were no task, with the
            // plain download image.
            if (task == null || !task.isForceDownload())
            {
                holder.downloadButton
                        .setImageResource(DrawableRes.lau_mo_more_down_ic);
                holder.progressBar.setVisibility(View.GONE);
            }
            else
            {
                // States 0 and 1 show progress with different pause images, 2 shows the finished
                // look, and 3 shows the bar without updating its value. Any other state leaves the
                // recycled row's previous image and bar.
                switch (task.getState())
                {
                    case 0:
                        holder.downloadButton
                                .setImageResource(DrawableRes.lau_mo_more_pause_ic);
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.progressBar.setProgress(task.getProgress());
                        break;
                    case 2:
                        showDownloadFinished(holder);
                        break;
                    case 1:
                        holder.downloadButton
                                .setImageResource(DrawableRes.laun_more_pause_ic);
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.progressBar.setProgress(task.getProgress());
                        break;
                    case 3:
                        holder.downloadButton
                                .setImageResource(DrawableRes.lau_mo_more_pause_ic);
                        holder.progressBar.setVisibility(View.VISIBLE);
                        break;
                }
                // Rebinding owner and listener on every bind points callbacks at whichever
                // recycled row now shows this package.
                task.setOwner(holder);
                task.setListener(this);
            }
        }
    }
    
    /**
     * Formats a byte count with two decimals in steps of 1024. For example, 1536 gives 1.50KB and
     * 3145728 gives 3.00MB. Sizes under 1 KB still use KB, so 512 gives 0.50KB.
     */
    public String formatSize(long size)
    {
        DecimalFormat df = new DecimalFormat("#0.00");
        if (size * 1.0 / 1024 < 1024)
        {
            return df.format(size * 1.0 / 1024) + "KB";
        }
        else if (size * 1.0 / 1024 / 1024 < 1024)
        {
            return df.format(size * 1.0 / 1024 / 1024) + "MB";
        }
        else
        {
            return df.format(size * 1.0 / 1024 / 1024 / 1024) + "GB";
        }
    }
    
    @Override
    public void onProgress(PackageKeyed packagedKeyed, int totalSize,
            long currentSize, BaseFileModel fileModel)
    {
        // Only tasks owned by an AppViewHolder move a row's bar; updates for other owners are
        // ignored.
        if (packagedKeyed instanceof AppViewHolder)
        {
            AppViewHolder holder = (AppViewHolder)packagedKeyed;
            holder.progressBar.setProgress(totalSize);
        }
    }
    
    @Override
    public void onStateChanged(PackageKeyed packagedKeyed, int state,
            BaseFileModel fileModel)
    {
        // Shows a toast explaining a row's state change. States 0, 1 and 3 each have their own
        // message, and any other state gets the general download-error text.
        if (packagedKeyed instanceof AppViewHolder)
        {
            AppViewHolder holder = (AppViewHolder)packagedKeyed;
            String reason;
            switch (state)
            {
                case 0:
                    reason = context.getResources().getString(
                            StringIds.launcher_module_failure_net_exception);
                    break;
                case 1:
                    reason = context.getResources().getString(
                            StringIds.launcher_module_failure_user_stoped);
                    break;
                case 3:
                    reason = context.getResources().getString(
                            StringIds.launcher_module_failure_no_left_space);
                    break;
                default:
                    reason = context.getResources().getString(
                            StringIds.launcher_module_hj_down_error);
                    break;
            }
            Toast.makeText(context, reason, Toast.LENGTH_SHORT).show();
        }
        
    }
    
    /**
     * Mirrors a task update on its row. Callback types 0, 1 and 2 re-enable the container and set
     * the matching image. Type 3 disables the container, so the row stops taking clicks, and shows
     * the progress bar.
     */
    @Override
    public void onTaskUpdated(PackageKeyed packagedKeyed, int callbackType,
            BaseFileModel fileModel, DownloadTask<? extends BaseFileModel> task)
    {
        if (packagedKeyed instanceof AppViewHolder)
        {
            AppViewHolder holder = (AppViewHolder)packagedKeyed;
            switch (callbackType)
            {
                case 2:
                    holder.container.setEnabled(true);
                    showDownloadFinished(holder);
                    break;
                case 1:
                    holder.container.setEnabled(true);
                    holder.downloadButton
                            .setImageResource(DrawableRes.laun_more_pause_ic);
                    break;
                case 0:
                    holder.container.setEnabled(true);
                    holder.downloadButton
                            .setImageResource(DrawableRes.lau_mo_more_pause_ic);
                    break;
                case 3:
                    holder.container.setEnabled(false);
                    holder.downloadButton
                            .setImageResource(DrawableRes.lau_mo_more_pause_ic);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            
        }
    }
    
    /**
     * Both install events redraw every row, so bindDownloadState runs its install check again for
     * each package.
     */
    @Override
    public void onInstallRequested(String packageName)
    {
        notifyDataSetChanged();
    }
    
    /**
     * Keeps the given list reference and redraws; passing null leaves the adapter with no rows.
     */
    public void setApps(ArrayList<LaunApkModel> apps)
    {
        this.apps = apps;
        this.notifyDataSetChanged();
    }
    
    @Override
    public boolean isDownloadable(BaseFileModel fileModel)
    {
        return false;
    }
    
    @Override
    public void onInstallCompleted(String packageName)
    {
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount()
    {
        return apps == null ? 0 : apps.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return apps != null ? apps.get(position) : null;
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    /**
     * Reuses convertView and its tagged AppViewHolder when one is given; otherwise it inflates a
     * row and looks up its views once.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LaunApkModel rankApp = apps.get(position);
        AppViewHolder holder;
        if (convertView == null)
        {
            holder = new AppViewHolder(this);
            convertView = inflater.inflate(LayoutRes.lau_mo_more_item, null);
            holder.icon = (ImageView)convertView.findViewById(IdRes.iv_appIc);
            holder.nameView = (TextView)convertView
                    .findViewById(IdRes.tv_name);
            holder.sizeView = (TextView)convertView
                    .findViewById(IdRes.tv_app_size);
            holder.downCountView = (TextView)convertView
                    .findViewById(IdRes.tv_down_num);
            holder.descriptionView = (TextView)convertView
                    .findViewById(IdRes.tv_description);
            holder.container = (RelativeLayout)convertView
                    .findViewById(IdRes.rl_down_room);
            holder.downloadButton = (ImageView)convertView
                    .findViewById(IdRes.iv_down);
            holder.progressBar = (CircleProgressBar)convertView
                    .findViewById(IdRes.iv_down_progress);
            convertView.setTag(holder);
        }
        else
        {
            holder = (AppViewHolder)convertView.getTag();
        }
        
        ImageOptions.displayAppIcon(holder.icon, rankApp.iconUrl);
        holder.nameView.setText(rankApp.title);
        // Adds a trailing plus to the count, so 500 is shown as "500+".
        holder.downCountView.setText(rankApp.down_count + "+");
        holder.descriptionView.setText(rankApp.intro);
        holder.sizeView.setText(this.formatSize(rankApp.getSize()));
        // Set on every bind because recycled rows move between positions; onClick reads this tag
        // back as the row index.
        holder.container.setTag(position);
        holder.container.setOnClickListener(this);
        // This is the value the holder reports through getPackageName, which lets download
        // callbacks find the row.
        holder.packageName = rankApp.packageName;
        
        this.bindDownloadState(holder, rankApp);
        return convertView;
    }
    
    /**
     * Handles a click on a row's container, using the position stored in its tag. The holder found
     * for it may be null when the row is off screen.
     */
    @Override
    public void onClick(View view)
    {
        Object tag = view.getTag();
        int index = (Integer)tag;
        LaunApkModel launApkModel = apps.get(index);
        AppViewHolder rowHolder = this.findHolder(index);
        // Installed apps are opened instead of downloaded.
        if (installedChecker.isInstalled(launApkModel.packageName))
        {
            appActions.openApp(launApkModel.packageName);
        }
        else
        {
            DownloadTask<? extends BaseFileModel> task = downloadManager
                    .findTaskByPackage(launApkModel.packageName);
            // With no task yet, the click is logged as an event and a download starts, or the
            // mobile-data prompt appears.
            if (task == null)
            {
                LogReporter.uploadEvent("MoreClick_"
                        + launApkModel.packageName, "TimesPhoto");
                startDownload(task, launApkModel, rowHolder);
                return;
            }
            
            // The first click on an existing unforced task only flags it, reschedules it and
            // redraws. The row then shows that task's state image, but the task is not started
            // here.
            if (!task.isForceDownload())
            {
                task.setForceDownload(true);
                downloadManager.scheduleUpdate(task);
                notifyDataSetChanged();
            }
            else
            {
                // For a forced task, states 3 and 0 stop it, state 1 restarts it through
                // startDownload, and state 2 installs the downloaded APK.
                switch (task.getState())
                {
                    case 3:
                    case 0:
                        task.stop();
                        return;
                    case 1:
                        startDownload(task, launApkModel, rowHolder);
                        return;
                    case 2:
                        // An APK file that fails the validity check is not installed. The user is
                        // told, the task's progress is reset to 0, and the task is stopped.
                        if(AppUtils.isApkValid(task.getApkPath(), context))
                        {
                            appActions.installApp(task.getApkPath(), true,launApkModel.packageName);    
                        }else{
                            ToastUtils.showToast(context, StringIds.launcher_module_apk_file_open_error);
                            task.setProgress(0);
                            task.stop();
                        }
                        
                        
                        return;
                }
            }
        }
    }
}
