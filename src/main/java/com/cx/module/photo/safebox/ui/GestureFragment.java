/*
 * The root view is built once and reused when the view is recreated, and onResume resets the
 * screen to either create or check mode on each return. verifyPattern decides per drawing which
 * mode applies by asking the host for its accounts, then hands off to createGesture or
 * checkGesture. The remaining attempt count and the time of leaving are written to SpUtil
 * preferences in onPause, and the lock-out timestamps are cleared again in reset().
 * timeoutRunnable is posted on the lock view after resume, after a fifth miss and after reset(),
 * and removed on pause. Fields are package-private, such as resources, which the hint spans read
 * on every redraw.
 */
package com.cx.module.photo.safebox.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cx.base.BaseFragment;
import com.cx.base.util.SpUtil;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.MyApplication;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.bean.SafeboxSettings;
import com.cx.module.photo.safebox.ui.view.GestureLockViewGroup;
import com.cx.module.photo.safebox.ui.view.PatternCallback;
import com.cx.module.photo.ui.TitleBar;
import com.cx.module.photo.ui.TitleBarFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * First page of the secret album. Without any album it creates a gesture (drawn twice, at least 4
 * points) and goes on to the recovery mail; otherwise the drawn gesture must match an album's
 * gesture. After 5 wrong attempts the lock view is disabled for 30 s (GestureCheckTask). Every
 * wrong drawing is also handed to the host, whose server check may reset the lock (reset()).
 * Patterns are compared as List.toString() with spaces removed.
 */
public class GestureFragment extends BaseFragment implements View.OnClickListener, PatternCallback {
    /**
     * Restored after a correct drawing and by reset(). Each miss lowers it: after the first wrong
     * drawing 4 remain.
     */
    private static final int MAX_WRONG_TIMES = 5;
    /**
     * Enforced only while creating. An existing gesture is matched by string, whatever its length.
     */
    private static final int MIN_POINTS = 4;

    /**
     * Cached once in onCreateView. Read by the hint spans, so it must be set before any span
     * draws.
     */
    Resources resources;
    GestureLockViewGroup lockView;
    TextView errorHint;
    /**
     * Starts at 5 for each new instance. Only onPause and a correct drawing write it to
     * preferences.
     */
    int wrongTimesLeft = MAX_WRONG_TIMES;
    TextView createHintView;
    TextView createHintSecondView;
    SpannableString createHintSpan;
    /**
     * Text is hint1 followed by hint2, and only the hint2 tail is styled. For example, with a
     * 10-character hint1 and a 4-character hint2 the span covers 10 to 14.
     */
    SpannableString wrongHintSpan;
    /**
     * Set to true by onPause and back to false by reset().
     */
    boolean leaving;
    /**
     * Created once and posted, never run directly, so it executes on the UI thread.
     */
    Runnable timeoutRunnable;
    /**
     * Its tag becomes TRUE after the first wrong drawing. onResume shows the view only when the
     * tag is set, so it stays visible across resumes.
     */
    View forgetView;

    /**
     * Kept across view recreation so that spans, listeners and the runnable are built only once.
     */
    private View rootView;
    private SafeboxHost host;
    /**
     * First drawing of a new gesture; null while none is pending.
     */
    private String firstGesture;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent. A reused root must be detached, or the container's
        // addView would throw IllegalStateException.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            resources = getResources();
            rootView = inflater.inflate(LayoutIds.fragment_gesture, null);
            TitleBar titleBar = TitleBarFactory.createTitleBar(getActivity(), rootView.findViewById(ViewIds.title_content));
            titleBar.setTitle(getString(PhotoResourceIds.photo_secret_title_text));
            titleBar.setBackClickListener(this);
            createHintView = (TextView) rootView.findViewById(ViewIds.tv_gesture_check_or_create_hint);
            createHintSecondView = (TextView) rootView.findViewById(ViewIds.tv_gesture_check_or_create_hint2);
            errorHint = (TextView) rootView.findViewById(ViewIds.tv_gesture_error_hint);
            forgetView = rootView.findViewById(ViewIds.tv_gesture_forget_hint);
            forgetView.setOnClickListener(this);
            lockView = (GestureLockViewGroup) rootView.findViewById(ViewIds.glvg_gesture_lock);
            lockView.setOnGestureCheckListener(this);

