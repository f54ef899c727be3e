/*
 * Drives the tidy screen and the review screens its cards open, over photos generated into shared
 * storage. It checks the effects on disk and in preferences: deleted or shrunk files, the
 * "savspace" byte total, the "integral" points and requests seen by the stub server. Each test
 * starts from setUp's screenshot and tiny camera photo, opens the tidy screen through TidyScreens,
 * and builds the matching review activity from the intent a card starts. Review screens load off
 * the test thread, so every test waits for their adapter or views before it clicks. Confirmations
 * are clicked in the latest dialog, found by button text.
 */
package com.cx.tidy.photo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.cx.base.util.CardInfo;
import com.cx.base.util.SpUtil;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.stubserver.StubServer;
import com.cx.tidy.TidyTestSupport;
import com.cx.tidy.photo.AppPromoItem;
import com.cx.tidy.photo.ui.fragment.TidyPhotoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The tidy screen's cards and the review screens they open, on photos in storage. */
@RunWith(RobolectricTestRunner.class)
public class TidyScreensTest {
    /**
     * A time in seconds used as the photos' date; tests add multiples of 86400, one day in
     * seconds, to move photos onto later days.
     */
    private static final long DAY = 1500000000L;
    private Application app;
    private File screenshot;
    private File tiny;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TidyTestSupport.reset(app);
        // Both photos exist before every test: a 120 × 200 image under Pictures/Screenshots and a
        // 40 × 40 camera photo, the case the useless-photo card counts.
        screenshot = TidyTestSupport.photo(app, "Pictures/Screenshots", "Screenshot_1.jpg", 120, 200, DAY);
        tiny = TidyTestSupport.photo(app, "DCIM/Camera", "tiny.jpg", 40, 40, DAY);
    }

    @Test
    public void cardsCountScreenshotsAndUselessPhotos() throws Exception {
        TidyPhotoFragment tidy = TidyScreens.openTidy();
        // With only these two photos, card 41 counts the screenshot and card 42 the tiny photo.
        // Card 43, which the similar test fills with a duplicated pair, has no entry here.
        assertEquals(1, tidy.adapter.findById(41).getCount());
        assertEquals(1, tidy.adapter.findById(42).getCount());
        assertNull(tidy.adapter.findById(43));
    }

    /** The points for a screenshot deletion reach the server even after a garbage collection. */
    @Test
    public void screenshotReviewSendsItsPointsToTheServer() throws Exception {
        // The stub server is started before the tidy screen opens, so the later score request has
        // a server to reach.
        StubServer.start();
        TidyPhotoFragment tidy = TidyScreens.openTidy();
        CheckImgScreenShotActivity review = Robolectric.buildActivity(CheckImgScreenShotActivity.class,
                TidyScreens.openCard(tidy, 41)).setup().get();
        TidyTestSupport.waitUntil(() -> review.adapter != null);
        // Capturing what the server has received so far lets the wait below end only on a new
        // request to the score path.
        String before = StubServer.received("/pointcard/update/score/");
        // The collection falls between building the review screen and the click, so any object
        // that only weak references still reach is gone before the deletion runs.
        System.gc();

        review.findViewById(ViewIds.btn).performClick();
        TidyScreens.clickInDialog(app.getString(PhotoResourceIds.confirm));
        TidyTestSupport.waitUntil(() -> !StubServer.received("/pointcard/update/score/").equals(before));
    }

    /** Opening a promotion row whose download runs keeps it running; its view, reused for another row, shows that row's open text. */
    @Test
    public void promotionRowOpenKeepsTheDownloadAndReusedViewShowsTheNextRow() throws Exception {
        TidyPhotoFragment tidy = TidyScreens.openTidy();
        CardInfo card = new CardInfo("hint", "sub", "App", true, null, null, null);
        // Two promotion items with negative ids share one card; getIntent() is called on the first
        // one only, before its row is drawn.
        AppPromoItem running = new AppPromoItem(tidy.tempManager, -1000, card, -1, "com.example.running", "running");
        tidy.adapter.addItem(running);
        tidy.adapter.addItem(new AppPromoItem(tidy.tempManager, -1001, card, -1, "com.example.other", "other"));
        running.getIntent();
        // Both items were appended last, so count − 2 is the first item's row and count − 1 the
        // other's.
        int row = tidy.adapter.getCount() - 2;
        // A null convertView makes the adapter build a fresh row.
        View view = tidy.adapter.getView(row, null, null);
        view.findViewById(ViewIds.tv_open_immi).performClick();
        assertNotEquals(1, running.findTask().getState()); // 1: stopped

        // Passing the same view back as convertView makes the adapter reuse it for the next row,
        // so any visibility left over from the first row would show here.
        view = tidy.adapter.getView(row + 1, view, null);
        assertEquals(View.VISIBLE, view.findViewById(ViewIds.tv_open_immi).getVisibility());
        assertEquals(View.GONE, view.findViewById(ViewIds.progressbar).getVisibility());
    }

    @Test
    public void recreatedTidyScreenHoldsOneTidyList() throws Exception {
        org.robolectric.android.controller.ActivityController<TidyPhotoActivity> screen =
                Robolectric.buildActivity(TidyPhotoActivity.class).setup();
        // recreate() destroys the activity and builds a new one from its saved state, where the
        // fragment manager restores its fragments. A count of 1 shows that the new activity did
        // not add a second tidy list on top of the restored one.
        screen.recreate();
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void screenshotReviewDeletesAndRecordsSavedSpace() throws Exception {
        // The size is read before any deletion, because the file is gone by the time the stored
        // total is checked.
        long size = screenshot.length();
        TidyPhotoFragment tidy = TidyScreens.openTidy();
        Intent intent = TidyScreens.openCard(tidy, 41);
        CheckImgScreenShotActivity review = Robolectric.buildActivity(CheckImgScreenShotActivity.class, intent)
                .setup().get();
        TidyTestSupport.waitUntil(() -> review.adapter != null);

        review.findViewById(ViewIds.btn).performClick();
        TidyScreens.clickInDialog(app.getString(PhotoResourceIds.confirm));
        TidyTestSupport.waitUntil(() -> !screenshot.exists());
        // An exact match with the screenshot's size expects the stored total to start at zero
        // after the reset and to grow only by this one deletion.
        TidyTestSupport.waitUntil(() -> SpUtil.getLong(app, "savspace", 0L) == size);
        // The tiny photo belongs to another card, so deleting the screenshots must leave it in
        // place.
        assertTrue(tiny.exists());
    }

    @Test
    public void screenshotGroupDeleteAwardsPointsForTheDeletedPhoto() throws Exception {
        TidyPhotoFragment tidy = TidyScreens.openTidy();
        CheckImgScreenShotActivity review = Robolectric.buildActivity(CheckImgScreenShotActivity.class,
                TidyScreens.openCard(tidy, 41)).setup().get();
        TidyTestSupport.waitUntil(() -> review.adapter != null);

        // The first group's row is built straight from the review adapter and its own delete
        // button is clicked, instead of the screen-wide button.
        review.adapter.getView(0, null, review.listView).findViewById(ViewIds.delete).performClick();
        TidyScreens.clickInDialog(app.getString(PhotoResourceIds.confirm));
        // The main thread is held up while the delete thread posts its step and ends.
        Thread.sleep(1000);
        TidyTestSupport.waitUntil(() -> !screenshot.exists());
        // Two points for the one deleted screenshot, compared with one point for the useless photo
        // in the next test.
        assertEquals(2, SpUtil.getInt(app, "integral", 0));
    }

    @Test
    public void uselessReviewDeletesTheSmallPhotosAndRecordsSpaceAndPoints() throws Exception {
        TidyPhotoFragment tidy = TidyScreens.openTidy();
        Intent intent = TidyScreens.openCard(tidy, 42);
        CheckImgUselessActivity review = Robolectric.buildActivity(CheckImgUselessActivity.class, intent)
                .setup().get();
        TidyTestSupport.waitUntil(() -> review.adapter != null);

        // Measured before the click, because the file no longer exists once the wait below passes.
        long size = tiny.length();
        review.findViewById(ViewIds.ll_delete).performClick();
        TidyScreens.clickInDialog(app.getString(PhotoResourceIds.confirm));
        TidyTestSupport.waitUntil(() -> !tiny.exists());
        // Both values are polled in one condition, so the test goes on only when there is 1 point
        // and the stored bytes equal exactly the tiny photo's size.
        TidyTestSupport.waitUntil(() -> SpUtil.getInt(app, "integral", 0) == 1
                && SpUtil.getLong(app, "savspace", 0L) == size);
        assertTrue(screenshot.exists());
        // The deleted path must also be gone from the review's selection.
        assertFalse(review.adapter.getSelectedPaths().contains(tiny.getAbsolutePath()));
    }

    @Test
    public void similarReviewDeletesAllButOnePhotoOfAGroup() throws Exception {
        // Dated one day after the setUp photos, so this pair falls on a different day from them.
        File first = TidyTestSupport.photo(app, "DCIM/Camera", "IMG_10.jpg", 300, 300, DAY + 86400);
        File second = new File(first.getParentFile(), "IMG_11.jpg");
        // A byte-for-byte copy gives the same fingerprint. It is registered in the media store by
        // hand with the same date, so the scan sees both files.
        java.nio.file.Files.copy(first.toPath(), second.toPath());
        com.cx.module.data.MediaStoreProvider.addImage(app.getContentResolver(), second.getAbsolutePath(), "Camera", DAY + 86400);
        // prescan fingerprints both files before the tidy screen opens, which lets card 43 count
        // them as 2.
        TidyTestSupport.prescan(app, first, second);
        TidyPhotoFragment tidy = TidyScreens.openTidy();
        assertEquals(2, tidy.adapter.findById(43).getCount());

        Intent intent = TidyScreens.openCard(tidy, 43);
        CheckImgSimilarActivity review = Robolectric.buildActivity(CheckImgSimilarActivity.class, intent)
                .setup().get();
        TidyTestSupport.waitUntil(() -> review.adapter != null);
        // A new group comes with all but its first photo selected; select-all toggles that off and on.
        assertEquals(1, review.adapter.getSelectedPaths().size());
        review.titleBar.getSelectText().performClick();
        assertTrue(review.adapter.getSelectedImages().isEmpty());
        review.titleBar.getSelectText().performClick();
        assertEquals(1, review.adapter.getSelectedImages().size());
        review.findViewById(ViewIds.ll_delete).performClick();
        TidyScreens.clickInDialog(app.getString(PhotoResourceIds.confirm));
        TidyTestSupport.waitUntil(() -> first.exists() && !second.exists());
        // The copy has the same length as first, so the saved space equals first.length() even
        // though second was the file removed.
        TidyTestSupport.waitUntil(() -> SpUtil.getLong(app, "savspace", 0L) == first.length());
    }

    @Test
    public void slimmingFindsNoFaceThenCompressesAndRecordsSavedSpace() throws Exception {
        // 1100 × 1000 pixels, dated three days after the setUp photos.
        File big = TidyTestSupport.photo(app, "DCIM/Camera", "big.jpg", 1100, 1000, DAY + 3 * 86400);
        long before = big.length();
        // Guards the test's premise that the generated file is larger than 800 × 1024 = 819,200
        // bytes.
        assertTrue(before > 800 * 1024);
        TidyTestSupport.prescan(app, big);
        TidyPhotoFragment tidy = TidyScreens.openTidy();
        // Card 46 starts the slimming screen, PhotoAttributeActivity.
        Intent intent = TidyScreens.openCard(tidy, 46);
        PhotoAttributeActivity slim = Robolectric.buildActivity(PhotoAttributeActivity.class, intent)
                .setup().get();
        // The test treats the presence of checkSelect as the sign that the screen has finished
        // loading.
        TidyTestSupport.waitUntil(() -> slim.findViewById(ViewIds.checkSelect) != null);
        assertEquals(1, slim.compressManager.getCheckedImages().size());
        // Before slimming starts, the face cache must hold a record for the photo that says no
        // face was found.
        assertFalse(com.cx.tools.check.cache.FaceCache.getInstance(app).getByPath(big.getAbsolutePath()).isFace);

        slim.processButton.performClick();
        TidyScreens.clickInDialog(app.getString(PhotoResourceIds.w_tidy_photo_compress_affirm_ok));
        TidyTestSupport.waitUntil(() -> SpUtil.getLong(app, "savspace", 0L) > 0);
        assertTrue(big.length() < before);
        // The stored total equals exactly the number of bytes the one photo lost.
        assertEquals(before - big.length(), SpUtil.getLong(app, "savspace", 0L));
    }

    @Test
    public void slimmingGoesOnPastAPhotoDeletedSinceTheScan() throws Exception {
        TidyTestSupport.prescan(app, TidyTestSupport.photo(app, "DCIM/Camera", "big5.jpg", 1100, 1000, DAY + 3 * 86400),
                TidyTestSupport.photo(app, "DCIM/Camera", "big6.jpg", 1100, 1000, DAY + 3 * 86400));
        TidyPhotoFragment tidy = TidyScreens.openTidy();
        Intent intent = TidyScreens.openCard(tidy, 46);
        // The first photo on the list is deleted elsewhere before the slimming screen opens.
        File gone = new File(PhotoAttributeActivity.selectedImages.get(0).getImgPath());
        // selectedImages is a static list filled when the card was opened, so its paths can be
        // read before the slimming activity is built.
        File kept = new File(PhotoAttributeActivity.selectedImages.get(1).getImgPath());
        assertTrue(gone.delete());
        PhotoAttributeActivity slim = Robolectric.buildActivity(PhotoAttributeActivity.class, intent).setup().get();
        TidyTestSupport.waitUntil(() -> slim.findViewById(ViewIds.checkSelect) != null);
        // Only the photo whose file still exists is checked, and it is the list's second entry.
        assertEquals(1, slim.compressManager.getCheckedImages().size());
        assertEquals(kept.getAbsolutePath(), slim.compressManager.getCheckedImages().get(0).getImgPath());
    }

    @Test
    public void cancellingTheSlimmingLeavesThePhotosNotYetSlimmed() throws Exception {
        TidyTestSupport.prescan(app, TidyTestSupport.photo(app, "DCIM/Camera", "big3.jpg", 1100, 1000, DAY + 3 * 86400),
                TidyTestSupport.photo(app, "DCIM/Camera", "big4.jpg", 1100, 1000, DAY + 3 * 86400));
        TidyPhotoFragment tidy = TidyScreens.openTidy();
        PhotoAttributeActivity slim = Robolectric.buildActivity(PhotoAttributeActivity.class,
                TidyScreens.openCard(tidy, 46)).setup().get();
        TidyTestSupport.waitUntil(() -> slim.findViewById(ViewIds.checkSelect) != null);
        File first = new File(slim.compressManager.getCheckedImages().get(0).getImgPath());
        File second = new File(slim.compressManager.getCheckedImages().get(1).getImgPath());
        long firstBefore = first.length();
        long secondBefore = second.length();
        // The second photo's length and modification time are kept to prove later that it was
        // never rewritten.
        long secondModified = second.lastModified();

        slim.processButton.performClick();
        TidyScreens.clickInDialog(app.getString(PhotoResourceIds.w_tidy_photo_compress_affirm_ok));
        // The first photo is on show (onItemScanned): the run is inside it, its pauses alone keep it
        // there 1.3 s, so the cancel lands before the second photo.
        TidyTestSupport.waitUntil(() -> slim.displayOptions != null);
        slim.processButton.performClick();
        // The dialog's second button is the one that cancels (CompressDialogContinueListener).
        TidyScreens.clickInDialog(app.getString(PhotoResourceIds.w_tidy_photo_cancel_compress_affirm_cancel));
        // Right after cancelling, the button shows the cancelling text and is disabled; the wait
        // below then runs until the finish text appears.
        assertEquals(app.getString(PhotoResourceIds.w_tidy_photo_cancel_compressing), slim.processButton.getText().toString());
        assertFalse(slim.processButton.isEnabled());

        TidyTestSupport.waitUntil(() -> app.getString(PhotoResourceIds.w_tidy_photo_compress_finish)
                .equals(slim.processButton.getText().toString()));
        assertEquals(secondBefore, second.length());
        assertEquals(secondModified, second.lastModified());
        // Only the first photo's shrink is recorded.
        assertEquals(firstBefore - first.length(), SpUtil.getLong(app, "savspace", 0L));
        // One slimmed, one still selected.
        android.widget.TextView counts = slim.findViewById(ViewIds.compress_complete_bottom);
        assertEquals(app.getString(PhotoResourceIds.w_tidy_photo_compressed_count_needcompress_count_format, 1, 1),
                counts.getText().toString());
    }

    @Test
    public void compressSelectionOpensTheBeforeAfterPreview() throws Exception {
        File big = TidyTestSupport.photo(app, "DCIM/Camera", "big2.jpg", 1100, 1000, DAY + 3 * 86400);
        TidyTestSupport.prescan(app, big);
        TidyPhotoFragment tidy = TidyScreens.openTidy();
        PhotoAttributeActivity slim = Robolectric.buildActivity(PhotoAttributeActivity.class,
                TidyScreens.openCard(tidy, 46)).setup().get();
        TidyTestSupport.waitUntil(() -> slim.findViewById(ViewIds.checkSelect) != null);

        slim.findViewById(ViewIds.checkSelect).performClick();
        // The selection screen is started for a result, and its intent is used to build a real
        // CheckImgCompressActivity.
        Intent select = org.robolectric.Shadows.shadowOf(slim).getNextStartedActivityForResult().intent;
        CheckImgCompressActivity check = Robolectric.buildActivity(CheckImgCompressActivity.class, select)
                .setup().get();
        TidyTestSupport.waitUntil(() -> check.listView.getExpandableListAdapter() != null);
        android.widget.ExpandableListAdapter groups = check.listView.getExpandableListAdapter();
        // Group 0 may have no children; in that case the test takes the first child of group 1.
        int group = groups.getChildrenCount(0) > 0 ? 0 : 1;
        android.view.View row = groups.getChildView(group, 0, false, null, check.listView);
        // imgs_content holds the thumbnail rows; the first view inside its first row is the photo
        // tapped next.
        android.view.ViewGroup rows = row.findViewById(ViewIds.imgs_content);
        ((android.view.ViewGroup) rows.getChildAt(0)).getChildAt(0).performClick();

        Intent preview = org.robolectric.Shadows.shadowOf(check).getNextStartedActivity();
        // The check screen may start other activities before the preview; each call takes the next
        // started intent until the preview's intent turns up.
        while (!ImgComparePreviewActivity.class.getName().equals(preview.getComponent().getClassName())) {
            preview = org.robolectric.Shadows.shadowOf(check).getNextStartedActivity();
        }
        // The preview gets the tapped photo's path under img_path.
        assertEquals(big.getAbsolutePath(), preview.getStringExtra("img_path"));
        ImgComparePreviewActivity compare = Robolectric.buildActivity(ImgComparePreviewActivity.class, preview)
                .setup().get();
        android.widget.TextView spare = compare.findViewById(ViewIds.spareSize);
        // A non-empty saving label shows that the preview filled in the space it would save.
        assertTrue(spare.getText().length() > 0);
    }
}
