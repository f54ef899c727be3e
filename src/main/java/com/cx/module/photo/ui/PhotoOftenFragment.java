/*
 * Fragment that lists often-viewed photos in groups. onCreateView inflates the layout, binds the
 * list, loading and empty views, and starts an OftenLoadTask. The task later calls initAdapter,
 * showGroups and showList, or calls initViews for the empty state. Tapping an item opens
 * PhotoPreviewActivity through the host activity, in selection mode when the adapter is in edit
 * mode. Selection changes are forwarded to the SelectionListener, and the latest load task is
 * cancelled when the view is destroyed.
 */
package com.cx.module.photo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cx.base.widgets.LoadingDataLayout;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.data.group.ImgSearchGroup;
import com.cx.module.photo.ui.adapter.GroupItemClickCallback;
import com.cx.module.photo.ui.adapter.PhotoGroupAdapter;
import com.cx.module.photo.ui.search.BaseSearchFragment;
import com.cx.module.photo.ui.search.SelectionListener;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * @describe 按查看次数分组展示常用图片
 */
public class PhotoOftenFragment extends BaseSearchFragment  {
    private View rootView;
    private LoadingDataLayout loadingLayout;
    private View emptyView;
    private ListView listView;
    private OftenLoadTask loadTask;
    TabSwitchListener tabSwitchListener;
    private SelectionListener selectionListener;
    /**
     * Request code passed with the preview intent that the host activity starts.
     */
    public int requestCode = 100;


    protected void bindViews() {
        initialized = true;
        listView = (ListView) rootView.findViewById(ViewIds.listview);
        loadingLayout = (LoadingDataLayout) rootView.findViewById(ViewIds.animationIV);
        emptyView = rootView.findViewById(ViewIds.viewstub_show_empty);
    }

    @Override
    protected void initData() {

    }

    final void initAdapter() {
        // The adapter is created only once, so later loads reuse it and only replace its data in
        // showGroups.
        if (adapter == null) {
            adapter = new PhotoGroupAdapter(getActivity(), false,  this, new GroupItemClickCallback() {

                @Override
                public void onItemClick(int position) {
                    Intent intent = null;
                    ArrayList<String> selected = adapter.getSelectedPaths();
                    long selectedNum = selected.size();
                    boolean isEdit = adapter.isEdit();
                    // In edit mode the preview receives the current selection and its count.
                    // Otherwise a plain preview opens at the tapped position, with hasRemove false
                    // and loveId -1.
                    if (isEdit) {
                        intent = PhotoPreviewActivity.createSelectionIntent(getActivity(),adapter.getImages(),position, selected, selectedNum, null);
                    } else {
                        intent = PhotoPreviewActivity.createIntent(getActivity(),adapter.getImages(),position, 0);
                        intent.putExtra("hasRemove", false);
                        intent.putExtra("loveId", -1L);
                    }
                    // Started from the activity rather than the fragment, so the result goes to
                    // the activity's onActivityResult with requestCode.
                    getActivity().startActivityForResult(intent, requestCode);
                }
            }, handler);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public PhotoGroupAdapter getAdapter() {
        return adapter;
    }

    public void loadGroups() {
        // A new task is created on each call because an AsyncTask can run only once; the field
        // keeps the latest task so it can be cancelled.
        loadTask = new OftenLoadTask(this);
        loadTask.execute();
    }



    @Override
    public void onRefresh() {
        loadGroups();
    }

    public void onSelectionChanged(long groupId, boolean selectAll, long selectedCount, boolean all, ImagesModel image, boolean checked ,boolean isAnim) {
        onItemIdChanged(selectedCount);
        LogHelper.logInfo(tag,"selectedNum = " + selectedCount + "  isSelectedAll =" + selectAll);
        // The count is narrowed to int for the listener; groupId, image and the other flags are
        // not used here.
        int selectNum = (int) selectedCount;
        if(selectionListener != null) {
            selectionListener.onItemSelected(selectNum, selectAll);
        }
    }

    final void showList() {
        loadingLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void initViews() {
        LogHelper.logInfo(tag, " OftenUse showEmpty");
        loadingLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }


    public void setTabSwitchListener(TabSwitchListener tabSwitchListener) {
        this.tabSwitchListener = tabSwitchListener;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void showGroups(ArrayList<ImgSearchGroup> result) {
        // A LinkedHashMap keeps the groups in the loader's order. A repeated title replaces the
        // earlier group's items but keeps that group's original position.
        LinkedHashMap<String, List<ImagesModel>> dataList = new LinkedHashMap<String, List<ImagesModel>>();
                for (ImgSearchGroup item : result) {
                    dataList.put(item.title, item.items);
                }
                adapter.setDataList(dataList);
    }


    public void onDataChanged() {

    }

    @Override
    public void onScanFinished() {
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the root layout parameters are not resolved against the
        // container.
        rootView = inflater.inflate(LayoutIds.photo_search_group_often_use_detail, null);
        bindViews();
        loadGroups();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (loadTask != null) {
            // A cancelled AsyncTask does not call onPostExecute, so no result reaches views that
            // no longer exist.
            loadTask.cancel(true);
        }
        super.onDestroyView();
    }

}
