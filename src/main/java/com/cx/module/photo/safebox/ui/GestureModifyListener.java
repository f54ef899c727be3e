/*
 * Routes each pattern drawn on the lock view to GestureModifyFragment. Draws go to verifyGesture
 * until the old gesture has been confirmed, then to confirmNewGesture; step changes are ignored.
 */
package com.cx.module.photo.safebox.ui;

import com.cx.module.photo.safebox.ui.view.PatternCallback;

import java.util.List;

class GestureModifyListener implements PatternCallback {
    final GestureModifyFragment fragment;

    GestureModifyListener(GestureModifyFragment fragment) {
this.fragment = fragment;
    }

    @Override
    public void onStepChanged(int step) {
    }

    @Override
    public boolean verifyPattern(List<Integer> pattern) {
if (fragment.confirmingNew) {
    return fragment.confirmNewGesture(pattern);
}
return fragment.verifyGesture(pattern);
    }
}
