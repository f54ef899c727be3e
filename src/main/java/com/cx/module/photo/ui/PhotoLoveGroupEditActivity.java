/*
 * Lets the user edit the love group chosen on the group list screen, which is read from the static
 * PhotoLoveGroupActivity.selectedGroup; if no group is selected, the screen closes at once.
 * onCreate fills the title and subtitle fields with their width counters, the date field, and the
 * add and remove sections. The add and remove buttons open PhotoLoveSelectActivity with showType 2
 * or 3, and onResume shows the static addCount and removeCount that screen leaves behind. Saving
 * compares the edited text with the group's stored values and either just closes or shows progress
 * and queues a SaveCallback. Deleting goes through a lazily built confirm dialog.
 */
package com.cx.module.photo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cx.base.util.StringUtils;
import com.cx.base.util.ToastUtils;
import com.cx.base.util.TruncatedText;
import com.cx.base.widgets.StyledDialog;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.data.group.ImgSearchGroup;
import com.cx.module.photo.ui.search.BaseSearchActivity;
import com.cx.module.photo.utils.ConfirmDialogs;
import com.cx.tools.utils.DateUtils;

public class PhotoLoveGroupEditActivity extends BaseSearchActivity {

    private View removeLayout;
    private StyledDialog deleteDialog;
    private TextView hasRemoveView;
    private TextView hasAddView;
    EditText nameEdit;
    EditText subNameEdit;
    TextView nameTipView;
    TextView subNameTipView;
    private EditText timeEdit;
    /**
     * Shared through static fields with PhotoLoveSelectActivity, which resets addCount to 0 when
     * it opens in add mode. They outlive this activity and are read by refreshCounts on each
     * resume.
     */
    public static int removeCount;
    public static int addCount;

    /**
     * Wires the remove button and sets both counters to 0. onResume runs after onCreate and
     * overwrites them with the static counts. The remove row is hidden when the group has no
     * items, since there is nothing to remove.
     */
    private void initRemoveSection(ImgSearchGroup group) {
        removeLayout = findViewById(ViewIds.rl_remove);

        findViewById(ViewIds.btn_remove).setOnClickListener(this);
        hasRemoveView = (TextView) findViewById(ViewIds.tv_has);
        hasRemoveView.setText(getString(PhotoResourceIds.love_has_remove, 0));
        if (group.items.isEmpty()) {
            removeLayout.setVisibility(View.GONE);
        }

        hasAddView = (TextView) findViewById(ViewIds.tv_has_add);
        hasAddView.setText(getString(PhotoResourceIds.love_has_add, 0));
    }

    /**
     * Each field is prefilled with the cursor at its end and shows its measured width against a
     * limit: 32 for the subtitle, 16 for the title. The subtitle counter is set only when a
     * subtitle exists, while the title path has no emptiness check.
     */
    private void initNameFields(ImgSearchGroup group) {
        String subName = group.subTitle;
        subNameEdit = (EditText) findViewById(ViewIds.et_subname);
        subNameTipView = (TextView) findViewById(ViewIds.tv_subnameTip);
        if (!TextUtils.isEmpty(subName)) {
            TruncatedText info = StringUtils.truncateByWidth(subName, 32);
            subNameEdit.setText(subName);
            subNameEdit.setSelection(subNameEdit.length());
            subNameTipView.setText(info.width + "/32");
        }
        subNameEdit.addTextChangedListener(new SubNameWatcher(this));

        String name = group.title;
        nameEdit = (EditText) findViewById(ViewIds.et_name);
        nameTipView = (TextView) findViewById(ViewIds.tv_nameTip);
        TruncatedText info = StringUtils.truncateByWidth(name, 16);
        nameEdit.setText(name);
        nameEdit.setSelection(nameEdit.length());
        nameTipView.setText(info.width + "/16");
        nameEdit.addTextChangedListener(new NameWatcher(this));
    }

    /**
     * The confirm dialog is built once and reused. The isShowing check keeps a second tap from
     * calling show on a dialog already on screen.
     */
    private void showDeleteDialog() {
        if (deleteDialog == null) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(LayoutIds.p_title_content_delete, null);
            TextView tv = (TextView) v.findViewById(ViewIds.info);
            tv.setText(getString(PhotoResourceIds.love_remove_tip));
            deleteDialog = ConfirmDialogs.showConfirmDialog(this, v,
                    getString(PhotoResourceIds.confirm), new DeleteGroupClickListener(this),
                    getString(PhotoResourceIds.cancel), new CancelDeleteListener(this));
        }

