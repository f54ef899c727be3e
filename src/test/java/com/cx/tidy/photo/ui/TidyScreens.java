package com.cx.tidy.photo.ui;

import static com.cx.module.photo.ui.PhotoTestSupport.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.cx.module.photo.ViewIds;
import com.cx.tidy.TidyTestSupport;
import com.cx.tidy.photo.TidyItem;
import com.cx.tidy.photo.ui.fragment.TidyPhotoFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Steps through the tidy screens as a user does. */
final class TidyScreens {
    private TidyScreens() {
    }

    /** Find tab, tidy entry: the tidy screen after its scan has built the four photo cards. */
    static TidyPhotoFragment openTidy() throws InterruptedException {
        TidyPhotoActivity activity = Robolectric.buildActivity(TidyPhotoActivity.class).setup().get();
        TidyPhotoFragment fragment = (TidyPhotoFragment) activity.getSupportFragmentManager()
                .findFragmentById(ViewIds.tidy_fragment);
        TidyTestSupport.waitUntil(() -> fragment.tempManager != null && fragment.tempManager.items.size() >= 4);
        // The cards reach the list through the main looper after the scan thread adds them.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        return fragment;
    }

    /** Taps a card; returns the screen it starts (for a result). */
    static Intent openCard(TidyPhotoFragment fragment, int type) {
        TidyItem item = fragment.adapter.findById(type);
        fragment.onItemClick(0, item);
        return shadowOf(fragment.getActivity()).getNextStartedActivityForResult().intent;
    }

    /** Clicks the view showing this text in the dialog shown last. */
    static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = find(dialog.getWindow().getDecorView(), text);
        found.performClick();
    }
}
