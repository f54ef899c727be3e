/*
 * Reacts when the city wheel settles on a value. If a province is also selected, it stores the
 * value and the matching city id on the fragment and records the index as selectedIndex.
 * onValueScrolling ignores intermediate positions.
 */
package com.cx.module.photo.safebox.ui;

import com.cx.module.photo.safebox.ui.view.ValueListener;
import com.cx.tools.log.LogHelper;

class OftenAreaCityListener implements ValueListener {
    final OftenAreaSetFragment fragment;

    OftenAreaCityListener(OftenAreaSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueSelected(int index, String value) {
        LogHelper.logInfo(fragment.tag, "endSelect==>city" + index + "," + value);
        // A blank value skips every update, so settling on an empty entry leaves the earlier codes
        // in place.
        if (!value.equals("") && value != null) {
            if (fragment.selectedIndex != index) {
            }

            String provinceSelectedText = fragment.provincePicker.getSelectedText();
            if (provinceSelectedText != null && !provinceSelectedText.equals("")) {
                fragment.selectedProvinceCode = value;
                // index positions into getCityIds(), so that list must follow the city picker's
                // order.
                fragment.selectedCityCode = (String) fragment.areaDataSource.getCityIds().get(index);
                LogHelper.logInfo(fragment.tag, "CityView:-" + fragment.selectedProvinceCode + "," + fragment.selectedCityCode + "," + fragment.provincePicker.getSelectedText());
                int listSize = fragment.cityPicker.getListSize();
                // Only an index past the list size moves the picker to its last entry; index 12
                // with 10 entries moves it to 9.
                if (index > listSize) {
                    fragment.cityPicker.setDefault(listSize - 1);
                }

                fragment.selectedIndex = index;
            }
        }
    }

    @Override
    public void onValueScrolling(int index, String value) {
    }
}