            createHintSpan = new SpannableString(getString(PhotoResourceIds.tv_gesture_check_or_create_hint1));
            // Styles the whole prompt with a span that only removes the underline.
            createHintSpan.setSpan(new CheckHintSpan(this), 0, createHintSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            String contact = getString(PhotoResourceIds.tv_gesture_contact_hint2);
            wrongHintSpan = new SpannableString(getString(PhotoResourceIds.tv_gesture_contact_hint1) + contact);
            wrongHintSpan.setSpan(new ContactHintSpan(this), wrongHintSpan.length() - contact.length(), wrongHintSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString forgetSpan = new SpannableString(getString(PhotoResourceIds.tv_gesture_forget_hint));
            forgetSpan.setSpan(new ForgetHintSpan(this), 0, forgetSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) forgetView).setText(forgetSpan);
            timeoutRunnable = new GestureCheckTask(this);
        }
        // Reassigned on every call, so it follows a recreated activity. The activity must
        // implement SafeboxHost, or this cast throws ClassCastException.
        host = (SafeboxHost) getActivity();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A half-finished creation is dropped on every resume, so the user starts again from the
        // first drawing.
        firstGesture = null;
        errorHint.setVisibility(View.INVISIBLE);
        createHintSecondView.setText(PhotoResourceIds.tv_gesture_check_or_create_hint2);
        if (isCreating()) {
            // A TRUE tag marks that the page was set up in create mode. verifyPattern uses it to
            // switch the texts once albums appear.
            createHintView.setTag(Boolean.TRUE);
            createHintView.setText(PhotoResourceIds.tv_gesture_create_hint);
            createHintSecondView.setVisibility(View.GONE);
            forgetView.setVisibility(View.INVISIBLE);
            lockView.setEnabled(true);
        } else {
            createHintView.setTag(null);
            createHintView.setText(createHintSpan);
            // Shows the forget link only if a wrong drawing happened earlier in this instance.
            forgetView.setVisibility(forgetView.getTag() != null ? View.VISIBLE : View.INVISIBLE);
        }
        // Posted rather than run, so it executes after the current layout pass.
        lockView.post(timeoutRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the runnable here keeps it from running while paused. The later post in
        // onResume is then the only one pending.
        lockView.removeCallbacks(timeoutRunnable);
        leaving = true;
        // Persisting the leave time and the attempts left lets a new instance restore the lock-out
        // state.
        SpUtil.putLong(MyApplication.appContext, "key_last_leave_gesture_time", System.currentTimeMillis());
        SpUtil.putInt(MyApplication.appContext, "key_last_wrong_times_left", wrongTimesLeft);
    }

    /**
     * True while no album (and so no gesture) exists yet.
     */
    private boolean isCreating() {
        // Called several times per drawing, so the answer can change between drawings.
        // getAccounts() must not return null.
        return host.getAccounts().isEmpty();
    }

    @Override
    public boolean verifyPattern(List<Integer> pattern) {
        // For example, [1, 5, 9] becomes "[1,5,9]". The same format is saved on create and
        // compared on check.
        String gesture = pattern.toString().replaceAll(" ", "");
        // Runs only once per switch, because the tag is cleared here.
        if (!isCreating() && createHintView.getTag() != null) {
            // The albums were loaded after this page showed: check instead of create.
            createHintView.setTag(null);
            createHintView.setText(createHintSpan);
            createHintSecondView.setVisibility(View.VISIBLE);
        }
        // checkGesture gets an ArrayList copy, so the host stores its own list rather than the
        // caller's.
        return isCreating() ? createGesture(pattern.size(), gesture) : checkGesture(new ArrayList<Integer>(pattern), gesture);
    }

    @Override
    public void onStepChanged(int step) {
    }

