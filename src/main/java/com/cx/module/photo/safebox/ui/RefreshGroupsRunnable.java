/*
 * Turns the fragment's date groups into an ordered map from a localized date label to that day's
 * images and passes it to the photo adapter. Along the way it switches the empty state and the
 * edit controls.
 */
package com.cx.module.photo.safebox.ui;

import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.data.group.DateGroup;

import java.util.LinkedHashMap;

class RefreshGroupsRunnable implements Runnable {

    final PhotoSecretAssistantFragment fragment;

    RefreshGroupsRunnable( PhotoSecretAssistantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A detached fragment cannot read its resources, so the whole update is skipped.
        if (!fragment.isAdded()) {
            return;
        }
        // LinkedHashMap keeps the groups in iteration order for display.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        if (fragment.secretGroups == null || fragment.secretGroups.size() <= 0) {
            fragment.updateEmptyState(true, -1);
            fragment.setBottomBarVisible(false);
        } else {
            for (DateGroup dateGroup : fragment.secretGroups) {
                // The label is year, year suffix, month, month suffix, day and day suffix. Two
                // groups with the same date share a key, and the later group's images replace the
                // earlier ones.
                linkedHashMap.put(dateGroup.getYear()
                                + fragment.getResources()
                                .getString(PhotoResourceIds.year)
                                + dateGroup.getMonth()
                                + fragment.getResources().getString(
                                PhotoResourceIds.month)
                                + dateGroup.getDay()
                                + fragment.getResources().getString(
                                PhotoResourceIds.day),
                        dateGroup.getImages());
            }
            fragment.updateEmptyState(false, -1);
            fragment.showEditControls();
        }

        // On the empty path the adapter gets an empty map, which clears any old groups.
        fragment.photoAdapter.setDataList(linkedHashMap);
    }
}
