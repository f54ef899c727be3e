/*
 * Lists the user's love groups as targets for moving the images in the static selectedImages list,
 * hides the groups that cannot take them, and starts a move task when a group is picked. The first
 * finished scan starts the group load. filterGroups merges each loaded batch into the adapter, and
 * both it and onGroupsFiltered run updateGroupVisibility. That method also fills the shared static
 * keywordSet, which the create screen checks for duplicate names. onCreate and the scan and filter
 * callbacks close the screen once selectedImages is null or empty, and the create screen's static
 * groupCreated flag closes it on the next resume.
 */
package com.cx.module.photo.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cx.base.widgets.LoadingDataLayout;
import com.cx.module.photo.AnimRes;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.data.group.ImgSearchGroup;
import com.cx.module.photo.data.group.ImgSearchGroupLoader;
import com.cx.module.photo.db.entry.LoveGroup;
import com.cx.module.photo.ui.adapter.SearchGroupAdapter;
import com.cx.module.services.SearchCommonService;
import com.cx.tools.utils.DateUtils;
import com.cx.tools.utils.LunarDate;

import java.util.ArrayList;
import java.util.HashSet;

public class PhotoLoveGroup4MoveActivity extends BaseLoveGroupActivity {
    /**
     * Love group id the images come from; when above zero, the group whose loveGid matches is
     * hidden.
     */
    public static long currentGroupId;
    /**
     * Images to move, shared as a static list with the create screen and cleared in place by
     * resetSelectedImages.
     */
    public static ArrayList<com.cx.module.data.model.ImagesModel> selectedImages;

    protected Handler moveHandler;
    private boolean clicked;

    /**
     * The list is reset first, so afterwards it holds only this image.
     */
    public static void addSelectedImage(com.cx.module.data.model.ImagesModel ig) {
        resetSelectedImages();
        selectedImages.add(ig);
    }

    // Hides the groups the selected images cannot be moved into
    private void updateGroupVisibility(ImgSearchGroup group) {
        // Titles are recorded before any hiding decision, so even hidden or empty local groups
        // count as taken names; a net group counts only for labelType 2, or for labelType 1 with
        // items.
        if (!group.isNet) {
            keywordSet.add(group.title);
        } else if (group.isNet
                && (group.labelType == 2
                    || (group.labelType == 1 && group.size() > 0))) {
            keywordSet.add(group.title);
        }
        // Rules in order: the source group is hidden, then net labelType 1 groups are hidden,
        // other net groups are shown, and local groups go through the checks below.
        if (currentGroupId > 0 && currentGroupId == group.loveGid) {
            group.isHide = true;
        } else if (group.isNet && group.labelType == 1) {
            group.isHide = true;
        } else {
            if (!group.isNet) {
                if (group.size() == 0) {
                    // An empty local group returns with isHide unchanged from its earlier value.
                    return;
                }
                if (group.dateType == 3) {
                    // dateType 3 groups are shown unless a single selected image is already inside
                    // them, found by comparing image paths; with several images selected they are
                    // shown.
                    if (selectedImages.size() == 1 && group.size() > 0) {
                        for (com.cx.module.data.model.ImagesModel image : group.items) {
                            if(selectedImages.get(0).getImgPath().equals(image.getImgPath()))
                            {
                                group.isHide = true;
                                return;
                            }
                        }
                    }
                } else {
                    // Other local groups start hidden, and only a single selected image can reveal
                    // them; with two or more selected they stay hidden, and with one selected any
                    // dateType other than 1 or 2 also stays hidden.
                    group.isHide = true;
                    if (selectedImages.size() == 1) {
                        com.cx.module.data.model.ImagesModel selected = selectedImages.get(0);
                        if (group.size() > 0) {
                            for (com.cx.module.data.model.ImagesModel image : group.items) {
                                if (selected.getImgPath().equals(image.getImgPath())) {
                                    group.isHide = true;
                                    return;
                                }
                            }
                        }
                        // add_date is in seconds, so it is scaled to milliseconds for LunarDate.
                        LunarDate ld = new LunarDate(selected.getAdd_date() * 1000L);
                        if (group.dateType == 1) {//lunar
                            ld.compute();
                            // Lunar month and day are packed as month*100+day, so month 8 day 15
                            // gives 815, which must equal recTag exactly.
                            if ((ld.getLunarMonth() * 100 + ld.getLunarDay()) == group.recTag) {
                                group.isHide = false;
                            } else {
                                group.isHide = true;
                            }
                        } else if (group.dateType == 2) {
                            long date_add = DateUtils.toDayNumber(ld.getYear(), ld.getMonth(), ld.getDay());
                            // The group is shown when the difference is an exact multiple of
                            // 10000: a day number of 30512 with recTag 10512 gives 20000 and is
                            // shown, while 30513 gives 20001 and stays hidden.
                            if ((date_add - group.recTag) % 10000 == 0) {
                                group.isHide = false;
                            } else {
                                group.isHide = true;
                            }
                        }
                    }
                    return;
                }
            }
            group.isHide = false;
        }
    }

