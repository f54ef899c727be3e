/*
 * Shared base for the join-group and create-group screens: onCreate inflates one layout, binds
 * four input slots, a help button and a slide-in keypad, and prepares two translationY animators
 * for the keypad. The four-slot input state (inputBuffer, inputIndex and the paired text and image
 * lists) is package-private, and resetInput clears it. Subclasses decide what happens with a
 * finished code in onPasswordEntered. startDownload records master status and the device suffix on
 * the shared HuanjiSdkHandler, then opens the download screen.
 */
package com.cx.photo.f2f.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cx.module.hotspot.HuanjiSdkHandler;
import com.nineoldandroids.animation.ObjectAnimator;
import com.cx.module.huanji.session.ConnectMode;
import com.cx.photo.f2f.DrawableResources;
import com.cx.photo.f2f.LayoutIds;
import com.cx.photo.f2f.F2fStringIds;
import com.cx.photo.f2f.ViewIds;
import com.cx.photo.f2f.ui.adapter.KeyboardAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 加群/创建 共用
 */
public abstract class CommentShareActivity extends F2fBaseActivity implements View.OnClickListener {
	protected TextView tipsText;
	private ObjectAnimator hideAnimator;
	private ObjectAnimator showAnimator;
	/**
	 * Starts true because the keypad is laid out in place. showKeyboard only runs when this is
	 * true and hideKeyboard only when it is false, so the same animation cannot be started twice
	 * in a row.
	 */
	private boolean keyboardVisible = true;
	/**
	 * Filled by initViews in slot order 1 to 4, so index i here and index i in inputImages refer
	 * to the same slot; resetInput depends on both lists having the same size.
	 */
	List<TextView> inputTexts = new ArrayList<TextView>();
	List<ImageView> inputImages = new ArrayList<ImageView>();
	StringBuilder inputBuffer = new StringBuilder();
	int inputIndex;
	private View keyboardView;
	public HuanjiSdkHandler shareManager;

	/**
	 * 加群/创建页面 初始化相同的view
	 */
	private void initViews() {
		ImageView rightBtn = (ImageView) findViewById(ViewIds.right_btn4);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setImageResource(DrawableResources.f2f_help_icon);
		rightBtn.setOnClickListener(this);
		ImageView closeBtn = (ImageView) findViewById(ViewIds.close_keybord_btn);
		closeBtn.setOnClickListener(this);
		tipsText = (TextView) findViewById(ViewIds.tips_tv);
		LinearLayout layout = (LinearLayout) findViewById(ViewIds.input_lay);
		layout.setOnClickListener(this);
		TextView inputTv1 = (TextView) findViewById(ViewIds.input_tv1);
		TextView inputTv2 = (TextView) findViewById(ViewIds.input_tv2);
		TextView inputTv3 = (TextView) findViewById(ViewIds.input_tv3);
		TextView inputTv4 = (TextView) findViewById(ViewIds.input_tv4);
		ImageView inputImg1 = (ImageView) findViewById(ViewIds.input_img1);
		ImageView inputImg2 = (ImageView) findViewById(ViewIds.input_img2);
		ImageView inputImg3 = (ImageView) findViewById(ViewIds.input_img3);
		ImageView inputImg4 = (ImageView) findViewById(ViewIds.input_img4);
		inputImages.add(inputImg1);
		inputImages.add(inputImg2);
		inputImages.add(inputImg3);
		inputImages.add(inputImg4);
		inputTexts.add(inputTv1);
		inputTexts.add(inputTv2);
		inputTexts.add(inputTv3);
		inputTexts.add(inputTv4);
	}

	/**
	 * 键盘向下移出
	 */
	private void showKeyboard() {
		// Slides the keypad down by its own height: a 600 px keypad animates translationY from 0
		// to 600. The end value is read here because the height is not yet known when
		// initAnimators runs.
		if (keyboardVisible && null != showAnimator) {
			keyboardVisible = false;
			if (null != keyboardView) {
				showAnimator.setFloatValues(new float[] { 0, keyboardView.getHeight() });
			}
			showAnimator.start();
		}
	}

	/**
	 * 键盘向上移回
	 */
	private void hideKeyboard() {
		if (!keyboardVisible && null != hideAnimator) {
			keyboardVisible = true;
			// The reverse of showKeyboard, animating from the current height back to 0 so the
			// keypad returns to its laid-out position.
			hideAnimator.setFloatValues(new float[] { keyboardView.getHeight(), 0 });
			hideAnimator.start();
		}
	}

	/**
	 * 初始化键盘布局
	 */
	private void initKeyboard() {
		ImageView closeBtn = (ImageView) findViewById(ViewIds.close_keybord_btn);
		closeBtn.setOnClickListener(this);
		// Must be found before initAnimators runs, because it is the animation target there.
		keyboardView = findViewById(ViewIds.keybord_view);
		GridView keyboardGrid = (GridView) findViewById(ViewIds.keybord_grid);
		keyboardGrid.setAdapter(new KeyboardAdapter(this, LayoutIds.keybord_item));
		keyboardGrid.setOnItemClickListener(new PinPadItemListener(this));

	}

	/**
	 * 初始化增量变化的动画
	 */
	private void initAnimators() {
		// The 0 to 0 values are placeholders; showKeyboard and hideKeyboard set the real range
		// from the keypad height just before each start.
		showAnimator = ObjectAnimator.ofFloat(keyboardView, "translationY", new float[] { 0, 0 });
		showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		showAnimator.setDuration(300);
		hideAnimator = ObjectAnimator.ofFloat(keyboardView, "translationY", new float[] { 0, 0 });
		hideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		hideAnimator.setDuration(300);
	}

	/**
	 * 重置应该变化的view
	 */
	public void resetInput() {
		// Shows every placeholder image and hides every digit text, so all four slots look empty
		// again.
		for (int i = 0; i < inputImages.size(); i++) {
			inputImages.get(i).setVisibility(View.VISIBLE);
			inputTexts.get(i).setVisibility(View.GONE);
		}
		if (inputBuffer != null) {
			// StringBuilder.delete treats an end index past the length as the end, so this clears
			// the whole buffer.
			inputBuffer.delete(0, inputBuffer.length() + 1);
		}
		inputIndex = 0;

	}

	public abstract void onPasswordEntered(String input);

	public void startDownload(boolean local, String groupName, String deviceIndex) {
		// The join flow passes false here, which marks this device as not the group master.
		shareManager.isGroupMaster = local;
		shareManager.setDeviceNameSuffix(groupName, deviceIndex);
		this.startActivity(new Intent(CommentShareActivity.this, F2fDownloadImgActivity.class));
		// Access point scanning stops once the download screen has been launched.
		shareManager.stopApScan();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The close button slides the keypad away and tapping the input row brings it back. A
		// subclass that overrides onClick calls super first so that these still apply.
		if (id == ViewIds.close_keybord_btn) {
			showKeyboard();
		} else if (id == ViewIds.input_lay) {
			hideKeyboard();
		} else if (id == ViewIds.right_btn4) {
			startActivity(new Intent(CommentShareActivity.this, F2fHelpActivity.class));
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews and initKeyboard look up their views.
		// initAnimators must follow initKeyboard so that keyboardView is already assigned.
		setContentView(LayoutIds.comment_share_view);
		shareManager = HuanjiSdkHandler.getInstance(this);
		shareManager.setOnLineType(ConnectMode.F2F);
		shareManager.incrementTransType();
		initViews();
		initTitleBar(getString(F2fStringIds.f2f_main_title));
		initKeyboard();
		initAnimators();
	}

}
