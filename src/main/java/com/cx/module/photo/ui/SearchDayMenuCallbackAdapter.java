/*
 * Answers a count request by refreshing the search-by-day title count, and returns zero every
 * time.
 */
package com.cx.module.photo.ui;

class SearchDayMenuCallbackAdapter implements CountProvider {
    final SearchDayFragmentActivity activity;

    SearchDayMenuCallbackAdapter(SearchDayFragmentActivity searchDayFragmentActivity) {
        this.activity = searchDayFragmentActivity;
    }

    @Override
    public int getCount() {
        activity.updateTitleCount();
        return 0;
    }
}
