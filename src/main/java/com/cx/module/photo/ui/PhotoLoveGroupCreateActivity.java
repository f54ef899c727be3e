/*
 * Runs a three-step flow for creating a photo group, where each step is a fresh instance of this
 * activity chosen by the "INDEX" intent extra. Step 1 takes a name and a description, step 2
 * chooses between picking photos and picking a date, and step 3 picks a solar or lunar date.
 * Because every step is a separate instance, the name, subtitle, calendar kind and selected date
 * live in public static fields that later steps read. onCreate needs
 * PhotoLoveGroupActivity.selectedGroup and finishes at once without it. Lookups in onScanFinished
 * hand their UI updates back through runOnUiThread, and step 3 saves through a background task.
 */
package com.cx.module.photo.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cx.base.util.ScreenUtil;
import com.cx.base.util.StringUtils;
import com.cx.base.util.ToastUtils;
import com.cx.base.util.TruncatedText;
import com.cx.module.photo.PhotoColors;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.data.group.ImgSearchGroupLoader;
import com.cx.module.photo.db.PhotoSearchDbHelper;
import com.cx.module.photo.ui.search.BaseSearchActivity;
import com.cx.module.photo.view.CheckableTextView;
import com.cx.module.photo.view.NumberPicker;
import com.cx.module.photo.view.NumberPickerValueListener;
import com.cx.module.services.SearchCommonService;
import com.cx.tools.utils.LunarDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

