/*
 * Handles each added temp photo in order: it marks the manager as checking, appends the item to
 * the manager's list, notifies the manager's listener, then calls manager.sleep(200).
 */
package com.cx.tidy.photo;

class TempPhotoAddListener implements TempPhotoListener {
    final TidyPhotoTempManager manager;

    TempPhotoAddListener(TidyPhotoTempManager manager) {
        this.manager = manager;
    }

    @Override
    public void onTempPhotoAdded(IntegralExchangeItem integralExchangeItem) {
        manager.checking = true;
        manager.items.add(integralExchangeItem);
        manager.listener.onItemAdded(integralExchangeItem);
        manager.sleep(200L);
    }
}
