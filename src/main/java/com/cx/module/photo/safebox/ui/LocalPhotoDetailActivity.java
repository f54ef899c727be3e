/*
 * Shows a grid of images loaded from the folder path and group named in the launching intent. The
 * user can switch into a selection mode and then either delete the chosen images through
 * SafeBoxManager after a confirmation dialog, or push them to the inbox sync in repeated rounds on
 * one background thread. Tapping an image outside selection mode opens PhotoPreviewActivity with
 * request code 100, and its result is read back from that activity's static fields to update the
 * grid. The back key and the back icon both end in finishWithResult. onCreate must call initViews
 * before loadIntentData, because loadIntentData attaches the adapter to the grid view that
 * initViews looks up.
 */
package com.cx.module.photo.safebox.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cx.base.CXActivity;
import com.cx.base.widgets.ConfirmDialog;
import com.cx.base.widgets.LoadingDialog;
import com.cx.module.data.center.BusinessCenter;
import com.cx.module.data.center.InboxBusiness;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.R;
import com.cx.module.photo.safebox.SafeBoxManager;
import com.cx.module.photo.safebox.SafeBoxUtils;
import com.cx.module.photo.safebox.ui.adapter.LocalPhotoAdapter;
import com.cx.module.photo.ui.PhotoPreviewActivity;
import com.cx.module.photo.utils.DialogUtils;
import com.cx.tidy.photo.ui.PhotoDialogListener;
import com.cx.tools.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class LocalPhotoDetailActivity extends CXActivity implements View.OnClickListener, PhotoDialogListener
{
    /**
     * Starts empty and is replaced by the list SafeBoxUtils.loadImages returns in loadIntentData.
     */
    private ArrayList<ImagesModel> images = new ArrayList<>();
    /**
     * Created in loadIntentData only when the activity has an intent; it owns the selection state
     * that the buttons and the grid act on.
     */
    LocalPhotoAdapter adapter;
    private String photoPath, photoGroup;
    
    private TextView titleView;
    
    private ImageView backButton;
    
    private GridView gridView;
    
    private TextView selectButton;
    
    private Button downButton, deleteButton;
    
    /**
     * Stays null until the first startDownload; finishWithResult adds it to the result only when
     * it holds at least one path.
     */
    private ArrayList<String> syncMediaList;
    
    /**
     * Set only by onDialogResult with code 0; when true, the result carries the group and this
     * flag but no cover path or sync list.
     */
    private boolean delAllSuccess;
    
    InboxBusiness inboxBusiness;
    
    private LoadingDialog loadingDialog;
    
    /**
     * Single-thread pool created in initViews and shut down and nulled in onDestroy; the download
     * runnable reads this field to resubmit itself.
     */
    private ExecutorService executor;
    
    /**
     * A count of zero or less disables both buttons and shows the bare labels; a count of 3
     * enables them and appends "(3)" to each label.
     */
    private void updateButtonCounts(long action)
    {
        if (action <= 0)
        {
            downButton.setEnabled(false);
            downButton.setText(getResources().getString(R.string.cloud_sync_media_pool));
            
            deleteButton.setEnabled(false);
            deleteButton.setText(getResources().getString(R.string.delete));
        }
        else
        {
            downButton.setEnabled(true);
            downButton.setText(getResources().getString(R.string.cloud_sync_media_pool) + "(" + action + ")");
            
            deleteButton.setEnabled(true);
            deleteButton.setText(getResources().getString(R.string.delete) + "(" + action + ")");
        }
    }
    
    private void createLoadingDialog(final Context context)
    {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setShowCancel(false);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }
    
    /**
     * Creates the dialog on first use; the message is applied only when the dialog was not already
     * showing and the text is non-empty, so a call made while it is visible keeps the old message.
     */
    private void showLoading(Context context, String text)
    {
        if (loadingDialog == null)
        {
            createLoadingDialog(context);
        }
        if (!loadingDialog.isShowing())
        {
            loadingDialog.show();
            if (!StringUtils.isEmpty((CharSequence) text))
            {
                loadingDialog.setMessage(text);
            }
        }
    }
    
    /**
     * Adds a path only if it is not already present, so the list holds no duplicates; synchronized
     * on the activity.
     */
    private synchronized void addSyncMedia(String mediaItem)
    {
        if (!syncMediaList.contains(mediaItem))
        {
            syncMediaList.add(mediaItem);
        }
    }
    
    /**
     * Changes only the labels and button visibility; onClick toggles the adapter's own mode
     * separately, so the two must be kept in step.
     */
    private void setSelectMode(boolean isSelectMode)
    {
        if (isSelectMode)
        {
            selectButton.setText(R.string.down_cancel);
            downButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
        }
        else
        {
            selectButton.setText(R.string.tv_select);
            downButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        }
    }
    
    private void initViews()
    {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getString(R.string.cloud_already_download_photo));
        
        backButton = (ImageView) findViewById(R.id.backIcon);
        backButton.setOnClickListener(this);
        
        gridView = (GridView) findViewById(R.id.gv_photo_child);
        
        downButton = (Button) findViewById(R.id.bt_down);
        deleteButton = (Button) findViewById(R.id.bt_delete);
        downButton.setText(getString(R.string.cloud_sync_media_pool));
        downButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        selectButton = (TextView) findViewById(R.id.tvRight);
        selectButton.setText(getString(R.string.tv_select));
        selectButton.setVisibility(View.VISIBLE);
        selectButton.setOnClickListener(this);
        
        gridView.setOnItemClickListener(itemClickListener);
        
        // One thread means the sync rounds queued by startDownload run strictly one after another.
        executor = Executors.newFixedThreadPool(1);
    }
    
    /**
     * Does nothing if the dialog was never created.
     */
    final void dismissLoading()
    {
        if (loadingDialog != null)
        {
            loadingDialog.cancel();
        }
    }
    
    /**
     * Counts sync rounds of the current download so that only the first round calls syncStart.
     */
    int downloadIndex;
    
    /**
     * Each round asks the adapter to sync the selected images and gets back a count; while the
     * count is positive the runnable queues itself again. For example, rounds returning 5, 2 and 0
     * make three runs, with syncStart called once and releaseSyncTask called after the third.
     */
    private void startDownload()
    {
        showLoading(this, getString(R.string.cloud_sync_media_pool) + "...");
        if (syncMediaList == null)
        {
            syncMediaList = new ArrayList<>();
        }
        // Reset so a new download calls syncStart again on its first round.
        downloadIndex = 0;
        Runnable command = new Runnable()
        {
            
            @Override
            public void run()
            {
                if (downloadIndex == 0)
                {
                    inboxBusiness.syncStart(LocalPhotoDetailActivity.this);
                }
                int downloadSize = adapter.syncSelectedImages(inboxBusiness);
                downloadIndex++;
                if (downloadSize <= 0)
                {
                    // The grid and dialog must be updated on the UI thread, while the runnable
                    // itself runs on the executor's thread.
                    runOnUiThread(new Runnable()
                    {
                        
                        @Override
                        public void run()
                        {
                            adapter.clearSelection();
                            dismissLoading();
                            setSelectMode(false);
                        }
                    });
                    // Runs on the worker thread right away, without waiting for the posted UI
                    // update.
                    inboxBusiness.releaseSyncTask();
                }
                else
                {
                    boolean resubmitted = false;
                    // The field is read into a local once because onDestroy can null it from the
                    // UI thread between the check and the submit.
                    ExecutorService current = executor;
                    if (current != null)
                    {
                        try
                        {
                            // Resubmits this same runnable object, so the next round sees the
                            // incremented downloadIndex.
                            current.submit(this);
                            resubmitted = true;
                        }
                        catch (RejectedExecutionException e)
                        {
                            resubmitted = false;
                        }
                    }
                    // If there is no executor, or it rejects the task after shutdown, the sync
                    // task is released here so it is not left held.
                    if (!resubmitted)
                    {
                        inboxBusiness.releaseSyncTask();
                    }
                }
                
            }
        };
        executor.submit(command);
    }
    
    private void loadIntentData()
    {
        Intent intent = getIntent();
        if (intent != null)
        {
            photoPath = intent.getStringExtra("photoPath");
            photoGroup = intent.getStringExtra("photoGroup");
            // photoPath comes straight from the intent extra.
            File file = new File(photoPath);
            images = SafeBoxUtils.loadImages(photoGroup, file);
            adapter = new LocalPhotoAdapter(this, this);
            adapter.setData(images);
            gridView.setVisibility(View.VISIBLE);
            gridView.setAdapter(adapter);
            
            // The inbox business object is fetched here and used later by the download rounds.
            inboxBusiness = (InboxBusiness) BusinessCenter.getBusiness(context, BusinessCenter.DataArea.INBOX, InboxBusiness.class);
        }
    }
    
    private void finishWithResult()
    {
        // The result always carries the group; the other extras depend on whether everything was
        // deleted.
        Intent intent = new Intent();
        intent.putExtra("photoGroup", photoGroup);
        if (delAllSuccess)
        {
            intent.putExtra("isDelAllSuccess", delAllSuccess);
        }
        else
        {
            intent.putExtra("groupCoverPath", findCoverPath());
            if ((syncMediaList != null) && (syncMediaList.size() > 0))
            {
                intent.putStringArrayListExtra("syncMediaList", syncMediaList);
            }
        }
        setResult(RESULT_OK, intent);
        finish();
    }
    
    /**
     * Returns the first adapter item whose path is non-empty and whose file still exists. It
     * returns "" when there is none, for example after every image was deleted.
     */
    private String findCoverPath()
    {
        List<ImagesModel> images = adapter.getData();
        if ((images != null) && (images.size() > 0))
        {
            int size = images.size();
            for (int i = 0; i < size; i++)
            {
                String itemPath = images.get(i).getPath();
                if (!StringUtils.isEmpty((CharSequence) itemPath))
                {
                    File itemFile = new File(itemPath);
                    if (itemFile.exists())
                    {
                        return itemPath;
                    }
                }
            }
        }
        return "";
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 matches the request code passed to PhotoPreviewActivity.start in itemClickListener.
        if (requestCode == 100)
        {
            // In select mode the paths deleted in the preview are removed. Otherwise the grid is
            // updated with the paths the preview still holds.
            if (adapter.isSelectMode())
            {
                ArrayList<String> deletedItems = PhotoPreviewActivity.deletedPaths;
                adapter.removeItems(deletedItems);
            }
            else
            {
                List<ImagesModel> currentPaths = PhotoPreviewActivity.currentImages;
                if ((currentPaths != null) && (currentPaths.size() > 0))
                {
                    List<String> paths = new ArrayList<>();
                    int pathSize = currentPaths.size();
                    for (int i = 0; i < pathSize; i++)
                    {
                        paths.add(currentPaths.get(i).getPath());
                    }
                    adapter.updateItems(paths);
                }
            }
            // The static preview data is cleared after it is read so the next preview result does
            // not reuse it.
            PhotoPreviewActivity.clearCache();
        }
    }
    
    @Override
    public void onBackPressed()
    {
        finishWithResult();
    }
    
    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if (id == R.id.backIcon)
        {
            onBackPressed();
        }
        else if (id == R.id.tvRight)
        {
            if (adapter != null)
            {
                // The labels are chosen from the adapter's mode before it is toggled, so they
                // describe the mode the adapter is about to enter.
                if (!adapter.isSelectMode())
                {
                    setSelectMode(true);
                }
                else
                {
                    setSelectMode(false);
                }
                adapter.toggleSelectMode();
            }
        }
        else if (id == R.id.bt_delete)
        {
            // The selection is captured once, so the confirm callback deletes the same items whose
            // count the dialog message shows.
            final List<String> selectedImages = adapter.getSelectedItems();
            View view_delete = (View) LayoutInflater.from(context).inflate(R.layout.p_title_content_delete, null);
            TextView tv_info = (TextView) view_delete.findViewById(R.id.info);
            tv_info.setText(Html.fromHtml(context.getString(R.string.tidy_delete_photo_info, selectedImages.size())));
            ConfirmDialog confirmDialog = DialogUtils.createConfirmDialog(context, view_delete, getString(R.string.confirm), new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // The activity is passed to the callback both as its context and as its
                    // listener.
                    SafeBoxSingleResultCallback handler = new SafeBoxSingleResultCallback(LocalPhotoDetailActivity.this, LocalPhotoDetailActivity.this);
                    SafeBoxManager.getInstance(context).delete(selectedImages, 3, handler);
                }
            }, getString(R.string.cancel), new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }
            });
            confirmDialog.setCancelable(false);
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.show();
        }
        else if (id == R.id.bt_down)
        {
            startDownload();
        }
    }
    
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
    {
        
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // The adapter is taken from the clicked view and not from the field, and a null
            // adapter ends the click.
            LocalPhotoAdapter itemAdapter = ((LocalPhotoAdapter) parent.getAdapter());
            GridView gridView = (GridView) parent;
            if (itemAdapter == null)
            {
                return;
            }
            
            if (itemAdapter.isSelectMode())
            {
                itemAdapter.toggleItem(position, gridView);
            }
            else
            {
                // In normal mode the tap opens the preview at the tapped position;
                // onActivityResult handles the result under code 100.
                PhotoPreviewActivity.start(LocalPhotoDetailActivity.this, itemAdapter.getImageList(false), position, 100);
            }
            
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_local_photo_detail_layout);
        initViews();
        loadIntentData();
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Releases the SafeBoxManager instance that the delete action uses.
        SafeBoxManager.getInstance(this).release();
        if (executor != null)
        {
            // A round that is already running finishes, but its attempt to resubmit fails, so it
            // releases the sync task.
            executor.shutdown();
            executor = null;
        }
    }
    
    @Override
    public void onDialogResult(int requestCode)
    {

        // Only code 0 is handled: it marks a full delete and finishes through the back path. Other
        // codes are ignored.
        switch (requestCode)
        {
        case 0:
            delAllSuccess = true;
            onBackPressed();
            break;
        }
    }
    
    @Override
    public void onSyncProgress(long requestId, boolean success, int remainSize)
    {
        // The remaining count from the sync drives the counts shown on both buttons.
        updateButtonCounts(remainSize);
    }
    
    @Override
    public void onSyncStart()
    {
    }
    
    @Override
    public void onSyncFinish()
    {
    }
}