        if (!deleteDialog.isShowing()) {
            deleteDialog.show();
        }
    }

    private void refreshCounts() {
        hasRemoveView.setText(getString(PhotoResourceIds.love_has_remove, removeCount));
        hasAddView.setText(getString(PhotoResourceIds.love_has_add, addCount));
    }

    @Override
    protected void initData() {
        // Replaces the handler field inherited from BaseSearchActivity with an EditMessageHandler
        // that receives this activity.
        handler = new EditMessageHandler(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ViewIds.back) {
            onBackPressed();
        } else if (viewId == ViewIds.tvRight) {
            saveGroup();
        }else if (viewId == ViewIds.btn_delete) {
            showDeleteDialog();
        }else if (viewId == ViewIds.btn_remove) {
            // showType 3 opens the selector in remove mode and 2 below opens it in add mode; each
            // mode's texts are set in PhotoLoveSelectActivity.initTextRes.
            Intent intent = new Intent(this, PhotoLoveSelectActivity.class);
            intent.putExtra("showType", 3);
            startActivity(intent);
        } else if (viewId == ViewIds.btn_add) {
            Intent intent = new Intent(this, PhotoLoveSelectActivity.class);
            intent.putExtra("showType", 2);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.act_photo_love_group_edit);

        // The group arrives through a static field rather than the intent, so a null here closes
        // the screen before any view is bound.
        final ImgSearchGroup group = PhotoLoveGroupActivity.selectedGroup;
        if (group == null) {
            finish();
        } else {
            ((TextView) findViewById(ViewIds.title)).setText(PhotoResourceIds.love_edit);

            View rightBtn = findViewById(ViewIds.tvRight);
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setOnClickListener(this);
            findViewById(ViewIds.back).setOnClickListener(this);

            findViewById(ViewIds.btn_delete).setOnClickListener(this);
            // Adding photos is offered only for dateType 3 and above. Dated groups hide the add
            // row and never register its click listener.
            if (group.dateType < 3) {
                findViewById(ViewIds.rl_add).setVisibility(View.GONE);
            } else {
                findViewById(ViewIds.rl_add).setVisibility(View.VISIBLE);
                findViewById(ViewIds.btn_add).setOnClickListener(this);
            }

            initNameFields(group);

            initRemoveSection(group);

            timeEdit = (EditText) findViewById(ViewIds.et_time);
            final TextView tvDate = (TextView) findViewById(ViewIds.tv_date);
            // dateType 0: solar date, 1: lunar date, 3: no date
            if (group.dateType == 3) {
                timeEdit.setText("无");
            } else {
                // dateType 2 matches neither label branch, so tvDate keeps its layout text, and it
                // is then formatted as a solar date below.
                if (group.dateType == 0) {
                    tvDate.setText(PhotoResourceIds.love_time_yang);
                } else if (group.dateType == 1) {
                    tvDate.setText(PhotoResourceIds.love_time_nong);
                }

                String strTime;
                if (group.dateType == 1) {
                    strTime = DateUtils.formatLunarDate(group.recTag);
                } else {
                    strTime = DateUtils.formatSolarDate(group.recTag);
                }
                timeEdit.setText(strTime);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshCounts();
    }

    /**
     * An empty title is rejected by focusing the field and showing a toast. A subtitle counts as
     * unchanged when both old and new are empty, so a stored null versus an empty field is no
     * change. For example, old subtitle null, field empty and the same title give both flags
     * false, and the screen just finishes without saving.
     */
    private void saveGroup() {
        String name = nameEdit.getText().toString();
        String subName = subNameEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            nameEdit.requestFocus();
            ToastUtils.showToast(this, getString(PhotoResourceIds.enter_label_empty));
        } else {
            final String oldSubName = PhotoLoveGroupActivity.selectedGroup.subTitle;
            final String oldName = PhotoLoveGroupActivity.selectedGroup.title;
            final boolean nameChanged;
            final boolean subNameChanged;
            if (TextUtils.isEmpty(oldSubName)) {
                subNameChanged = !TextUtils.isEmpty(subName);
            } else {
                subNameChanged = !oldSubName.equals(subName);
            }
            nameChanged = !oldName.equals(name);

            if (!(nameChanged || subNameChanged)) {
                finish();
            } else {
                // Progress is shown before the save is queued; SaveCallback receives both change
                // flags and both new texts.
                showProgress();
                runInBackground(new SaveCallback(this, nameChanged, subNameChanged, name, subName));
            }
        }
    }

    @Override
    public void onScanFinished() {

    }

    @Override
    protected void onDestroy() {
        // Dismisses the progress indicator and the delete dialog so neither stays attached to a
        // destroyed window.
        super.onDestroy();
        dismissProgress();
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
    }
}