    /**
     * Clearing in place, rather than replacing the list, keeps any held reference to it in step.
     */
    public static void resetSelectedImages() {
        if (selectedImages != null) {
            selectedImages.clear();
        } else {
            selectedImages = new ArrayList<com.cx.module.data.model.ImagesModel>();
        }
    }

    /**
     * The title shows how many images are being moved, the select button gets the similar_cancle
     * text, and the select-all and back views are hidden.
     */
    private void initTitleBar() {
        MenuTitleBar titleBar = TitleBarFactory.create(context, findViewById(ViewIds.title_content));
        titleBar.setBackClickListener(this);
        titleBar.setTitle(getString(PhotoResourceIds.love_move_num,
                selectedImages.size()));
        titleBar.showSelectWithListener(this, false);
        titleBar.setSelectText((CharSequence) getString(PhotoResourceIds.similar_cancle));
        findViewById(ViewIds.tv_select_all).setVisibility(View.GONE);
        findViewById(ViewIds.back).setVisibility(View.GONE);        
    }

    @Override
    protected ArrayList<ImgSearchGroup> filterGroups(AsyncTask task, ArrayList<ImgSearchGroup> data) {
        // Without a selection the load is cancelled, the screen closes and the adapter's current
        // groups come back unchanged.
        if (selectedImages == null || selectedImages.isEmpty()) {
            task.cancel(true);
            finish();
            return adapter.getGroups();
        }
        ArrayList<ImgSearchGroup> datas;
        if (data == null || data.isEmpty()) {
            datas = adapter.getGroups();
        } else {
            // The first batch is used as it is after the visibility pass.
            if (adapter.getCount() == 0) {
                for (ImgSearchGroup group : data) {
                    updateGroupVisibility(group);
                }
                datas = data;
            } else {
                datas = new ArrayList<ImgSearchGroup>();
                datas.addAll(adapter.getGroups());
                for (ImgSearchGroup g : data) {
                    // Visibility runs before the duplicate check, so a new group that matches an
                    // existing title ends up hidden even if the rules would show it; the existing
                    // entry only takes its sticky flag.
                    updateGroupVisibility(g);
                    for (int i = 0; i < datas.size(); i++) {
                        ImgSearchGroup group = datas.get(i);
                        if (group.title.equals(g.title)) {
                            group.sticky = g.sticky;
                            g.isHide = true;
                            break;
                        }
                    }
                }

                // Hidden duplicates are appended too: existing A, B plus new B, C gives A, B,
                // B(hidden), C, and then sticky groups move to the top.
                datas.addAll(data);
                moveStickyToTop(datas);
            }
        }
        return datas;
    }

    @Override
    public void onGroupsLoaded(ArrayList<ImgSearchGroup> datas, boolean fromCache) {
       
        // An empty result keeps the groups already in the adapter.
        if (datas != null && !datas.isEmpty()) {
            adapter.setGroups(datas);
        }
        showResultsIfReady();
    }

