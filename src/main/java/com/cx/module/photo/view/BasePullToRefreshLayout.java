/*
 * Pull-to-refresh container that expects three children in order: header, content and footer, with
 * the content implementing ScrollableChild. dispatchTouchEvent turns vertical drags into
 * pullDistance (positive, pulling down) or footerOffset (negative, pulling up), scaled by a
 * damping factor. onLayout shifts all three children by the sum of those two values. Passing the
 * header or footer height moves the state from NONE to PULL or PULL_UP, and releasing there starts
 * REFRESHING or LOADING and calls the PullListener. The caller ends that phase with finishRefresh.
 */
package com.cx.module.photo.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.module.photo.AnimRes;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;

public class BasePullToRefreshLayout extends RelativeLayout {
	/**
	 * Started by scheduleScroll and cancelled on each ACTION_DOWN, so a new touch halts a running
	 * timer.
	 */
	PeriodicTimer scroller;

	// 刷新状态常量
	final static int NONE = 0;
	/**
	 * PULL and PULL_UP mean the drag is past the trigger height and a release will start
	 * REFRESHING or LOADING. DONE is set by finishRefresh and returns to NONE on the next drag
	 * that stays within the trigger height.
	 */
	final static int PULL = 1;//将要释放
	final static int PULL_UP = 3;
	final static int REFRESHING = 2;
	final static int LOADING = 4;
	final static int DONE = 5;

	int state = NONE;

	// ================UI================
	/**
	 * 下拉刷新视图
	 */
	private View headerView;
	/**
	 * 上拉出现的视图
	 */
	private View footerView;
	/**
	 * 下拉的时候 箭头
	 */
	View pullIcon;
	/**
	 * 下拉的时候 文字
	 */
	private TextView stateText;
	/**
	 * 刷新时的进度条
	 */
	private View refreshingIcon;
	private View stateIcon;
	/**
	 * 内容视图
	 */
	private View contentView;
	/**
	 * 上拉上来的时候，显示 箭头
	 */
	View pullupIcon;
	private TextView loadstateText;
	private View loadingIcon;
	private View loadstateIcon;
	// ================/UI================

	// ================动画================
	private RotateAnimation reverseAnim;
	private RotateAnimation rotateAnim;
	// ==================================

	// ================事件================
	/**
	 * 第一根手指点击点的 y坐标
	 */
	private float touchDownY;
	/**
	 * 上次的y坐标
	 */
	private float lastY;
	/**
	 * 多点触控状态
	 */
	private int multiTouchState;
	/**
	 * 下拉距离
	 */
	public float pullDistance = 0f;
	public float cancelThreshold = 8f;
	/**
	 * 上拉距离
	 */
	float footerOffset = 0f;
	/**
	 * 头部高度
	 */
	float headerTriggerDistance = 200f;
	/**
	 * 尾部高度
	 */
	float footerTriggerDistance = 200f;
	/**
	 * Guards the one-time child lookup in onLayout; until that runs, the header and footer views
	 * are unbound.
	 */
	private boolean initialized = false;
	/**
	 * Set when the user drags while a refresh or load is running, and cleared on a release past
	 * either trigger height.
	 */
	boolean triggered = false;// 是否已经 释放
	// ==================================

	private PullListener refreshListener;
	// ==================================

	/* 阻尼因子，下拉和上拉都会根据这个参数进行阻尼 */
	private float dampingFactor = 2f;

	/* 是否可以下拉 */
	private boolean canPullDown = true;

	/* 是否可以上拉 */
	private boolean canPullUp = true;

	/* 是否可用 */
	private boolean enabled = true;

	public BasePullToRefreshLayout(Context context) {
		super(context);
		initAnimations(context);
	}

