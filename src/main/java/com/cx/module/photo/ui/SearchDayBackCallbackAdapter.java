/*
 * Bridges the done callback to the search-by-day screen, toggling its select mode when the action
 * finishes.
 */
package com.cx.module.photo.ui;

class SearchDayBackCallbackAdapter implements DoneCallback {
    final SearchDayFragmentActivity activity;

    SearchDayBackCallbackAdapter(SearchDayFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        activity.toggleSelectMode();
    }
}