    @Override
    protected void onGroupsFiltered(AsyncTask task, ArrayList<ImgSearchGroup> datas) {
        if (selectedImages == null || selectedImages.isEmpty()) {
            task.cancel(true);
            finish();
            return;
        }
        if (datas == null || datas.isEmpty()) {
            return;
        }
        // Rerun on the filtered list because isHide depends on the current selection.
        for (ImgSearchGroup group : datas) {
            updateGroupVisibility(group);
        }
    }

    @Override
    protected void updateScanListener() {
        // Without a selection there is nothing to move, so the screen closes instead of scanning.
        if (skipLoad || selectedImages == null || selectedImages.isEmpty()) {
            finish();
        } else {
            SearchCommonService.getInstance().setCommonListener(this);
            SearchCommonService.getInstance().startCommonScan();
        }
    }

    @Override
    public void onScanFinished() {
        // Only the first finished scan starts the group load; later scans change nothing here.
        if(firstLaunch)
        {
            startGroupLoad();
            firstLaunch = false;
        }        
    }

    protected void initListView() {
        listView = (ListView) findViewById(ViewIds.listview);
        View header = LayoutInflater.from(this).inflate(
                LayoutIds.item_search_love_group_header_new, listView, false);
        ((TextView) header.findViewById(ViewIds.tv_title)).setText(PhotoResourceIds.love_create);
        // The header is the create-a-group row, so its count is hidden; it shifts list positions
        // by the header count, which onItemClick subtracts.
        header.findViewById(ViewIds.tv_count).setVisibility(View.INVISIBLE);
        listView.addHeaderView(header);

        adapter = new SearchGroupAdapter(this, 11);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onBackPressed() {
        finish();
        // Closes with a slide-up exit and no enter animation; the cancel button in onClick takes
        // the same path.
        overridePendingTransition(0, AnimRes.slide_up_out);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ViewIds.cancel) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView, so an empty selection closes without building the UI.
        if(selectedImages == null || selectedImages.isEmpty())
        {
            finish();
            return;
        }
        setContentView(LayoutIds.act_photo_love_group_4_move);
        groupStore = new ImgSearchGroupLoader();
        initTitleBar();
        initListView();
        loadingLayout = (LoadingDataLayout) findViewById(ViewIds.animationIV);
        emptyView = findViewById(ViewIds.viewstub_show_empty);
        // The shared keyword set is emptied so titles recorded by another screen do not count as
        // duplicates; updateGroupVisibility refills it.
        if (keywordSet == null) {
            keywordSet = new HashSet<String>();
        } else {
            keywordSet.clear();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        super.onItemClick(parent, view, position, id);
        // Once this screen has submitted a move task, clicked stops it from submitting a second
        // one.
        if (clicked || skipLoad || isFinishing() || selectedImages == null || selectedImages.isEmpty()) {
            return;
        }

        // Header positions give a negative index; the header and any group marked isDisable both
        // fall through to the create screen.
        int index = position - listView.getHeaderViewsCount();
        if (index >= 0 && !adapter.getGroup(index).isDisable) {
            LoveGroup group = new LoveGroup();
            group.title = adapter.getGroup(index).title;
            group.subTitle = adapter.getGroup(index).subTitle;
            // Moving several images marks the target with dateType 3, the type
            // updateGroupVisibility keeps eligible when several images are selected.
            if (selectedImages.size() > 1) {
                group.dateType = 3;
            }
            group.createDate = System.currentTimeMillis();
            // The target is identified by the picked group's loveGid.
            group.id = adapter.getGroup(index).loveGid;
            showLoadingDialog();
            clicked = true;
            submitTask(new LoveGroupMoveTask(group, getMoveHandler()));
        } else {
            startActivity(new Intent(this, PhotoLoveGroup4MoveCreateActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before closing, so a later resume does not close the screen again.
        if (PhotoLoveGroup4MoveCreateActivity.groupCreated) {
            PhotoLoveGroup4MoveCreateActivity.groupCreated = false;
            onBackPressed();
        }
    }

    protected Handler getMoveHandler() {
        // Created lazily and reused for every move task this instance submits.
        if (moveHandler == null) {
            moveHandler = new MoveResultHandler(this);
        }
        return moveHandler;
    }
}
