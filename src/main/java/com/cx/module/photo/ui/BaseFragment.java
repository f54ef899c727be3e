/*
 * Fragment base that loads data when it becomes visible to the user. setUserVisibleHint records
 * visibility in userVisible, then calls lazyLoad, which calls loadData, when shown, or stopLoad
 * when hidden.
 */
package com.cx.module.photo.ui;

/**
 * @describe 可见时加载数据的Fragment基类
 */
public abstract class BaseFragment extends com.cx.base.BaseFragment {
    protected boolean userVisible; //页面是否可见

    /**
     * 懒加载
     */
    protected void lazyLoad() {
        loadData();
    }

    /**
     * 停止加载
     */
    protected void stopLoad() {

    }


    /**
     * 加载数据
     */
    protected abstract void loadData();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after super has stored it, so the branch follows the stored value.
        if (getUserVisibleHint()) {
            userVisible = true;
            lazyLoad();
        } else {
            userVisible = false;
            stopLoad();
        }
    }


}
