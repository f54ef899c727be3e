/*
 * Routes photo action events to the search-by-day screen: a result that created something hides
 * the select buttons, a toggle shows them, and a reset toggles select mode.
 */
package com.cx.module.photo.ui;

class SearchDayCallbackAdapter implements PhotoActionCallback {
    final SearchDayFragmentActivity activity;

    SearchDayCallbackAdapter(SearchDayFragmentActivity searchDayFragmentActivity) {
        this.activity = searchDayFragmentActivity;
    }

    @Override
    public void onResult(boolean create) {
        if (create) {
            activity.hideSelectButtons();
        }
    }

    @Override
    public void onToggle(boolean selectMode) {
        activity.showSelectButtons();
    }

    @Override
    public void onReset() {
        activity.toggleSelectMode();
    }
}
