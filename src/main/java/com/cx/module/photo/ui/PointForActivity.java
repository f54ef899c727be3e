/*
 * Shows a screen of rules and FAQ whose content depends on two intent extras. A boolean decides
 * whether the four rule lines are filled in or hidden. A "from" value of GestureFragment swaps the
 * FAQ text for gesture help and reveals two more question pairs. The title bar's back button
 * closes the screen.
 */
package com.cx.module.photo.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.cx.base.CXActivity;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.tools.utils.PhoneInfoHelper;

/**
 * 赚取积分说明
 */
public class PointForActivity extends CXActivity implements View.OnClickListener {
    private View titleView;
    private TitleBar titleBar;
    private String source;			//源页面

    /**
     * Only the title bar's back button is given this listener, so only the back id is handled.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.setting_point_for_layout);
        titleView = findViewById(ViewIds.title_content);
        titleBar =TitleBarFactory.create(context, titleView);
        titleBar.setTitleRes(PhotoResourceIds.tidy_rule);
        titleBar.setBackClickListener(this);
        
        //上个页面传过来的值决定展示不展示积分 
        source = getIntent().getStringExtra("from");
        // A missing extra reads as false, so the rule lines stay hidden unless the caller asks for
        // them.
        boolean isShowPointTips = getIntent().getBooleanExtra("key_show_integral", false);
        // Each rule string is a format with one number argument, rendered through Html.fromHtml so
        // markup in the resource shows as styled text.
        if(isShowPointTips){
        	((TextView)findViewById(ViewIds.tv_screen_shot)).setText(Html.fromHtml(this.context.getString(PhotoResourceIds.point_for_rule_des_screen_shot, 2)));
            ((TextView)findViewById(ViewIds.tv_useless)).setText(Html.fromHtml(this.context.getString(PhotoResourceIds.point_for_rule_des_useless, 1)));
            ((TextView)findViewById(ViewIds.tv_similar)).setText(Html.fromHtml(this.context.getString(PhotoResourceIds.point_for_rule_des_similar, 3)));
            ((TextView)findViewById(ViewIds.tv_lost_weight)).setText(Html.fromHtml(this.context.getString(PhotoResourceIds.point_for_rule_des_lost_weight, 5)));
            
        }else{
        	// Hides the section title together with all four rule lines.
        	findViewById(ViewIds.tv_integral_title).setVisibility(View.GONE);
        	findViewById(ViewIds.tv_screen_shot).setVisibility(View.GONE);
        	findViewById(ViewIds.tv_useless).setVisibility(View.GONE);
        	findViewById(ViewIds.tv_similar).setVisibility(View.GONE);
        	findViewById(ViewIds.tv_lost_weight).setVisibility(View.GONE);
        }
        
        //来自手势的帮助
        if(!PhoneInfoHelper.isEmptyText(source) && source.equals("GestureFragment")){
        	((TextView)findViewById(ViewIds.tv_faq_title1)).setText(PhotoResourceIds.gesture_question_1);
        	((TextView)findViewById(ViewIds.tv_faq_content1)).setText(PhotoResourceIds.gesture_answer_1);
        	// Reached only when the "from" extra is exactly GestureFragment; the emptiness test
        	// runs first, so a missing extra never reaches equals. The first FAQ pair gets gesture
        	// text, and pairs two and three, made visible here, get the rest.
        	findViewById(ViewIds.tv_faq_title2).setVisibility(View.VISIBLE);
        	((TextView)findViewById(ViewIds.tv_faq_title2)).setText(PhotoResourceIds.gesture_question_2);
        	findViewById(ViewIds.tv_faq_content2).setVisibility(View.VISIBLE);
        	((TextView)findViewById(ViewIds.tv_faq_content2)).setText(PhotoResourceIds.gesture_answer_2);
        	findViewById(ViewIds.tv_faq_title3).setVisibility(View.VISIBLE);
        	((TextView)findViewById(ViewIds.tv_faq_title3)).setText(PhotoResourceIds.gesture_question_3);
        	findViewById(ViewIds.tv_faq_content3).setVisibility(View.VISIBLE);
        	((TextView)findViewById(ViewIds.tv_faq_content3)).setText(PhotoResourceIds.gesture_answer_3);
        }
    }
    
    
    /**
     * Both lifecycle hooks only call through to the base class.
     */
    @Override
    protected void onPause() {
    	super.onPause();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    }

}
