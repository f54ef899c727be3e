/*
 * Reacts when the province wheel settles. If a city is also selected, it reloads the city wheel
 * with the new province's cities, moves it to the first entry and stores the resulting codes on
 * the fragment. Scrolling events are ignored, so the reload happens once for each settled choice.
 */
package com.cx.module.photo.safebox.ui;

import com.cx.module.photo.safebox.ui.view.ValueListener;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;

class OftenAreaProvinceListener implements ValueListener {
    final OftenAreaSetFragment fragment;

    OftenAreaProvinceListener(OftenAreaSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueSelected(int index, String value) {
        LogHelper.logInfo(fragment.tag, "endSelect==>province" + index + "," + value);
        // A blank value leaves the city wheel and the stored codes unchanged.
        if (!value.equals("") && value != null) {
            String citySelectedText = fragment.cityPicker.getSelectedText();
            if (citySelectedText != null && !citySelectedText.equals("")) {
                // index is used as a position into getProvinceIds(), so the province picker's
                // order must match that list.
                ArrayList<String> cityNames = fragment.areaDataSource.loadCities((String) fragment.areaDataSource.getProvinceIds().get(index));
                fragment.cityPicker.setData(cityNames);
                // Resetting to position 0 keeps the city picker's position valid for the new list,
                // which may be shorter, before its id is read.
                fragment.cityPicker.setDefault(0);
                fragment.selectedProvinceCode = fragment.cityPicker.getSelectedText();
                // The city picker position indexes getCityIds(), which must line up with the
                // names just set.
                fragment.selectedCityCode = (String) fragment.areaDataSource.getCityIds().get(fragment.cityPicker.getSelected());
                LogHelper.logInfo(fragment.tag, "ProvinceView:" + fragment.selectedProvinceCode + "," + fragment.cityPicker.getSelected() + "," + fragment.selectedCityCode);
                int listSize = fragment.provincePicker.getListSize();
                // With 10 provinces, an index of 12 moves the wheel back to index 9.
                if (index > listSize) {
                    fragment.provincePicker.setDefault(listSize - 1);
                }
            }
        }
    }

    @Override
    public void onValueScrolling(int index, String value) {
    }
}
