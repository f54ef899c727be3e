/*
 * Loads the groups for an abstract grouped list screen with two async tasks that startGroupLoad
 * starts together: a LoveGroupLoadTask and a HolidayLoadTask. Both shared flags, dataReady and
 * loadFinished, are cleared at the start. showResultsIfReady shows the list and hides the loading
 * dialog only once both flags are true again. onGroupsLoaded can show the list earlier whenever
 * the adapter already holds items. Subclasses supply filterGroups and may hook onGroupsFiltered,
 * and onDestroy cancels every task still held.
 */
package com.cx.module.photo.ui;

import android.os.AsyncTask;

import com.cx.module.photo.data.group.ImgSearchGroup;
import com.cx.module.photo.data.group.ImgSearchGroupLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * 最爱相关的父类
 */
public abstract class BaseLoveGroupActivity extends BaseSearchGroupActivity {
	
	public static HashSet<String> keywordSet;
	static boolean skipLoad;
	
    protected ImgSearchGroupLoader groupStore;
    protected LoveGroupLoadTask loadTask;
    protected LoveGroupLoadTask refreshTask;
    /**
     * Cleared by startGroupLoad before a new load; showResultsIfReady needs both this flag and
     * loadFinished to be true.
     */
    protected boolean dataReady;
    /**
     * While true, startGroupLoad skips the loading dialog and leaves the adapter's groups in
     * place.
     */
    protected boolean firstLaunch = true;
    protected boolean loadFinished;
    protected HolidayLoadTask backgroundTask;
    
    /**开始后台加载,并等待数据返回*/
    private void startLoading() {
    	loadFinished = false;
    	backgroundTask = new HolidayLoadTask(this);
    	backgroundTask.execute();
    }
    
    /** 子类可以对数据进行过滤调整 */
    protected abstract ArrayList<ImgSearchGroup> filterGroups(final AsyncTask task,
    		final ArrayList<ImgSearchGroup> groups);
    /**过滤完数据后调用*/
    protected void onGroupsFiltered(AsyncTask task, ArrayList<ImgSearchGroup> groups) {
    	
    }
    
    /**检查当前显示结果全部准备好了*/
    public void showResultsIfReady() {
    	if (loadFinished && dataReady) {
            showList();
            hideLoadingDialog();
        }
    }
    
    /**将置顶分组移到第一个*/
    protected void moveStickyToTop(ArrayList<ImgSearchGroup> groups) {
    	if (groups == null || groups.isEmpty()) return;
    	
    	ImgSearchGroup sticky = null;
        // Only the first sticky group moves; for example [A, B*, C*] becomes [B*, A, C*], where *
        // marks a sticky group.
        for (Iterator<ImgSearchGroup> it = groups.iterator(); it.hasNext();) {
        	ImgSearchGroup group = it.next();
        	if (group.sticky) {
        		sticky = group;
        		// Removing through the iterator avoids a ConcurrentModificationException, and the
        		// break ends the scan right away.
        		it.remove();
        		break;
        	}
        }
        if (sticky != null) {
        	groups.add(0, sticky);
        }
    }
    
    public void onGroupsLoaded(ArrayList<ImgSearchGroup> groups, boolean appLoad) {
    	//分二次显示,如果有数据就可以显示数据列表了
    	if (groups != null && !groups.isEmpty()) {
	    	// A null or empty list leaves the adapter's current groups untouched.
	    	adapter.setGroups(groups);
    	}
    	
    	showResultsIfReady();
    	
    	// Shows the list whenever the adapter has items, even if showResultsIfReady above held
    	// back.
    	if (adapter.getCount() > 0) {
    		showList();
    	}
    }
    
    /** 开始加载分组数据 */
    protected void startGroupLoad() {
        // On reloads the old groups are cleared and the dialog is shown; the first launch skips
        // this.
        if (!firstLaunch) {
        	showLoadingDialog();
        	if (adapter != null)
        		adapter.clearGroups();
        }
    	
        // Earlier tasks are cancelled, and a cancelled AsyncTask reports through onCancelled
        // instead of onPostExecute.
        if (loadTask != null) {
        	loadTask.cancel(true);
        }
        if (refreshTask != null) {
        	refreshTask.cancel(true);
        }
        
        dataReady = false;
        loadTask = new LoveGroupLoadTask(this);
        loadTask.execute();
        // The holiday groups load after the local ones and are merged into them.
        startLoading();
    }
    
    
    protected void showEmptyView() {
    	showEmpty();
    }

    @Override
    protected void onDestroy() {
    	if (loadTask != null) {
        	loadTask.cancel(true);
        }
        if (refreshTask != null) {
        	refreshTask.cancel(true);
        }
        
        if (backgroundTask != null) {
        	backgroundTask.cancel(true);
        }
        
        super.onDestroy();
    }
}
