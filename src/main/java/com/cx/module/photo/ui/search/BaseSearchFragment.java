/*
 * Fragment counterpart of the search activity base. It tracks which selected images are private,
 * drives the collection button's pressed look, and runs full recounts on a single background
 * thread. A recount clears both path sets and resets the button at once when nothing is selected.
 * Otherwise it shows the loading dialog and runs FragmentCollectionStateUpdater, whose message 3
 * on handler applies the tag to the button and closes the dialog. onCreate calls the subclass's
 * initData.
 */
package com.cx.module.photo.ui.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cx.base.BaseFragment;
import com.cx.base.widgets.LoadingDialog;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.ui.adapter.CollectionChangeListener;
import com.cx.module.photo.ui.adapter.PhotoGroupAdapter;
import com.cx.module.services.ScanListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseSearchFragment extends BaseFragment implements View.OnClickListener, CollectionChangeListener,
        ScanListener {

    /**
     * Message 3 comes from FragmentCollectionStateUpdater: the button shows the tag it set, and
     * the loading dialog closes.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Other message codes, and a message that arrives before any loading dialog exists,
            // are ignored; the dialog is dismissed but kept, so showLoading can show it again.
            if (msg.what == 3 && loadingDialog != null) {
                // Boolean.TRUE.equals treats a null tag as not pressed.
                collectionButton.setBackgroundResource(Boolean.TRUE.equals(collectionButton.getTag())
                        ? PhotoDrawables.img_bottom_opt_collection_press : PhotoDrawables.img_bottom_opt_collection);
                loadingDialog.dismiss();
            }
        }
    };
    protected boolean initialized = true;
    private ExecutorService executor;

    protected View collectionButton;
    private LoadingDialog loadingDialog;
    public PhotoGroupAdapter adapter;

    /**
     * Package-private so FragmentCollectionStateUpdater can refill them; they hold paths of
     * selected images split by is_private.
     */
    HashSet<String> privateImagePaths = new HashSet<String>();
    HashSet<String> publicImagePaths = new HashSet<String>();

    public abstract void initViews();

    protected abstract void initData();

    @Override
    public void onCollectionChanged(long groupId, boolean groupFlag, long id, boolean isCollection, ImagesModel model,
            boolean isCurrent,boolean showLoad) {
        // The id goes to onItemIdChanged first; groupId, groupFlag and showLoad are not used.
        onItemIdChanged(id);
        updateCollection(isCollection, model, isCurrent);
    }

    private void updateCollection(boolean isCollection, ImagesModel model, boolean isCurrent) {
        if (collectionButton != null) {
            boolean b = true;
            if (collectionButton.getTag() != null)
                ((Boolean) collectionButton.getTag()).booleanValue();
            if (isCollection) {
                boolean isPrivateIn = false;
                if (!com.cx.tools.utils.PhoneInfoHelper.isEmptyText(model.is_private) && model.is_private.equals("private")) {
                    isPrivateIn = true;
                }
                // isCurrent adds the path to its set, otherwise removes it; duplicates and absent
                // paths leave the set unchanged.
                if (isCurrent) {
                    if (isPrivateIn) {
                        privateImagePaths.add(model.getImgPath());
                    } else {
                        publicImagePaths.add(model.getImgPath());
                    }
                } else {
                    if (isPrivateIn) {
                        privateImagePaths.remove(model.getImgPath());
                    } else {
                        publicImagePaths.remove(model.getImgPath());
                    }
                }
                // pressed only when every selected image is already private
                if (!publicImagePaths.isEmpty() || privateImagePaths.isEmpty()) {
                    b = false;
                }
                // Example: one private path and no public path gives pressed; adding one public
                // path turns the button back to unpressed.
                collectionButton.setBackgroundResource(b ? PhotoDrawables.img_bottom_opt_collection_press
                        : PhotoDrawables.img_bottom_opt_collection);
                collectionButton.setTag(Boolean.valueOf(b));
            } else {
                // Both sets are emptied before the recount, so the updater rebuilds them from the
                // adapter's current selection.
                privateImagePaths.clear();
                publicImagePaths.clear();
                HashMap<String, ImagesModel> selectedMap = adapter.getSelectedMap();
                // With no selection the button is reset right away, with no dialog and no
                // background work.
                if (selectedMap == null || selectedMap.isEmpty()) {
                    collectionButton.setBackgroundResource(PhotoDrawables.img_bottom_opt_collection);
                    collectionButton.setTag(Boolean.valueOf(false));
                } else {
                    showLoading();
                    runInBackground(new FragmentCollectionStateUpdater(this));
                }
            }
        }

    }

    public void onItemIdChanged(long id) {
    }

    protected void runInBackground(Runnable runnable) {
        // A single-thread pool is created on first use, so recounts run one at a time in the order
        // queued.
        if (executor == null) {
            executor = Executors.newFixedThreadPool(1);
        }
        executor.execute(runnable);
    }

    protected void showLoading() {
        // The dialog is created once and reused on later calls, and the user cannot cancel it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdownNow drops queued recounts and interrupts a running one; messages already sent to
        // handler are not removed here.
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public PhotoGroupAdapter getAdapter() {
        return adapter;
    }

    public void onRefresh() {
    }
}