    /**
     * Returns true for an accepted first drawing and for a saved gesture. It returns false for a
     * too-short or mismatched drawing.
     */
    private boolean createGesture(int size, String gesture) {
        // For example, a 3-point drawing shows the error and leaves any pending first drawing in
        // place.
        if (size < MIN_POINTS) {
            errorHint.setText(PhotoResourceIds.tv_gesture_error_hint);
            errorHint.setVisibility(View.VISIBLE);
            return false;
        }
        errorHint.setVisibility(View.INVISIBLE);
        if (firstGesture == null) {
            firstGesture = gesture;
            createHintView.setText(PhotoResourceIds.tv_gesture_check_again_hint);
            return true;
        }
        // A mismatch clears the first drawing, so the next drawing counts as a new first one.
        if (!firstGesture.equals(gesture)) {
            firstGesture = null;
            createHintView.setText(PhotoResourceIds.tv_gesture_recheck_hint);
            return false;
        }
        SafeboxSettings account = new SafeboxSettings();
        account.setGesture(gesture);
        // The backup gets the same string as the gesture.
        account.setGestureBackup(gesture);
        host.saveAccount(account);
        Bundle bundle = new Bundle();
        bundle.putString("key_assistant_fragment", "gesture");
        host.showFragment("email", bundle);
        return true;
    }

    private boolean checkGesture(List<Integer> dots, String gesture) {
        // Accounts are tried in order, and the first equal gesture wins.
        for (SafeboxSettings account : host.getAccounts()) {
            if (gesture.equals(account.getGesture())) {
                wrongTimesLeft = MAX_WRONG_TIMES;
                SpUtil.putInt(MyApplication.appContext, "key_last_wrong_times_left", MAX_WRONG_TIMES);
                errorHint.setVisibility(View.INVISIBLE);
                // The matched account is saved again through the host before the album opens.
                host.saveAccount(account);
                host.showFragment("secret", host.getSafeboxBundle());
                return true;
            }
        }
        // Every miss goes to the host before it is counted, including the one that causes the
        // lock-out.
        host.storeGesture(dots);
        wrongTimesLeft--;
        forgetView.setTag(Boolean.TRUE);
        forgetView.setVisibility(View.VISIBLE);
        // Clamped to 0 so repeated misses never go negative. The lock-out time is stored, and the
        // runnable is removed first so only one post is pending.
        if (wrongTimesLeft <= 0) {
            wrongTimesLeft = 0;
            SpUtil.putLong(MyApplication.appContext, "key_last_max_wrong_times_time", System.currentTimeMillis());
            lockView.removeCallbacks(timeoutRunnable);
            lockView.post(timeoutRunnable);
        } else {
            // Fills the remaining count (4 after the first miss) into the format string.
            errorHint.setText(String.format(getString(PhotoResourceIds.tv_gesture_error_left_hint), wrongTimesLeft));
            errorHint.setVisibility(View.VISIBLE);
        }
        return false;
    }

    /**
     * The server accepted the drawn pattern: the lock-out ends and all attempts are back.
     */
    public void reset() {
        wrongTimesLeft = MAX_WRONG_TIMES;
        leaving = false;
        SpUtil.putLong(MyApplication.appContext, "key_last_max_wrong_times_time", 0L);
        SpUtil.putLong(MyApplication.appContext, "key_last_leave_gesture_time", 0L);
        // The preferences are cleared even when detached. The runnable is re-posted only while the
        // fragment is added.
        if (isAdded()) {
            lockView.removeCallbacks(timeoutRunnable);
            lockView.post(timeoutRunnable);
        }
    }

    /**
     * A pending first drawing of a new gesture is dropped; otherwise back leaves the album.
     */
    public boolean handleBackPressed() {
        // Returns true when the back press was consumed by dropping the pending first drawing.
        if (firstGesture != null) {
            firstGesture = null;
            createHintView.setText(PhotoResourceIds.tv_gesture_create_hint);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.back) {
            getActivity().onBackPressed();
        } else if (id == ViewIds.tv_gesture_forget_hint) {
            Bundle bundle = new Bundle();
            bundle.putString("key_assistant_fragment", "back_door");
            // The forget link opens the same "email" page as creation, tagged "back_door" instead
            // of "gesture".
            host.showFragment("email", bundle);
        }
    }
}
