/*
 * Base for photo-bank fragments. It holds a BackupStateListener that subclasses notify, and sets
 * up the title bar with the back view hidden. It also sends BaseFragment's loadData call to an
 * overridable lazyLoadBankPage hook.
 */
package com.cx.module.photo.safebox.ui;

import android.view.View;
import android.widget.TextView;

import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.BackupStateListener;
import com.cx.module.photo.ui.BaseFragment;
import com.cx.tools.log.LogHelper;

public class BankBaseFragment extends BaseFragment {
    public BackupStateListener listener;
    
    /**
     * rootView must contain both the title and back ids, because both lookups are used without a
     * null check.
     */
    public void setupTitle(View rootView, String title){
    	((TextView)rootView.findViewById(ViewIds.title)).setText(title);
    	rootView.findViewById(ViewIds.back).setVisibility(View.GONE);
    }


    public void setFragmentListener(BackupStateListener listener) {
        this.listener = listener;
        LogHelper.logInfo(tag, "bankAct setFragmentListener---"
                + this.listener.toString());
    }

    /**
     * Bank pages load through lazyLoadBankPage when they become visible.
     */
    @Override
    protected void loadData() {
        lazyLoadBankPage();
    }

    /**
     * Empty by default, so a subclass that does not override it loads nothing when shown.
     */
    protected void lazyLoadBankPage() {
    	
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped along with the view, so later login callbacks see null and skip notifying.
        listener = null;
    }

}
