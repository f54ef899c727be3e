/*
 * Base fragment for the cloud transport lists. It inflates the shared list layout, wires up the
 * expandable list and its empty view, and owns a progress dialog; subclasses supply data loading,
 * selection and edit mode through the abstract methods. onAttach must run before onCreateView,
 * which the fragment lifecycle ensures, because it sets the context the image loader uses and
 * creates the dialog. The hosting activity must implement ScanCallback.
 */
package com.cx.module.photo.safebox.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.cx.base.BaseFragment;
import com.cx.base.util.ImageLoaderHelper;
import com.cx.base.widgets.TipsDialog;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.ScanCallback;

public abstract class TransportListFragment extends BaseFragment implements AbsListView.OnScrollListener {
    protected Context context;
    protected ExpandableListView listView = null;
    protected LinearLayout emptyView = null;
    /**
     * The attaching activity cast to ScanCallback; an activity that does not implement it makes
     * onAttach throw ClassCastException.
     */
    protected ScanCallback host = null;
    protected TipsDialog loadingDialog = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so layout params on the layout's root element are ignored.
        View v = inflater.inflate(LayoutIds.cloud_transport_list_layout, null);
        bindViews(v);
        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = getHostActivity();
        host = (ScanCallback) activity;
        initLoadingDialog(context);
    }

    private void initLoadingDialog(Context context) {
        loadingDialog = new TipsDialog(context);
        loadingDialog.setShowProgress(true);
    }

    protected void showLoadingDialog() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            // The message is set after show and is always the delete string, whatever work the
            // caller is doing.
            loadingDialog.show();
            loadingDialog.setMessage(context.getString(PhotoResourceIds.delete));
        }
    }

    protected void hideLoadingDialog() {
        // Both show and hide check isShowing first, so a repeated call has no effect.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    private void bindViews(View headView) {
        emptyView = (LinearLayout) headView.findViewById(ViewIds.ll_transport_list_null);
        listView = (ExpandableListView) headView.findViewById(ViewIds.el_cloud_transport_list);
        // A null indicator removes the default expand arrow from the group rows.
        listView.setGroupIndicator(null);
        // Image loads pause during both scroll and fling; scroll events are forwarded to this
        // fragment, whose own scroll methods are empty.
        listView.setOnScrollListener(new ImageLoadScrollListener(this, ImageLoaderHelper.getInstance(context).getImageLoader(), true, true));
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    protected abstract void loadData();

    protected abstract int getItemCount();

    protected abstract byte getListType();

    protected abstract boolean isEditing();

    protected abstract void setEditMode(boolean checkable);

    protected abstract boolean isAllSelected();

    protected abstract void setCheckable(boolean checkable);

    protected abstract void refreshList();

    protected abstract void setLoadingState(boolean isLoading);
}
