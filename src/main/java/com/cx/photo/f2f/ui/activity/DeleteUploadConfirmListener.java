/*
 * Confirm handler for deleting uploads. It takes the adapter's selected items and drops each from
 * the shared DataCache map. It then posts the remaining cached items on the EventBus as an
 * F2F_HANDLE_MYUPLOAD list event and asks the activity to delete the selection from devices.
 * Finally it removes the items from the adapter and switches between the buttons and the empty
 * view.
 */
package com.cx.photo.f2f.ui.activity;

import android.content.DialogInterface;
import android.view.View;

import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.util.ModuleEventFactory;
import com.cx.module.huanji.model.MediaItem;
import com.cx.module.huanji.session.DataCache;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;

class DeleteUploadConfirmListener implements DialogInterface.OnClickListener {
    final F2fMyUploadActivity activity;

    DeleteUploadConfirmListener(F2fMyUploadActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ArrayList<MediaItem> selectedItems = this.activity.adapter.getSelectedModels();
        // Builds the id string passed to deleteFromDevices, with each id followed by a comma; ids
        // 3 and 7 give "3,7,".
        StringBuilder sb = new StringBuilder();
        Iterator<MediaItem> it = selectedItems.iterator();
        while (it.hasNext()) {
            MediaItem next = it.next();
            sb.append(next._id).append(",");
            // The cache is keyed by the id converted to a string, so the removal uses the same
            // form.
            DataCache.getInstance().mediaItemMap.remove("" + next._id);
        }
        // publish the remaining uploads
        ArrayList remaining = new ArrayList();
        // The copy is taken after the removals, so the posted event carries only the items still
        // cached.
        remaining.addAll(DataCache.getInstance().mediaItemMap.values());
        EventBus.getDefault().post(ModuleEventFactory.createListEvent(remaining, ModuleEvent.Type.F2F_HANDLE_MYUPLOAD));
        // The selection is handed to the devices before the adapter drops those items.
        this.activity.deleteFromDevices(selectedItems, sb);
        this.activity.adapter.removeItems(selectedItems);
        // With nothing left, the select and delete buttons are removed from the layout (GONE)
        // and the empty view is shown.
        if (this.activity.adapter.getItems().isEmpty()) {
            this.activity.selectBtn.setVisibility(View.GONE);
            this.activity.deleteBtn.setVisibility(View.GONE);
            this.activity.emptyLayout.setVisibility(View.VISIBLE);
            return;
        }
        this.activity.selectBtn.setVisibility(View.VISIBLE);
        this.activity.deleteBtn.setVisibility(View.VISIBLE);
        this.activity.emptyLayout.setVisibility(View.GONE);
    }
}
