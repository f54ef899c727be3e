/*
 * Lets the user choose a usual province and city and sends it to the server. onCreateView finds
 * the views, and restoreArea loads the area data, fills the two pickers and shows the area saved
 * in userInfo. Unless pageType is 1, the area history is also requested through historyApi and
 * drawn by updateHistoryList. A city can be picked by hand or found by starting CXLocationService,
 * whose result comes back as a NOW_ADDRESS event in onLocationResult. submitOftenArea always sends
 * selectedCityCode, so every path that changes the pickers must keep that field matched to the
 * shown city.
 */
package com.cx.module.photo.safebox.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.widgets.DialogManager;
import com.cx.module.launcher.parse.ToastUtil;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.CloudUtils;
import com.cx.module.photo.safebox.bean.AreaBean;
import com.cx.module.photo.safebox.bean.AreaHistoryBean;
import com.cx.module.photo.safebox.bean.HistoryInfo;
import com.cx.module.photo.safebox.login.PhotoArea;
import com.cx.module.photo.safebox.ui.view.CityDataLoader;
import com.cx.module.photo.safebox.ui.view.ScrollerNumberPicker;
import com.cx.module.services.CXLocationService;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.NetworkUtils;
import com.cx.tools.utils.PhoneInfoHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OftenAreaSetFragment extends BaseHistoryFragment implements View.OnClickListener {

    ScrollerNumberPicker provincePicker;
    ScrollerNumberPicker cityPicker;
    int selectedIndex = -1;

    CityDataLoader areaDataSource;
    private TextView setOftenAreaText;
    private TextView nextButton;
    private View lineTop;
    private TextView bottomTipsText;

    private TextView nowAddressText;
    private ProgressBar locationProgress;
    private RelativeLayout nowAddressLayout;
    private RelativeLayout provinceCityLayout;
    private TextView provinceCityText;
    private View addressSelectLayout;

    /**
     * selectedCityCode is what submitOftenArea sends. In this file it is set by initPickers and
     * showArea, and onLocationResult saves and restores it.
     */
    String selectedProvinceCode;
    String selectedCityCode;
    
  //历史记录列表项点击事件回调
    private AdapterView.OnItemClickListener historyItemListener = new AreaHistoryItemClickListener(this);
    
    /**
     * 更新历史记录列表
     * @param areaHistoryBean
     */
    final void updateHistoryList(AreaHistoryBean areaHistoryBean) {
        // A null bean or list hides the history container, but an empty list still shows it, with
        // no rows.
        if (areaHistoryBean != null && areaHistoryBean.list != null) {
            int length = areaHistoryBean.list.size();
            List<HistoryInfo> infos = new ArrayList<HistoryInfo>();
            for (int i = 0; i < length; i++) {
                AreaBean areaBean = areaHistoryBean.list.get(i);
                HistoryInfo historyInfo = new HistoryInfo();
                historyInfo.setHistoryName(areaBean.province+"-"+areaBean.city);
                historyInfo.setUseTime(Long.parseLong(areaBean.fixTime));
                // Area entries use type 2; the device page uses type 1 for its entries.
                historyInfo.setType(2);
                historyInfo.setId(areaBean.id);
                if(userInfo != null){//判断是否是当前地区
                    // getAreaText collapses an equal province and city to the city alone, so the
                    // entry name is collapsed the same way before comparing.
                    String historyName = areaBean.city != null && areaBean.city.equals(areaBean.province)
                            ? areaBean.city : historyInfo.getHistoryName();
                    // The using flag is only set when userInfo exists; without it every entry
                    // keeps the HistoryInfo default.
                    historyInfo.setUsing(historyName.equals(this.getAreaText()));
                }
                LogHelper.logInfo(tag, "updateHistoryList==>"+this.getAreaText()+","+historyInfo.getHistoryName());
               
                infos.add(historyInfo);

            }
            historyListContainer.setVisibility(View.VISIBLE);
            historyAdapter.setHistoryList(infos);
            historyList.setOnItemClickListener(historyItemListener);
        } else {
            historyListContainer.setVisibility(View.GONE);
        }
    }
    
    
    /**
     * Changes only the in-memory userInfo.area, creating a PhotoArea when none exists; when
     * userInfo is null it does nothing. Nothing is redrawn here, so callers refresh the text
     * themselves.
     */
    final void saveArea(String province, String city) {
        if(userInfo != null){
            if(userInfo.area == null){
                PhotoArea area = new PhotoArea();
                area.province = province;
                area.city = city;
                userInfo.area = area;
            }
            else{
                userInfo.area.province = province;
                userInfo.area.city = city;
            }
        }
    }

    private void initPickers() {
        ArrayList<String> provinces = areaDataSource.loadProvinces();
        
        provincePicker.setData(provinces);
        // The province picker starts on index 1, and the city list loaded next must be for that
        // same province id, index 1, so the two pickers agree.
        provincePicker.setDefault(1);
        
        ArrayList<String> cities = areaDataSource.loadCities((String) areaDataSource.getProvinceIds().get(1));
        cityPicker.setData(cities);
        cityPicker.setDefault(0);
        
        // The city code is read from getCityIds after loadCities for the chosen province, by the
        // same index 0 as the city picker's default.
        selectedCityCode = (String) areaDataSource.getCityIds().get(0);
    }

    private void restoreArea() {
        // load must run before initPickers, which reads the province and city lists from
        // areaDataSource.
        areaDataSource.load();
        initPickers();
        
        if (userInfo != null && userInfo.area != null) {
            showArea(userInfo.area.province, userInfo.area.city);
        }
    }

    final void refreshProvinceCityText() {
        String area = getAreaText();
        // getAreaText returns an empty string when no city is saved, so a cleared area shows the
        // cloud_not_set text.
        if(PhoneInfoHelper.isEmptyText(area)){
            provinceCityText.setText(this.getString(PhotoResourceIds.cloud_not_set));
        }
        else{
            provinceCityText.setText(area);
        }
    }

    final void loadAreaHistory() {
        // Both a working network and a logged-in userInfo are needed; otherwise no request is made
        // and no progress is shown.
        if (CloudUtils.checkNetwork(getActivity()) && userInfo != null) {
            this.showProgress(getActivity(), "");
            //请求历史记录
            historyApi.getAreaHistory(userInfo.userId,new AreaHistoryCallback(this));
        }
    }

    private void submitOftenArea() {
        // Unlike the tv_next path, this call does not check the network or show progress;
        // onLocationResult calls it directly.
        historyApi.getFixedArea(getOpenId(), selectedCityCode, new OftenAreaSetCallback(this));
    }

    @Override
    protected void onAction(int action) {
        // The right title action asks the user to confirm skipping this step, using the
        // OftenAreaCancelListener and OftenAreaConfirmListener objects.
        if (action == ViewIds.tvRight) {
            DialogManager.showCenterDialog(getActivity(), getString(PhotoResourceIds.cloud_tips),
                    getString(PhotoResourceIds.cloud_ignore_area_set), getResources().getString(
                            PhotoResourceIds.cancel), new OftenAreaCancelListener(this),
                    getResources().getString(PhotoResourceIds.confirm),
                    new OftenAreaConfirmListener(this), null).show();
        } else if (action == ViewIds.tv_next) {
            if (CloudUtils.checkNetwork(getActivity())) {
                this.showProgress(getActivity(), this.getString(PhotoResourceIds.cloud_request_setting));
                submitOftenArea();
            }
        } else if (action == ViewIds.rl_province_city) {
            toggleAddressSelect();

        } else if (action == ViewIds.rl_get_now_address) {
            // Starts the location service and shows progress; the answer arrives later as a
            // NOW_ADDRESS event handled by onLocationResult, which hides the progress again.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                Intent intent = new Intent(getActivity(), CXLocationService.class);
                getActivity().startService(intent);
                locationProgress.setVisibility(View.VISIBLE);
                nowAddressText.setTextColor(Color.parseColor("#666666"));
            } else {
                ToastUtil.showToast(getActivity(), "无网络连接");
            }
        }
    }

    public void showArea(String province, String city) {
        // Both names must be non-empty; otherwise the text, the pickers and selectedCityCode all
        // stay as they were.
        if(PhoneInfoHelper.isEmptyText(province) || PhoneInfoHelper.isEmptyText(city)){
            return;
        }
        provinceCityText.setText(province + "-" + city);

        // The province's index is looked up through findCityIndex and then used to pick its id
        // from getProvinceIds, so both lists must share the same order.
        int provinceIndex = areaDataSource.findCityIndex(province);
        // If the province is unknown, the text has already been changed but the pickers and
        // selectedCityCode have not.
        if (provinceIndex != -1) {
            ArrayList<String> cities =
                    areaDataSource.loadCities((String) areaDataSource.getProvinceIds().get(provinceIndex));
            int cityIndex = cities.indexOf(city);
            provincePicker.setDefault(provinceIndex);
            cityPicker.setData(cities);
            // If the city is not in the province's list, the city picker shows the new list but
            // keeps its old default, and selectedCityCode is left unchanged; onLocationResult
            // detects this case by setting the code to null first.
            if (cityIndex != -1) {
                cityPicker.setDefault(cityIndex);
                selectedCityCode = (String) areaDataSource.getCityIds().get(cityIndex);
            }
        }
    }

    public void setAreaViewsVisible(boolean visible) {

        if (visible) {
            // nextButton.isShown() is used as the state of all four views, so they must only be
            // shown or hidden together, as here and in toggleAddressSelect. isShown also returns
            // false while any ancestor is hidden.
            if (!nextButton.isShown()) {
                nextButton.setVisibility(View.VISIBLE);
                addressSelectLayout.setVisibility(View.VISIBLE);
                lineTop.setVisibility(View.VISIBLE);
                bottomTipsText.setVisibility(View.GONE);
            }
        } else {
            if (nextButton.isShown()) {
                nextButton.setVisibility(View.GONE);
                addressSelectLayout.setVisibility(View.GONE);
                lineTop.setVisibility(View.GONE);
                bottomTipsText.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    protected void lazyLoadBankPage() {
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.cloud_often_are_set_layout;
    }

    @Override
    protected void onPageClosed() {
        getActivity().finish();
    }

    @Override
    protected void onHistoryDeleted() {
        // Clears the saved area to empty strings, so refreshProvinceCityText then shows the not
        // set text.
        saveArea( "", "");
        refreshProvinceCityText();

        // The container is hidden only once the adapter has no rows left.
        if(historyAdapter.getCount() == 0){//无历史记录
            historyListContainer.setVisibility(View.GONE);
        }
    }

    public void toggleAddressSelect() {
        // Same four views as setAreaViewsVisible, flipped on each call. Showing the pickers hides
        // the bottom tips, and hiding them shows the tips.
        if (!nextButton.isShown()) {
            nextButton.setVisibility(View.VISIBLE);
            addressSelectLayout.setVisibility(View.VISIBLE);
            lineTop.setVisibility(View.VISIBLE);
            bottomTipsText.setVisibility(View.GONE);
        } else {
            nextButton.setVisibility(View.GONE);
            addressSelectLayout.setVisibility(View.GONE);
            lineTop.setVisibility(View.GONE);
            bottomTipsText.setVisibility(View.VISIBLE);
        }
    }

    public String getAreaText(){
        String area = "";
        if(userInfo != null && userInfo.area != null){
            // An empty city gives an empty result even when a province is saved.
            if(PhoneInfoHelper.isEmptyText(userInfo.area.city)){
                area = "";
            }
            else{
                // A province equal to its city collapses to the city alone; for example, province
                // A with city A gives A, and province A with city B gives A-B. updateHistoryList
                // collapses history names the same way before comparing.
                area = userInfo.area.province.equals(userInfo.area.city)?userInfo.area.city : userInfo.area.province+"-"+userInfo.area.city;
            }
        }
        return area;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater,container,savedInstanceState);
        // A null root from the base class means no views exist, so setup and EventBus registration
        // are skipped.
        if(rootView == null){
            return null;
        }
        // Registered here and unregistered in onDestroy, so NOW_ADDRESS results are only received
        // while this fragment exists.
        EventBus.getDefault().register(this);
        areaDataSource = new CityDataLoader(getActivity());

        provincePicker = (ScrollerNumberPicker) rootView.findViewById(ViewIds.province);
        cityPicker = (ScrollerNumberPicker) rootView.findViewById(ViewIds.city);
        nextButton = (TextView) rootView.findViewById(ViewIds.tv_next);
        nextButton.setOnClickListener(this);
        provinceCityLayout = (RelativeLayout) rootView.findViewById(ViewIds.rl_province_city);
        provinceCityLayout.setOnClickListener(this);
        provinceCityText = (TextView) rootView.findViewById(ViewIds.tv_province_city);
        lineTop = rootView.findViewById(ViewIds.line_top);
        bottomTipsText = (TextView) rootView.findViewById(ViewIds.tv_bottom_tips);
        locationProgress = (ProgressBar) rootView.findViewById(ViewIds.pb_now_location);
        nowAddressText = (TextView) rootView.findViewById(ViewIds.tv_get_now_address);
        addressSelectLayout = rootView.findViewById(ViewIds.ll_address_select);
        setOftenAreaText = (TextView) rootView.findViewById(ViewIds.tv_set_often_area);
        // pageType 1 shows the title as step 4, centered, and skips the history request.
        if (pageType == 1) {
            setOftenAreaText.setText("4." + getString(PhotoResourceIds.cloud_set_often_area));
            setOftenAreaText.setGravity(Gravity.CENTER);
        }
        nowAddressLayout = (RelativeLayout) rootView.findViewById(ViewIds.rl_get_now_address);
        nowAddressLayout.setOnClickListener(this);
        provincePicker.setOnSelectListener(new OftenAreaProvinceListener(this));
        cityPicker.setOnSelectListener(new OftenAreaCityListener(this));
        // restoreArea must run after the pickers and provinceCityText are found, since it fills
        // and sets them.
        restoreArea();
        if (pageType != 1) {
            loadAreaHistory();
        }
        return rootView;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the location service in case a request started from this page is still running.
        Intent intent = new Intent(getActivity(), CXLocationService.class);
        getActivity().stopService(intent);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationResult(ModuleEvent event) {
        // Runs on the main thread. Any NOW_ADDRESS result restores the text color, hides the
        // progress and makes the location row stop accepting clicks.
        if (event.type == ModuleEvent.Type.NOW_ADDRESS) {
            nowAddressText.setTextColor(Color.parseColor("#107af2"));
            locationProgress.setVisibility(View.GONE);
            nowAddressLayout.setClickable(false);
            if (event.code == 0) {
                Intent intent = event.intent;
                String provinceName = intent.getStringExtra("provinceName");
                String cityName = intent.getStringExtra("cityName");
                // 去除省份名称中的“省”
                if (provinceName.contains("省")) {
                    provinceName = provinceName.replace("省", "");
                }
                // The old code is kept and the field set to null, so that after showArea a null
                // value shows the city was not matched. For example, an unknown city restores the
                // old code and redraws the text from the saved area instead of submitting.
                String previousCityCode = selectedCityCode;
                selectedCityCode = null;
                showArea(provinceName, cityName);
                // Unmatched: refreshProvinceCityText overwrites the location text that showArea
                // may already have set with the saved area.
                if (selectedCityCode == null) {
                    selectedCityCode = previousCityCode;
                    refreshProvinceCityText();
                } else {
                    // Matched: the located city code is submitted at once, with no extra
                    // confirmation step.
                    nowAddressText.setText("定位成功");
                    submitOftenArea();
                }

            } else {
                // On failure the row shows the event's message, and it remains unclickable.
                nowAddressText.setText(event.message);
            }
        }
    }

}
