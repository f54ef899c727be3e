/*
 * Lets the user name a new love group for the images picked in the move screen. The name must be
 * non-empty after trimming and absent from the shared keywordSet; then MoveCreateGroupTask runs in
 * the background behind a progress view, which refreshData dismisses. initData installs
 * MoveCreateHandler as the screen's handler. The static groupCreated flag is set to false whenever
 * this screen is created, and the move screen resets it and closes when it finds it true.
 */
package com.cx.module.photo.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cx.base.config.DisplayConfig;
import com.cx.base.util.StringUtils;
import com.cx.base.util.ToastUtils;
import com.cx.base.util.TruncatedText;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.ui.search.BaseSearchActivity;
import com.cx.module.services.SearchCommonService;

public class PhotoLoveGroup4MoveCreateActivity extends BaseSearchActivity {
    /**
     * Read and reset by the move screen's onResume.
     */
    public static boolean groupCreated;

    private Button backButton;
    private Button nextButton;

    TextView nameTip;
    EditText nameInput;//标签名称
    TextView subNameTip;
    EditText subNameInput;

    String groupName = null;
    String groupSubName = null;

    /**
     * False when the shared set is null or empty; otherwise an exact, case-sensitive match of the
     * trimmed name against the recorded titles.
     */
    private Boolean isDuplicateName(String name) {
        return PhotoLoveGroupActivity.keywordSet != null && !PhotoLoveGroupActivity.keywordSet.isEmpty() ? PhotoLoveGroupActivity.keywordSet.contains(name) : false;
    }

    private void initInputs() {
        // Opens the soft keyboard on entry and resizes the window around it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initNameInput();
        initSubNameInput();

    }

    private void initSubNameInput() {
        subNameInput = (EditText) findViewById(ViewIds.et_subname);
        subNameTip = (TextView) findViewById(ViewIds.tv_subnameTip);
        if (groupSubName != null) {
            // The counter shows the width measured by truncateByWidth against a limit of 32, while
            // the input keeps the full text.
            TruncatedText tTxt = StringUtils.truncateByWidth(groupSubName, 32);
            subNameInput.setText(groupSubName);
            subNameTip.setText(tTxt.width + "/32");
        } else {
            subNameInput.setText("");
            subNameTip.setText(PhotoResourceIds.love_desc_max);
        }
        subNameInput.addTextChangedListener(new MoveCreateTitleWatcher(this));
    }

    private void initNameInput() {
        nameTip = (TextView) findViewById(ViewIds.tv_nameTip);
        nameInput = (EditText) findViewById(ViewIds.et_name);
        if (groupName != null) {
            // Works like the subtitle field, with a limit of 16.
            TruncatedText tTxt = StringUtils.truncateByWidth(groupName, 16);
            nameInput.setText(groupName);
            nameTip.setText(tTxt.width + "/16");
        } else {
            nameInput.setText("");
            nameTip.setText(PhotoResourceIds.love_label_max);
        }
        nameInput.addTextChangedListener(new MoveCreateLabelWatcher(this));
    }

    private void submitCreate() {
        showProgress();
        // refreshData is what dismisses this progress view.
        runInBackground(new MoveCreateGroupTask(this));
    }

    @Override
    protected void initData() {
        handler = new MoveCreateHandler(this);
    }

    protected void refreshData() {
        dismissProgress();
    }

    /**
     * Empty: the scan started in onCreate is not waited for.
     */
    @Override
    public void onScanFinished() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.btn_back) {
            finish();
        } else if (id == ViewIds.btn_next) {
            if (nameInput != null && subNameInput != null) {
                // Both values are trimmed and kept in fields, so a name of only spaces counts as
                // empty and stray spaces do not hide a duplicate.
                groupName = nameInput.getText().toString().trim();
                groupSubName = subNameInput.getText().toString().trim();
                if (TextUtils.isEmpty(groupName)) {
                    ToastUtils.showToast(context, getString(PhotoResourceIds.enter_label_empty));
                } else {
                    if (isDuplicateName(groupName)) {
                        ToastUtils
                                .showToast(context, getString(PhotoResourceIds.label_duplicate));
                    } else {
                        submitCreate();
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.act_photo_love_move_create);
        // Reset before the selection check, so even a screen that closes at once leaves no stale
        // true behind.
        groupCreated = false;
        if(PhotoLoveGroup4MoveActivity.selectedImages == null || PhotoLoveGroup4MoveActivity.selectedImages.isEmpty())
        {
            finish();
            return;
        }
        SearchCommonService.getInstance().startCommonScan();
        View rl_content = findViewById(ViewIds.relativeLayout1);
        ViewGroup.LayoutParams params = rl_content.getLayoutParams();
        // The content is the screen width minus 60 pixels.
        params.width = DisplayConfig.screenWidthPixels - 60;
        rl_content.setLayoutParams(params);
        backButton = (Button) findViewById(ViewIds.btn_back);
        backButton.setOnClickListener(this);
        nextButton = (Button) findViewById(ViewIds.btn_next);
        nextButton.setOnClickListener(this);

        initInputs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PhotoMainActivity.clearInputMethodLeak(this);
    }

}
