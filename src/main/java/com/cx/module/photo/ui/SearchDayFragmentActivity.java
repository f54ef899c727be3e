/*
 * Hosts a search-by-day screen that flips between two fragments in one container: a day fragment
 * that supports image selection, and a time-axis fragment. The right title button calls
 * switchFragment, which flips tableMode and shows one fragment while hiding the other, creating
 * each on first use. The select button, shown only in day mode, asks the day fragment to enter or
 * leave select mode, and the title and buttons change only if it accepts. updateTitleCount puts
 * the selected count in the title while in select mode, and back leaves select mode before closing
 * the screen.
 */
package com.cx.module.photo.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cx.base.CXFragmentActivity;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;

public class SearchDayFragmentActivity extends CXFragmentActivity implements View.OnClickListener {

    public TitleBar titleBar ;
	private View titleContainer;
	/**
	 * 是否选择图片模式
	 */
	private boolean selectMode;
	/**
	 * whether the day fragment is shown
	 */
	private boolean tableMode;
	private TextView rightButton;
	private TextView selectButton;
	private PhotoFragmentByDay dayFragment;
	private SearchGroupFragment timeAxisFragment;
	/**
	 * Adapters built with this activity, so the day fragment can call back into it; all three are
	 * handed to the day fragment when it is created.
	 */
	private PhotoActionCallback selectCallback = new SearchDayCallbackAdapter(this);
	private CountProvider dayCallback = new SearchDayMenuCallbackAdapter(this);
	private DoneCallback countCallback= new SearchDayBackCallbackAdapter(this);
	
	
	/**
	 * switchFragment runs while tableMode is still false, so the first view shown is the day
	 * fragment. hideSelectButtons must come after it, because switchFragment makes the select
	 * button visible.
	 */
	private void initViews() {
		titleContainer = findViewById(ViewIds.title_content );
		titleBar =TitleBarFactory.create(context, titleContainer);
        titleBar.setTitle(getString(PhotoResourceIds.search_by_day));
        titleBar.setBackClickListener(this);
		rightButton = (TextView) findViewById(ViewIds.tvRight );
		selectButton = (TextView) findViewById(ViewIds.tvSelect);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
		selectButton.setOnClickListener(this);
		switchFragment();
		hideSelectButtons();
	}
	/**
	 * State and UI change only when the day fragment accepts the toggle; dayFragment exists
	 * because initViews opens day mode first. Leaving select mode restores the plain title and the
	 * switch button, while entering it hides the switch button and shows the select title.
	 */
	final void toggleSelectMode() {
		if(dayFragment.toggleSelectMode()){
			if(selectMode){
				//switch to unselect
				rightButton.setVisibility(View.VISIBLE);
                titleBar.setTitle(getString(PhotoResourceIds.search_by_day));
				selectButton.setText(PhotoResourceIds.switch_text_select);
			}else{
				//switch to edit 
				rightButton.setVisibility(View.GONE);
                titleBar.setTitleRes(PhotoResourceIds.search_from_day);
				selectButton.setText(PhotoResourceIds.switch_text_cancel);
			}
			selectMode = !selectMode;
		}
	}
	/**
	 * show bar buttons
	 */
	final void showSelectButtons() {
		rightButton.setVisibility(View.VISIBLE);
		selectButton.setVisibility(View.VISIBLE);
	}
	/**
	 * hide bar buttons
	 */
	final void hideSelectButtons() {
		rightButton.setVisibility(View.GONE);
		selectButton.setVisibility(View.GONE);
	}
	
	/**
	 * Each fragment is added once, under a tag taken from its string resource, and is later only
	 * shown or hidden, so it is not rebuilt on each switch. commitAllowingStateLoss lets the
	 * commit go through even after the activity's state has been saved, though the change may then
	 * be lost if the activity is restored.
	 */
	public void switchFragment(){
		tableMode = !tableMode;
        if(tableMode){
            rightButton.setText(PhotoResourceIds.switch_fragment_table);
            selectButton.setVisibility(View.VISIBLE);
            // This only changes the title when selectMode is on.
            updateTitleCount();
            final String tag = getString(PhotoResourceIds.switch_fragment_table);
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            if(dayFragment == null){
                dayFragment = new PhotoFragmentByDay();
                dayFragment.setDisplayConfig(dayCallback);
                dayFragment.setStateListener(this.selectCallback);
                dayFragment.setCallback(countCallback);
                trans.add(ViewIds.fl_search_container, dayFragment, tag);
            }else{
                trans.show(dayFragment);
            }
            if(timeAxisFragment!=null){
                trans.hide(timeAxisFragment);
            }
            trans.commitAllowingStateLoss();
        }else{
            rightButton.setText(PhotoResourceIds.switch_fragment_time_axis);
            titleBar.setTitle(getString(PhotoResourceIds.search_by_day));
            // INVISIBLE rather than GONE keeps the button's space in the title bar.
            selectButton.setVisibility(View.INVISIBLE);
            final String tag = getString(PhotoResourceIds.switch_fragment_time_axis);
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            if(timeAxisFragment == null){
                timeAxisFragment = new SearchGroupFragment();
                trans.add(ViewIds.fl_search_container, timeAxisFragment, tag);
            }else{
                trans.show(timeAxisFragment);
            }
            if(dayFragment!=null){
                trans.hide(dayFragment);
            }
            trans.commitAllowingStateLoss();
            
            
            
        }
    }
    /**
     * With 0 selected the title is the plain day-select title; otherwise the count is formatted
     * into its string, e.g. 4 selected passes 4 as the argument.
     */
    public void updateTitleCount(){
        if(selectMode){
            // in menu select mode  
            if(dayFragment!=null){
                int selected =dayFragment.getSelectedCount();
                if(0==selected){
                    titleBar.setTitle(getString(PhotoResourceIds.search_from_day));
                }else{
                    String selectCountText = this.getString(PhotoResourceIds.seach_count_from_day,selected);
                    titleBar.setTitle(selectCountText);
                }
            }
        }
    }
    
    @Override
    public void onBackPressed() {
    	//back-----exit the select mode or finish current Activity
    	if(tableMode){
    		// In day mode, a back press during select mode only leaves select mode and a second
    		// press closes the screen; in time-axis mode back closes it at once.
    		if(selectMode){
    			//cancel select mode
    			toggleSelectMode();
    		}else{
    			finish();
    		}
    	}else{
    		finish();
    	}
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_search_day);
        initViews();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
	@Override
	public  void onClick(View v) {
		if(v.getId()==ViewIds.tvRight ){
			switchFragment();
		}else if(v.getId()==ViewIds.tvSelect ){
			toggleSelectMode();
		}else if(v.getId()==ViewIds.back){
			// The title back button goes through onBackPressed, so it behaves like the system back
			// key.
			onBackPressed();
		}
	}
    
}