	public BasePullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAnimations(context);
	}

	public BasePullToRefreshLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initAnimations(context);
	}

	/**
	 * 开始 定时 回拉
	 */
	final void scheduleScroll() {
		scroller.start(5);
	}

	/**
	 * Field initializers run before constructor bodies, so this handler already exists when
	 * initAnimations passes it to the PeriodicTimer.
	 */
	Handler handler = new RefreshHandler(this);

	/*
	 * 初始化
	 */
	private void initAnimations(Context context) {
		// 创建timer
		scroller = new PeriodicTimer(handler);
		// 翻转
		reverseAnim = (RotateAnimation) AnimationUtils.loadAnimation(context,
				AnimRes.reverse_anim);
		// 旋转
		rotateAnim = (RotateAnimation) AnimationUtils.loadAnimation(context,
				AnimRes.rotating);
		// 线性
		LinearInterpolator lir = new LinearInterpolator();
		// 翻转
		reverseAnim.setInterpolator(lir);
		// 旋转
		rotateAnim.setInterpolator(lir);
	}

	/**
	 * Re-enables both directions once a move pulls neither way, undoing the lockout set when a
	 * drag crossed zero.
	 */
	private void resetDirectionFlags() {
		canPullDown = true;
		canPullUp = true;
	}

	/**
	 * Touches the header and footer views bound in the first onLayout, so it must not run before
	 * layout.
	 */
	final void setState(int state) {
		this.state = state;
		switch (this.state) {
		case NONE:
			// 默认形态，图片无，字上拉刷新，无动画
			stateIcon.setVisibility(View.GONE);
			stateText.setText(PhotoResourceIds.pull_to_refresh);
			pullIcon.clearAnimation();
			pullIcon.setVisibility(View.VISIBLE);

			loadstateIcon.setVisibility(View.GONE);
			loadstateText.setText(PhotoResourceIds.pullup_to_load);
			pullupIcon.clearAnimation();
			pullupIcon.setVisibility(View.VISIBLE);
			break;
		case PULL_UP:
			// 上啦刷新，动画，图片
			loadstateText.setText(PhotoResourceIds.release_to_load);
			pullupIcon.startAnimation(reverseAnim);
			break;
		case PULL:
			// 下拉刷新，动画，图片
			stateText.setText(PhotoResourceIds.release_to_refresh);
			pullIcon.startAnimation(reverseAnim);
			break;
		case LOADING:
			// 正在加载时的样式
			//箭头-清除动画
			pullupIcon.clearAnimation();
			//加载条-显示
			loadingIcon.setVisibility(View.VISIBLE);
			//箭头-隐藏
			pullupIcon.setVisibility(View.INVISIBLE);
			//旋转动画
			loadingIcon.startAnimation(rotateAnim);
			loadstateText.setText(PhotoResourceIds.loading);
			break;
		case REFRESHING:
			//箭头-清除动画
			pullIcon.clearAnimation();
			//加载条-显示
			refreshingIcon.setVisibility(View.VISIBLE);
			//箭头-影藏
			pullIcon.setVisibility(View.INVISIBLE);
			//旋转动画
			refreshingIcon.startAnimation(rotateAnim);
			//正在刷新
			stateText.setText(PhotoResourceIds.refreshing);
			break;
		// DONE and unknown values only record the state and change no view.
		default:
			break;
		}
	}

	/*
	 * 通过findViewById拿到子控件的引用
	 */
	private void bindViews() {
		//箭头
		pullIcon = headerView.findViewById(ViewIds.pull_icon);
		//文字提示
		stateText = (TextView) headerView.findViewById(ViewIds.state_tv);
		//加载条
		refreshingIcon = headerView.findViewById(ViewIds.refreshing_icon);
		//状态icon
		stateIcon = headerView.findViewById(ViewIds.state_iv);
		//上拉控件的
		pullupIcon = footerView.findViewById(ViewIds.pullup_icon);
		//上拉-文字显示
		loadstateText = (TextView) footerView.findViewById(ViewIds.loadstate_tv);
		//上拉-加载条
		loadingIcon = footerView.findViewById(ViewIds.loading_icon);
		//上拉-状态icon
		loadstateIcon = footerView.findViewById(ViewIds.loadstate_iv);
	}

	/**
	 * A result of 0 shows the success text; any other value shows the failure text. Before the
	 * first layout refreshingIcon is null, and the call does nothing.
	 */
	public void finishRefresh(int result) {
		if (refreshingIcon != null) {
			refreshingIcon.clearAnimation();
			refreshingIcon.setVisibility(View.GONE);
			loadingIcon.clearAnimation();
			loadingIcon.setVisibility(View.GONE);
			switch (result) {
			case 0:
				stateIcon.setVisibility(View.VISIBLE);
				stateText.setText(PhotoResourceIds.refresh_succeed);
				break;
			default:
				stateIcon.setVisibility(View.VISIBLE);
				stateText.setText(PhotoResourceIds.refresh_fail);
				break;
			}

			// While the layout is still pulled down, the next step is left to a RefreshingHandler
			// message one second later. Otherwise the state becomes DONE and the timer starts at
			// once.
			if (pullDistance > 0) {
				RefreshingHandler tp = new RefreshingHandler(this);
				tp.sendEmptyMessageDelayed(0, 1000);
			} else {
				setState(DONE);
				scheduleScroll();
			}
		}
	}

	/**
	 * Sees every event before the children so it can drive the pull, then still forwards the event
	 * to them. When disabled, it behaves as a plain RelativeLayout.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		//不可用时按默认方式分发
		if (!enabled) {
			return super.dispatchTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		//手指按下的时候
		case MotionEvent.ACTION_DOWN: {
			//跟随手指点击的y坐标 更新位置
			touchDownY = ev.getY();
			lastY = touchDownY;
			//定时器停止
			scroller.cancel();
			//设置状态
			multiTouchState = 0;
			break;
		}
		//多指按下或抬起的时候
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			multiTouchState = -1;// Lock it until all fingers are released.
			break;

		// On release, only PULL or PULL_UP starts a refresh or load through the listener; in every
		// case scheduleScroll runs afterwards.
		case MotionEvent.ACTION_UP:
			// 判断当前是否释放状态，提交相对应的请求
			if (pullDistance > headerTriggerDistance
					|| -footerOffset > footerTriggerDistance) {
				//重置为没有 释放样式、
				triggered = false;
			}
			//刷新/加载回调执行
			if (state == BasePullToRefreshLayout.PULL) {
				setState(BasePullToRefreshLayout.REFRESHING);
				if (refreshListener != null) {
					refreshListener.onRefresh(this);
				}
			} else if (state == BasePullToRefreshLayout.PULL_UP) {
				setState(BasePullToRefreshLayout.LOADING);
				if (refreshListener != null) {
					refreshListener.onLoadMore(this);
				}
			}
			//看看之前滑动的场景，开始弹性回滚
			scheduleScroll();
			break;
		//手指移动的时候
		case MotionEvent.ACTION_MOVE: {

			// A move right after a finger was added or removed only clears the lock and updates
			// lastY, so the jump between pointers is not applied as a drag.
			if (multiTouchState == 0) {
				// 下拉，如果顶部有出现的话（面板下偏移大于0，contentView可以往下滑动，可以下拉，当前不是 LOADING状态）
				if (pullDistance > 0
						|| (((ScrollableChild) contentView).canPullDown()
								&& canPullDown && state != LOADING)) {
					//下移的距离 累计值
					pullDistance+= (ev.getY() - lastY) / dampingFactor;
					//如果小于0，就不能下拉，设为0；为了防止越过0移动
					if (pullDistance < 0) {

						// 证明此时已经不能下拉
						pullDistance = 0;

						// 下拉开关关闭
						canPullDown = false;

						// 上拉开关打开
						canPullUp = true;
					}
					// 往下滑，下移大于默认时，设为默认
					if (pullDistance > getMeasuredHeight()) {
						// The pull is capped at the layout's own measured height.
						pullDistance = getMeasuredHeight();
					}
					if (state == REFRESHING) {
						// 正在刷新的时候触摸移动
						triggered = true;
					}
				}
				// 上拉
				else if (footerOffset < 0
						|| (((ScrollableChild) contentView).canPullUp() && canPullUp
								&& state != REFRESHING)) {
					// Mirrors the pull-down branch: footerOffset only goes negative, and reversing
					// past zero hands the gesture back to pull-down.
					footerOffset+= (ev.getY() - lastY) / dampingFactor;
					if (footerOffset > 0) {

						// 证明此时已经不能上拉
						footerOffset= 0;

						// 下拉开关打开
						canPullDown = true;

						// 上拉开关关闭
						canPullUp = false;
					}

					// 往上拉，上移大于默认时
					if (footerOffset< -getMeasuredHeight())
						footerOffset= -getMeasuredHeight();

					if (state == LOADING) {
						// 正在加载的时候触摸移动
						triggered = true;
					}
				} else {
					resetDirectionFlags();
				}

			} else {
				// 试图解锁
				multiTouchState = 0;// Trying unlock, may cause you to move
				// three fingers suddenly
			}

			// The damping factor computed next is 2 + 2·tan(π/2 × offset / height). For a 1000 px
			// tall layout pulled 500 px it is 2 + 2·tan(π/4) = 4, so a 40 px finger move adds only
			// 10 px. The factor grows steeply as the pull nears the full height.
			lastY = ev.getY();

			// 根据下拉距离改变比例
			//正切值，获取到阻尼因子
			dampingFactor = (float) (2.0 + 2.0 * Math.tan(Math.PI / 2
					/ getMeasuredHeight()
					* (pullDistance + Math.abs(footerOffset))));

			if (pullDistance > 0 || footerOffset < 0)
				requestLayout();

			//下拉偏移大于0，
			if (pullDistance > 0) {
				// For a header 120 px tall, a pull reaching 130 px moves NONE to PULL, and
				// dragging back to 110 px returns PULL to NONE.
				if (pullDistance <= headerTriggerDistance
						&& (state == PULL || state == DONE)) {
					// 未处于刷新状态，更新箭头
					setState(NONE);
				}
				if (pullDistance >= headerTriggerDistance && state == NONE) {
					// 释放刷新
					setState(PULL);
				}
			} else if (footerOffset< 0) {
				if (-footerOffset<= footerTriggerDistance
						&& (state == PULL_UP || state == DONE)) {
					// 未处于刷新状态，更新箭头
					setState(NONE);
				}
				if (-footerOffset>= footerTriggerDistance && state == NONE) {
					// 释放刷新
					setState(PULL_UP);
				}
			}

			// 因为刷新和加载操作不能同时进行,所以 pullDistance 和 footerOffset 不可能同时不为0
			//如果下来刷新的时候，滑动超过8，取消事件
			//如果上拉刷新时，滑动超过8
			if (pullDistance + Math.abs(footerOffset) > 8) {
				// 防止下拉过程中误触发长按事件和点击事件
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			break;
		}
		}
		// Returning true claims the whole gesture, so later events keep reaching this layout even
		// when no child handles them. A move with more than 8 px of combined offset was rewritten
		// to ACTION_CANCEL before this dispatch, so the children drop their pressed and long-press
		// state.
		super.dispatchTouchEvent(ev);
		return true;
	}

	/**
	 * Let o = (int)(pullDistance + footerOffset). The header spans from o minus its height to o,
	 * the content from o to o plus its height, and the footer sits directly below the content.
	 * With a header 150 px tall and o = 50, the header runs from -100 to 50, so 50 px of it shows.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (!initialized) {
			headerView = getChildAt(0);//头不固定
			contentView = getChildAt(1);//内容框
			footerView = getChildAt(2);//尾巴不固定
			initialized = true;
			// Trigger distances come from the measured height of the first child of the header and
			// of the footer, so both must be ViewGroups.
			bindViews();
			//下拉刷新大小
			//获取头部第一个子View的 高度
			headerTriggerDistance = ((ViewGroup) headerView).getChildAt(0)
					.getMeasuredHeight();
			//上拉刷新的大小
			footerTriggerDistance = ((ViewGroup) footerView).getChildAt(0)
					.getMeasuredHeight();
		}

		// 改变子控件的布局，这里直接用(pullDistance + footerOffset)作为偏移量
		//左、上、右、下。负数表示上移。Header默认在上面隐藏着
		headerView.layout(0, (int) (pullDistance + footerOffset)
				- headerView.getMeasuredHeight(), headerView.getMeasuredWidth(),
				(int) (pullDistance + footerOffset));
		//内容区
		contentView.layout(0, (int) (pullDistance + footerOffset),
				contentView.getMeasuredWidth(), (int) (pullDistance
						+ footerOffset)
						+ contentView.getMeasuredHeight());
		//footer
		footerView.layout(0, (int) (pullDistance + footerOffset)
				+ contentView.getMeasuredHeight(), footerView.getMeasuredWidth(),
				(int) (pullDistance + footerOffset)
						+ contentView.getMeasuredHeight()
						+ footerView.getMeasuredHeight());
	}

	/**
	 * 设置是否可用
	 * 
	 * @param enable
	 */
	public void setEnable(boolean enable) {
		// When false, touches go straight to the children and no pull can start.
		enabled = enable;
	}


	/**
	 * Receives onRefresh and onLoadMore on release; if null, a release only changes the state.
	 */
	public void setOnRefreshListener(PullListener listener) {
		refreshListener = listener;
	}
}