public class PhotoLoveGroupCreateActivity extends BaseSearchActivity implements RadioGroup.OnCheckedChangeListener,
		NumberPickerValueListener {

	/**
	 * Shared across step instances; setupTimeStep resets it to false, and the radio group switches
	 * it.
	 */
	public static boolean isLunarCalendar;
	/**
	 * Seeded from selectedGroup in step 1 and overwritten from the name box when step 1 advances.
	 */
	public static String groupName = null;
	/**
	 * Written by steps 1 and 2 before they start the next screen, then shown as the hint text in
	 * step 3.
	 */
	public static String groupSubtitle = null;

	/**
	 * Full year in solar mode; set to 0 in lunar mode, where only month and day count.
	 */
	public static int selectedYear = -1;

	/**
	 * One-based month (1 to 12), unlike the zero-based Calendar.MONTH used inside the picker code.
	 */
	public static int selectedMonth = -1;

	public static int selectedDay = -1;

	/**
	 * 1, 2 or 3, taken from the "INDEX" extra with 1 as the default; it selects both the layout
	 * section and the onClick and onScanFinished branches.
	 */
	private int currentStep;

	/** 控件 */
	// 第二步：小标题编辑按钮
	private View inlineEditButton;
	// 第一步：名称设置
	EditText nameEdit;
	TextView nameTip;
	EditText subtitleEdit;
	EditText subnameEdit;
	TextView subnameTip;
	private CheckBox yearCheckBox;
	private CheckableTextView selectTab;
	private CheckableTextView timeTab;

	private TextView dateText;
	// 第三步 时间选择

	NumberPicker yearPicker;

	private NumberPicker monthPicker;
	private NumberPicker dayPicker;

	private Button backButton;
	private Button nextButton;
	boolean globalSync;
	private boolean isRetime;
	public final int defaultMode = 1;

	/** 缓存的已有分组名称 */
	private ArrayList<String> existingNames = null;

	// 是否包含年份
	boolean yearEnabled = true;

	// 扫描出的日期数据
	private HashSet<Integer> datesWithYear;
	/**
	 * Filled in onScanFinished for step 3 and read only by updateSelectedState; null means nothing
	 * could be loaded, so every date counts as unavailable.
	 */
	private HashSet<Integer> datesWithoutYear;
	private HashSet<Integer> lunarDates;

	private TextView dateTipText;

	/** 更新日期 */
	final void updateDateDisplay() {
		// Month and day are zero-padded to two digits, so year 2024, month 3, day 5 shows as
		// "2024/03/05", or "03/05" when the year is off.
		String monthStr = null;
		if (selectedMonth > 9) {
			monthStr = selectedMonth + "";
		} else {
			monthStr = "0" + selectedMonth;
		}
		String dayStr = null;
		if (selectedDay > 9) {
			dayStr = selectedDay + "";
		} else {
			dayStr = "0" + selectedDay;
		}

		String showDay = yearEnabled ? selectedYear + "/" + monthStr + "/" + dayStr : monthStr + "/" + dayStr;
		dateText.setText(showDay);
		// Dropping any pending message 1 before posting a new one means a quick run of picker
		// changes yields only one message, 300 ms after the last change.
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(1, 300);

	}

	/** 更新农历日期 */
	private void updateLunarDateDisplay() {
		// The name arrays are indexed from zero, so selectedMonth and selectedDay must be within 1
		// and the array lengths.
		String showDay = com.cx.tools.utils.DateUtils.lunarMonthNames[selectedMonth - 1]
				+ com.cx.tools.utils.DateUtils.lunarDayNames[selectedDay - 1];
		dateText.setText(showDay);
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(1, 300);
	}

	private void submitGroup() {
		// The progress indicator stays up while SaveGroupTask runs off the UI thread.
		showProgress();
		// 添加分组
		runInBackground(new SaveGroupTask(this));
	}

	private void showSubtitle(TextView text) {
		// An empty or null subtitle hides the view instead of leaving a blank line.
		text.setVisibility(TextUtils.isEmpty(groupSubtitle) ? View.GONE : View.VISIBLE);
		text.setText(groupSubtitle);
	}

	private void setDateSelectedState(Boolean b) {
		// The Next button is enabled only when the chosen date matches a scanned tag, so a group
		// cannot be saved on a date without photos.
		if (b) {
			this.dateTipText.setText(PhotoResourceIds.date_selected_suc);
			nextButton.setEnabled(true);
		} else {
			this.dateTipText.setText(PhotoResourceIds.date_selected_fail);
			nextButton.setEnabled(false);
		}

	}

	private void showTitle(String title) {
		TitleBar titleBar = TitleBarFactory.create(this, findViewById(ViewIds.title_content));
		titleBar.setTitle(title);
		titleBar.setBackClickListener(this);
	}

	/**
	 * Exact, case-sensitive match against the cached names first, then against
	 * BaseLoveGroupActivity.keywordSet.
	 */
	private Boolean isNameDuplicate(String name) {
		// A null or empty cache is skipped, so before onScanFinished loads it only keywordSet is
		// checked.
		if (existingNames != null && existingNames.size() > 0) {
			for (String item : existingNames) {
				if (item.equals(name)) {
					return true;
				}
			}
		}
		if (BaseLoveGroupActivity.keywordSet != null && !BaseLoveGroupActivity.keywordSet.isEmpty()) {
			return BaseLoveGroupActivity.keywordSet.contains(name);
		}
		return false;

	}

	/** 选择创建方式步骤 */
	private void setupSelectStep() {

		// Step 2 has no Next button; moving on happens through the two tabs handled in onClick.
		showTitle("选择创建相册方式");
		TextView dateTypes = (TextView) findViewById(ViewIds.tv_dateType);
		dateTypes.setText(PhotoResourceIds.love_photo_tip);
		findViewById(ViewIds.parentStep2).setVisibility(View.VISIBLE);
		setupSubtitleInput();
		selectTab = (CheckableTextView) findViewById(ViewIds.tv_select);
		selectTab.setOnClickListener(this);
		selectTab.setText(PhotoResourceIds.love_create_select);
		timeTab = (CheckableTextView) findViewById(ViewIds.tv_time);
		timeTab.setOnClickListener(this);
		timeTab.setText(PhotoResourceIds.love_create_date);
		nextButton.setVisibility(View.GONE);
		backButton.setText(PhotoResourceIds.cancel);
		backButton.setTextColor(getResources().getColor(PhotoColors.btn_txt_orange));

	}

	/** 时间选择步骤 */
	private void setupTimeStep() {
		// The progress indicator stays up until onScanFinished has loaded the date tags and posts
		// DismissAndRefreshTask.
		showProgress();
		if (!isRetime) {
			nextButton.setText(PhotoResourceIds.love_create_sure);
		} else {
			nextButton.setText(PhotoResourceIds.love_readd_pic);
		}
		showTitle("选择日期");
		findViewById(ViewIds.parentStep3).setVisibility(View.VISIBLE);

		RadioButton nong = (RadioButton) findViewById(ViewIds.tv_nong);
		RadioButton yang = (RadioButton) findViewById(ViewIds.tv_yang);
		// Every entry into step 3 starts in solar mode, whatever mode an earlier visit left
		// behind.
		PhotoLoveGroupCreateActivity.isLunarCalendar = false;// default: solar date
		yang.setChecked(!PhotoLoveGroupCreateActivity.isLunarCalendar);
		nong.setChecked(PhotoLoveGroupCreateActivity.isLunarCalendar);
		((RadioGroup) findViewById(ViewIds.rg_timeType)).setOnCheckedChangeListener(this);
		// Shows the subtitle typed in step 2 above the date pickers.
		TextView tip = (TextView) findViewById(ViewIds.tv_dateTip);
		showSubtitle(tip);

		dateText = (TextView) findViewById(ViewIds.et_time);
		yearCheckBox = (CheckBox) this.findViewById(ViewIds.cb_year);
		yearPicker = (NumberPicker) findViewById(ViewIds.np_year);

		monthPicker = (NumberPicker) findViewById(ViewIds.np_month);

		dayPicker = (NumberPicker) findViewById(ViewIds.np_day);
		dateTipText = (TextView) findViewById(ViewIds.tv_selected_dateTip);

		// The month range is set once here and kept in both modes; the lunar setup only replaces
		// the labels.
		monthPicker.setMaxValue(12);
		monthPicker.setMinValue(1);
		monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

		monthPicker.setOnValueChangedListener(this);
		dayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

		dayPicker.setOnValueChangedListener(this);

		// Always false after the reset above, so the solar pickers are built first.
		if (isLunarCalendar) {
			setupLunarPickers();
		} else {
			setupSolarPickers();
		}

	}

	private void setupSolarPickers() {
		// Labels are cleared before the ranges change, so labels from lunar mode or an older range
		// are not reused.
		monthPicker.setDisplayedValues(null);
		dayPicker.setDisplayedValues(null);

		// A new listener is attached each time solar mode is entered, replacing the previous one.
		yearCheckBox.setOnCheckedChangeListener(new RepeatCheckListener(this));

		Calendar c = Calendar.getInstance();
		String[] monthText = null;
		int oldYear = PhotoLoveGroupCreateActivity.selectedYear;
		int oldMonth = PhotoLoveGroupCreateActivity.selectedMonth - 1;
		int oldDay = PhotoLoveGroupCreateActivity.selectedDay;

		int newYear = c.get(Calendar.YEAR);
		int newMonth = c.get(Calendar.MONTH);
		int newDay = c.get(Calendar.DAY_OF_MONTH);

		// Switching to solar resets the selection to today, dropping any date picked earlier.
		PhotoLoveGroupCreateActivity.selectedYear = newYear;
		PhotoLoveGroupCreateActivity.selectedMonth = newMonth + 1;
		PhotoLoveGroupCreateActivity.selectedDay = newDay;
		// Picker values 1 to 30 map to the years 2000 to 2029 through the labels below; for
		// example, value 25 is 2024.
		yearPicker.setMaxValue(30);
		yearPicker.setMinValue(1);

		String[] textYearItems = new String[30];
		for (int i = 0; i < 30; i++) {
			textYearItems[i] = (i + 2000) + "年";
		}
		yearPicker.setDisplayedValues(textYearItems);
		yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		// Converts the year to its picker value: 2024 - 2000 + 1 = 25.
		yearPicker.setValue(newYear - 2000 + 1);
		yearPicker.setOnValueChangedListener(this);

		monthText = new String[12];
		for (int i = 0; i < 12; i++) {
			monthText[i] = (i + 1) + "月";
		}
		monthPicker.setDisplayedValues(monthText);

		monthPicker.setValue(newMonth + 1);
		// Sized from today's month, so in a 30-day month the day picker offers 1 to 30.
		int maxDay = c.getActualMaximum(Calendar.DATE);// 当前日期的月的天数
		dayPicker.setMaxValue(maxDay);
		dayPicker.setMinValue(1);
		String[] n = null;
		String day_item = "";
		n = new String[maxDay];
		for (int i = 0; i < maxDay; i++) {
			day_item = String.valueOf(i + 1) + "号";
			n[i] = day_item;
		}
		dayPicker.setDisplayedValues(n);
		dayPicker.setValue(newDay);
		updateDateDisplay();
		// Restores the year checkbox to yearEnabled, and the year picker is shown only when it is
		// checked.
		yearCheckBox.setChecked(yearEnabled);
		yearCheckBox.setVisibility(View.VISIBLE);
		yearPicker.setVisibility(yearCheckBox.isChecked() ? View.VISIBLE : View.GONE);

	}

	/**
	 * 刷新当前选中的状态
	 */
	final void updateSelectedState() {
		// Lunar dates and yearless solar dates are looked up by a month-and-day key, while solar
		// dates with a year use a full date key, each in its own set.
		if (PhotoLoveGroupCreateActivity.isLunarCalendar) {// lunar
			if (lunarDates == null) {
				setDateSelectedState(false);
			} else if (lunarDates != null
					&& lunarDates.contains(com.cx.tools.utils.DateUtils.toMonthDayKey(
							PhotoLoveGroupCreateActivity.selectedMonth, PhotoLoveGroupCreateActivity.selectedDay))) {
				setDateSelectedState(true);
			} else {
				setDateSelectedState(false);
			}
		} else {// solar
			if (this.yearEnabled) {
				// A null set disables Next and shows the failure tip.
				if (datesWithYear == null) {
					setDateSelectedState(false);
				} else if (datesWithYear != null
						&& datesWithYear.contains(com.cx.tools.utils.DateUtils.toDateKey(PhotoLoveGroupCreateActivity.selectedYear,
								PhotoLoveGroupCreateActivity.selectedMonth, PhotoLoveGroupCreateActivity.selectedDay))) {
					setDateSelectedState(true);
				} else {
					setDateSelectedState(false);
				}
			} else {
				if (datesWithoutYear == null) {
					setDateSelectedState(false);
				} else if (datesWithoutYear != null
						&& datesWithoutYear.contains(com.cx.tools.utils.DateUtils.toMonthDayKey(
								PhotoLoveGroupCreateActivity.selectedMonth, PhotoLoveGroupCreateActivity.selectedDay))) {
					setDateSelectedState(true);
				} else {
					setDateSelectedState(false);
				}
			}
		}

	}

	private void setupLunarPickers() {

		// Lunar selection ignores the year, so the year picker and its checkbox are hidden.
		yearPicker.setVisibility(View.GONE);
		yearCheckBox.setVisibility(View.GONE);
		monthPicker.setDisplayedValues(null);
		dayPicker.setDisplayedValues(null);

		LunarDate today = new LunarDate(new Date());
		// Today is converted to lunar month and day, and the year is zeroed because lunar tags
		// carry no year.
		PhotoLoveGroupCreateActivity.selectedYear = 0;
		PhotoLoveGroupCreateActivity.selectedMonth = today.getMonth();
		PhotoLoveGroupCreateActivity.selectedDay = today.getDay();

		dayPicker.setMaxValue(com.cx.tools.utils.DateUtils.lunarMonthNames.length);
		dayPicker.setMinValue(1);
		monthPicker.setDisplayedValues(com.cx.tools.utils.DateUtils.lunarMonthNames);
		monthPicker.setValue(PhotoLoveGroupCreateActivity.selectedMonth);

		// This second range setting replaces the one above, so the day picker spans the lunar day
		// names.
		dayPicker.setMaxValue(com.cx.tools.utils.DateUtils.lunarDayNames.length);
		dayPicker.setMinValue(1);
		dayPicker.setDisplayedValues(com.cx.tools.utils.DateUtils.lunarDayNames);
		dayPicker.setValue(PhotoLoveGroupCreateActivity.selectedDay);
		// Lunar mode uses its own display, showing month and day names instead of numbers.
		updateLunarDateDisplay();

	}

	private void setupCreateStep() {
		showProgress();
		// Opens the keyboard and resizes the window so the name box stays visible while typing.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		showTitle("新建");
		findViewById(ViewIds.parentStep1).setVisibility(View.VISIBLE);
		setupNameInput();
		setupSubnameInput();
	}

	/** 开启小标题编辑 */
	private void setupSubtitleInput() {
		// The subtitle box starts with the text kept from step 1, and the button beside it and a
		// text watcher are connected here.
		subtitleEdit = (EditText) findViewById(ViewIds.tv_sub_title);
		subtitleEdit.setText(groupSubtitle);
		updateSubtitleHint();
		inlineEditButton = findViewById(ViewIds.ib_inlineEdit);
		inlineEditButton.setOnClickListener(new TitleFocusListener(this));
		subtitleEdit.addTextChangedListener(new CreateTitleWatcher(this));
	}

	/**
	 * The hint shows only while the box is empty, so it never overlaps typed text.
	 */
	final void updateSubtitleHint() {
		if (!TextUtils.isEmpty(subtitleEdit.getText())) {
			subtitleEdit.setHint("");
		} else {
			subtitleEdit.setHint(PhotoResourceIds.enter_sublabel_tip);
		}
	}

	private void setupSubnameInput() {
		subnameEdit = (EditText) findViewById(ViewIds.et_subname);
		subnameTip = (TextView) findViewById(ViewIds.tv_subnameTip);

		if (groupSubtitle != null) {
			// The counter shows the display width reported by StringUtils against a limit of 32;
			// for example, a width of 10 reads "10/32".
			TruncatedText subnameCache = StringUtils.truncateByWidth(groupSubtitle, 32);
			subnameEdit.setText(groupSubtitle);
			subnameTip.setText(subnameCache.width + "/32");
		} else {
			subnameEdit.setText("");
			subnameTip.setText(PhotoResourceIds.love_desc_max);
		}

		subnameEdit.addTextChangedListener(new CreateDescWatcher(this));
	}

	private void setupNameInput() {
		nameTip = (TextView) findViewById(ViewIds.tv_nameTip);
		nameEdit = (EditText) findViewById(ViewIds.et_name);
		if (groupName != null) {
			// Same width counter as the description, with a limit of 16.
			TruncatedText nameCache = StringUtils.truncateByWidth(groupName, 16);
			nameEdit.setText(groupName);
			nameTip.setText(nameCache.width + "/16");
		} else {
			nameEdit.setText("");
			nameTip.setText(PhotoResourceIds.love_label_max);
		}

		nameEdit.addTextChangedListener(new CreateLabelWatcher(this));

	}

	@Override
	protected void initData() {
		// Created before any step runs; the date displays post message 1 to it.
		handler = new CreateResultHandler(this);
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

		// In solar mode the date comes from all three pickers; in lunar mode the raw month and day
		// values are used directly.
		if (!isLunarCalendar) {
			// pick
			int pickedYears = 2000 + yearPicker.getValue() - 1;
			// Kept zero-based for Calendar.MONTH, then turned back to one-based when stored.
			int pickedMonth = monthPicker.getValue() - 1;
			int pickedDay = dayPicker.getValue();
			// changed pickedMonth
			if (picker == monthPicker || picker == yearPicker) {
				// The days in the month are recomputed only when the month or year changed, since
				// a day change cannot alter the range.
				Calendar newCal = Calendar.getInstance();
				newCal.set(Calendar.YEAR, pickedYears);
				newCal.set(Calendar.MONTH, pickedMonth);
				int maxDay = newCal.getActualMaximum(Calendar.DATE);
				// For example, going from January (31 days) to February 2023 (28 days) rebuilds
				// the day list with 28 entries.
				if (maxDay != dayPicker.getMaxValue()) {
					// reset dayPickerview
					dayPicker.setDisplayedValues(null);
					dayPicker.setMaxValue(maxDay);
					dayPicker.setMinValue(1);
					String[] n = null;
					String day_item = "";
					n = new String[maxDay];
					for (int i = 0; i < maxDay; i++) {
						day_item = String.valueOf(i + 1) + "日";
						n[i] = day_item;
					}
					dayPicker.setDisplayedValues(n);
					// A day beyond the new maximum drops to 1 instead of the last day, so 31
					// becomes 1 in February.
					pickedDay = pickedDay > maxDay ? 1 : pickedDay;
					dayPicker.setValue(pickedDay);
					pickedDay = dayPicker.getValue();// day changed
				}
			}
			// The statics are updated on every change, so a later step or a mode switch sees the
			// latest choice.
			PhotoLoveGroupCreateActivity.selectedYear = pickedYears;
			PhotoLoveGroupCreateActivity.selectedMonth = pickedMonth + 1;
			PhotoLoveGroupCreateActivity.selectedDay = pickedDay;
			this.updateDateDisplay();
		} else {
			PhotoLoveGroupCreateActivity.selectedMonth = monthPicker.getValue();
			PhotoLoveGroupCreateActivity.selectedDay = dayPicker.getValue();
			updateLunarDateDisplay();
		}

	}

	@Override
	protected void handleSearchCancel() {
		dismissProgress();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Masking removes the pointer index, so multi-touch down events compare equal to
		// ACTION_DOWN as well.
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		boolean result = false;
		// A press outside the subtitle box while it is editable ends editing.
		if (subtitleEdit != null && subtitleEdit.isEnabled() && action == MotionEvent.ACTION_DOWN
				&& !ScreenUtil.isTouchInView(subtitleEdit, ev)) {
			subtitleEdit.setEnabled(false);
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// 隐藏软键盘
			imm.hideSoftInputFromWindow(subtitleEdit.getWindowToken(), 0);
			subtitleEdit.clearFocus();
			// The event is consumed and never dispatched, so the tap that closes the keyboard does
			// not also trigger the view under it.
			result = true;
		} else {
			result = super.dispatchTouchEvent(ev);
		}

		return result;

	}

	@Override
	protected void onLoadRequested() {

		// Steps 1 and 2 call onScanFinished directly instead of taking the inherited load path.
		if (currentStep == 1 || currentStep == 2) {
			onScanFinished();
		} else {
			super.onLoadRequested();
		}

	}

	/** 获取标签 */
	@Override
	public void onScanFinished() {
		// 如果当前是日期步骤，那么从标签库中读取
		if (currentStep == 3 && initialized) {
			// The flag is cleared first, so the date tags load only once per initialization even
			// if more scan callbacks arrive.
			initialized = false;
			Pair<HashSet<Integer>, HashSet<Integer>> result = PhotoSearchDbHelper.getInstance()
					.queryDayAndMonthTags();

			// A null pair clears both solar sets, so updateSelectedState disables Next for every
			// solar date.
			if (result == null) {
				datesWithYear = null;
				datesWithoutYear = null;
			} else {

				datesWithYear = result.first;
				datesWithoutYear = result.second;
			}
			lunarDates = PhotoSearchDbHelper.getInstance().queryLunarTagIds();
			// Dismissing the progress and refreshing the selection happen on the UI thread, after
			// the sets are assigned.
			runOnUiThread(new DismissAndRefreshTask(this));
		} else {
			if (currentStep == 1) {
				// Caches the names that isNameDuplicate checks; step 2 loads nothing.
				existingNames = new ImgSearchGroupLoader().getGroupNames();

				runOnUiThread(new DismissProgressTask(this));

			}
		}

	}

	@Override
	public void onBackPressed() {
		// Only this step closes, so the previous step instance, with its own state, is shown
		// again.
		finish();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == ViewIds.tv_nong) { // 农历
			PhotoLoveGroupCreateActivity.isLunarCalendar = true;
			setupLunarPickers();
		} else {// yang

			PhotoLoveGroupCreateActivity.isLunarCalendar = false;
			setupSolarPickers();
		}

	}

	@Override
	public void onClick(View v) {
		// Clicks that arrive while the activity is closing are ignored.
		if (isFinishing())
			return;
		int id = v.getId();
		if (id == ViewIds.back || id == ViewIds.btn_back) {
			// 返回
			onBackPressed();
		} else if (id == ViewIds.btn_next) {
			switch (currentStep) {
			case 1: {
				if (nameEdit != null && subnameEdit != null) {
					String name = nameEdit.getText().toString();
					// Names made only of whitespace count as empty.
					if (!TextUtils.isEmpty(name) && name.trim().length() != 0) {
						// The check uses the raw text, so names that differ only by spaces or case
						// are not treated as duplicates.
						if (isNameDuplicate(name)) {
							ToastUtils.showToast(context, getString(PhotoResourceIds.label_duplicate));
							return;
						}

						// Saved to the statics before step 2 starts, because the new instance
						// reads them instead of intent extras.
						PhotoLoveGroupCreateActivity.groupName = nameEdit.getText().toString();
						PhotoLoveGroupCreateActivity.groupSubtitle = subnameEdit.getText().toString();
						Intent i = new Intent(this, PhotoLoveGroupCreateActivity.class);
						i.putExtra("INDEX", currentStep + 1);

						startActivity(i);
						return;
					} else {
						ToastUtils.showToast(context, getString(PhotoResourceIds.enter_label_empty));
						return;
					}

				}

				break;
			}

			// Step 3 is the only step whose Next button saves.
			case 3: {
				submitGroup();
				break;
			}
			}

		} else if (id == ViewIds.tv_select) {
			// Returns to the group list if selectedGroup was cleared while this step was open.
			if (PhotoLoveGroupActivity.selectedGroup == null) {
				finish();
				return;
			}

			// Copies the edited subtitle, together with the name from step 1, into selectedGroup
			// before opening photo selection.
			PhotoLoveGroupCreateActivity.groupSubtitle = subtitleEdit.getText().toString();
			Intent i = new Intent(this, PhotoLoveSelectActivity.class);
			i.putExtra("showType", 1);
			PhotoLoveGroupActivity.selectedGroup.title = PhotoLoveGroupCreateActivity.groupName;
			PhotoLoveGroupActivity.selectedGroup.subTitle = PhotoLoveGroupCreateActivity.groupSubtitle;
			startActivity(i);
		} else if (id == ViewIds.tv_time) {

			PhotoLoveGroupCreateActivity.groupSubtitle = subtitleEdit.getText().toString();
			Intent i = new Intent(this, PhotoLoveGroupCreateActivity.class);
			// Skips straight to the date step; the subtitle travels through the static field.
			i.putExtra("INDEX", 3);
			startActivity(i);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.act_photo_love_create);
		// Every step needs selectedGroup, so without it the activity finishes before any view is
		// set up.
		if (PhotoLoveGroupActivity.selectedGroup == null) {
			finish();
			return;
		}
		SearchCommonService.getInstance().startCommonScan();
		backButton = (Button) findViewById(ViewIds.btn_back);
		backButton.setOnClickListener(this);

		nextButton = (Button) findViewById(ViewIds.btn_next);
		nextButton.setOnClickListener(this);
		Intent inner = getIntent();
		// A missing extra means step 1, as used on first entry.
		currentStep = inner.getIntExtra("INDEX", 1);
		isRetime = inner.getBooleanExtra("isRetime", false);

		switch (currentStep) {
		case 1:
			// Step 1 seeds the shared statics from the selected group, so later steps start from
			// its current title and subtitle.
			groupName = PhotoLoveGroupActivity.selectedGroup.title;
			groupSubtitle = PhotoLoveGroupActivity.selectedGroup.subTitle;
			setupCreateStep();
			break;

		case 2:
			setupSelectStep();
			break;

		case 3:

			// The globalSync preference is read only on the date step.
			SharedPreferences sp = getSharedPreferences("pref_location", Context.MODE_PRIVATE);
			globalSync = sp.getBoolean("globalSync", false);
			setupTimeStep();
			break;

		}

	}

}
