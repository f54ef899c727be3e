/*
 * Robolectric tests that drive the photo bank's cloud album end to end against a local StubServer:
 * VIP purchase, upload, listing by day, download with encryption and decryption, deletion, the
 * transfer list's pause, resume and batch delete, expiry, the other-phone backup hint, and
 * Wi-Fi-only backup. setUp resets the upload, download and backup singletons and EventBus's main
 * poster, then signs in the QQ test account, so each test starts as in a new process. Helpers
 * build on one another: cameraPhoto feeds startUpload, which uploadOnePhoto waits on, and
 * openAlbum plus selectAll lead to the album's download and delete buttons. Most steps poll with
 * waitUntil or idle, because server calls and pools finish on other threads.
 */
package com.cx.module.photo.safebox.ui;

import static com.cx.module.photo.safebox.ui.SecretAlbumSupport.enter;
import static com.cx.module.photo.safebox.ui.SecretAlbumSupport.idle;
import static com.cx.module.photo.safebox.ui.SecretAlbumSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.db.PhotoSearchDbHelper;
import com.cx.module.photo.db.entry.SearchMiddCommon;
import com.cx.module.photo.safebox.CloudUtils;
import com.cx.module.photo.safebox.download.CloudDownloadManager;
import com.cx.module.photo.safebox.download.CloudDownloadTask;
import com.cx.module.photo.safebox.login.AccountModel;
import com.cx.module.photo.safebox.login.LoginManager;
import com.cx.module.photo.safebox.upload.CloudUploadTask;
import com.cx.module.photo.safebox.upload.UploadManager;
import com.cx.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

/** The photo bank's cloud album: upload, the album by day, download and delete, the VIP gate and the days the photos are kept after it, and the backup hint on another phone than the usual one. */
@RunWith(RobolectricTestRunner.class)
public class CloudAlbumTest {
    /**
     * The Robolectric application, set again in each setUp; network, cameraPhoto and the managers
     * all use it.
     */
    Application app;
    /**
     * The QQ account from SecretAlbumSupport; signIn signs it in again whenever a test needs fresh
     * user info from the server.
     */
    AccountModel account;
    /** The camera group of the upload page, where the scanned photo of a test lands. */
    final String group = SearchMiddCommon.getTagTitle(0);

    /**
     * Runs before each test; the stub server must be up before signIn, which is why start comes
     * first and sign-in last.
     */
    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // Tests start on Wi-Fi; the backup test later switches to mobile data and back.
        network(ConnectivityManager.TYPE_WIFI);
        // The download and upload queues and the backup manager keep the context they were first made with: an earlier test's, whose files are gone.
        Field backup = com.cx.module.photo.safebox.AutoBackupManager.class.getDeclaredField("instance");
        backup.setAccessible(true);
        backup.set(null, null);
        Field downloads = com.cx.module.photo.safebox.download.CloudDownloadManager.class.getDeclaredField("instance");
        downloads.setAccessible(true);
        // Only an existing download manager is unregistered from the default EventBus before being
        // dropped, so the old instance hears no later events.
        if (downloads.get(null) != null) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(downloads.get(null));
            downloads.set(null, null);
        }
        Field uploads = UploadManager.class.getDeclaredField("instance");
        uploads.setAccessible(true);
        uploads.set(null, null);
        // A main-thread event an earlier test left queued is dropped with its looper; EventBus would wait for it for ever.
        org.robolectric.util.ReflectionHelpers.setField(org.robolectric.util.ReflectionHelpers.getField(
                org.greenrobot.eventbus.EventBus.getDefault(), "mainThreadPoster"), "handlerActive", false);
        // Reset here so the first click of a test is not treated as a repeat of a click from an
        // earlier test.
        SecretAlbumSupport.freshClickGuard();
        account = SecretAlbumSupport.qqAccount();
        signIn();
    }

    /** The device on Wi-Fi or mobile data only, and the system's broadcast of the change. */
    void network(int type) {
        // Sets both per-type slots so that exactly one of Wi-Fi and mobile is connected: the slot
        // of the given type holds the connected info, the other holds null.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, type == ConnectivityManager.TYPE_WIFI ? active : null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, type == ConnectivityManager.TYPE_MOBILE ? active : null);
        shadowOf(cm).setActiveNetworkInfo(active);
        // Receivers registered for CONNECTIVITY_ACTION run on this broadcast; without it, pages
        // that already read the network would not see the change.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Signs in again through SecretAlbumSupport; tests call it after server-side changes so that
     * LoginManager's BankUserInfo holds the server's current values.
     */
    void signIn() throws Exception {
        SecretAlbumSupport.signIn(app, account);
    }

    /** A month of VIP bought with Alipay; the test's own call stands for the provider's notice. */
    void buyVip() throws Exception {
        // The renewal page is built through setup, so it reaches the resumed state and can load
        // its price.
        CloudRenewalActivity renewal = Robolectric.buildActivity(CloudRenewalActivity.class,
                new Intent(app, CloudRenewalActivity.class)).setup().get();
        // Confirm goes on to pay once the server has priced the renewal.
        Intent[] next = new Intent[1];
        // Clicks confirm on every poll until the started intent carries mTotalPrice above 0; a
        // click made before the price has arrived is simply followed by another.
        waitUntil(() -> {
            renewal.findViewById(ViewIds.confirm_btn).performClick();
            next[0] = shadowOf(app).getNextStartedActivity();
            return next[0] != null && next[0].getDoubleExtra("mTotalPrice", 0) > 0;
        });
        // The page that confirm starts is the pay page; it is built from that same intent so that
        // it keeps the price extras.
        Intent payIntent = next[0];
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, payIntent).setup().get();
        pay.findViewById(ViewIds.ali_pay_lay).performClick();
        // Taken as a string so that the comparison below works even when no order exists yet;
        // String.valueOf gives "null" for that case.
        String before = String.valueOf(StubServer.lastOrderNo());
        // k.setPaid(true) is set before open_vip_btn is clicked and set back to false once the
        // result page has been started.
        com.alipay.sdk.app.k.setPaid(true);
        pay.findViewById(ViewIds.open_vip_btn).performClick();
        // A new order number shows that the pay click has created the order on the server.
        waitUntil(() -> !before.equals(String.valueOf(StubServer.lastOrderNo())));
        // The server must accept the order as paid; otherwise the result page's query would never
        // report VIP.
        assertTrue(StubServer.markPaid(StubServer.lastOrderNo()));
        // Alipay's "paid" opens the result page, which asks the server about the order.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        com.alipay.sdk.app.k.setPaid(false);
        // Built from the intent the pay flow started, so the result page gets that flow's extras.
        Robolectric.buildActivity(AlipayResultActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Waits for the result page's query to set isVip in the local user info.
        waitUntil(() -> LoginManager.getInstance(app).getBankUserInfo().isVip);
        // A second sign-in refreshes the user info, and isVipExpired must then read false.
        signIn();
        assertTrue(!CloudUtils.isVipExpired(app));
    }

    /** A new camera photo as the gallery scan records it, the only one (those of earlier tests are gone). */
    File cameraPhoto() throws Exception {
        // nanoTime in the name makes each file new, so no earlier photo with the same path exists.
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_" + System.nanoTime() + ".jpg");
        photo.getParentFile().mkdirs();
        // 300 KB of random bytes; later assertions compare downloaded sizes against this 300 *
        // 1024.
        byte[] bytes = new byte[300 * 1024];
        new Random().nextBytes(bytes);
        Files.write(photo.toPath(), bytes);
        ContentValues row = new ContentValues();
        // The modulo keeps the id below 100,000,000; for example, a nanoTime of 123456789012 gives
        // 56789012.
        row.put("imgId", System.nanoTime() % 100000000L);
        row.put("path", photo.getPath());
        // imgDate is stored in seconds, not milliseconds.
        row.put("imgDate", System.currentTimeMillis() / 1000);
        row.put("spathTag", 0);
        // Clears the table first, so the scan records only this one photo.
        PhotoSearchDbHelper.getInstance().getWritableDatabase().delete("middCommon", null, null);
        PhotoSearchDbHelper.getInstance().getWritableDatabase().insert("middCommon", null, row);
        return photo;
    }

    /** A camera photo chosen on the upload page that the bank tab opens, and sent up. */
    File startUpload() throws Exception {
        // The gallery row must exist before the page is built, because the page's groups come from
        // it.
        File photo = cameraPhoto();
        CloudUploadActivity page = Robolectric.buildActivity(CloudUploadActivity.class,
                new Intent(app, CloudUploadActivity.class)).setup().get();
        ListView groups = (ListView) page.findViewById(ViewIds.lv_photo_group);
        // The group list fills in asynchronously, so the loop below may run only once at least one
        // group is listed.
        waitUntil(() -> groups.getAdapter().getCount() > 0);
        int position = 0;
        com.cx.module.photo.safebox.ui.adapter.CloudUploadGroupAdapter adapter =
                (com.cx.module.photo.safebox.ui.adapter.CloudUploadGroupAdapter) groups.getAdapter();
        // Skips groups with no photos and groups whose name differs from the camera group;
        // position ends at the first group that matches both.
        while (adapter.getGroup(position).models.isEmpty() || !group.equals(adapter.getGroup(position).name)) {
            position++;
        }
        // The id passed is the same as the position; null for the view is accepted by
        // ListView.performItemClick.
        groups.performItemClick(null, position, position);
        // cb_noupload is clicked after the group is chosen and before the upload button, in that
        // order.
        page.findViewById(ViewIds.cb_noupload).performClick();
        page.findViewById(ViewIds.btn_upload_photo).performClick();
        return photo;
    }

    /** The upload task of the photo, or null. */
    CloudUploadTask taskOf(File photo) {
        // Matches by path string against the model of every task in UploadManager; it scans again
        // on each call, so it always reflects the current list.
        for (CloudUploadTask task : UploadManager.getInstance(app).getAllTasks()) {
            if (task.getModel().getPath().equals(photo.getPath())) {
                return task;
            }
        }
        return null;
    }

    /** Uploads a new camera photo from the upload page; returns its upload task once it has ended. */
    CloudUploadTask uploadOnePhoto() throws Exception {
        File photo = startUpload();
        // The loop ends on state 4 or 3: the VIP test expects 4, and the refused upload expects 3.
        waitUntil(() -> taskOf(photo) != null && (taskOf(photo).getState() == 4 || taskOf(photo).getState() == 3));
        return taskOf(photo);
    }

    /** The album of the group as CloudPhotoFragment opens it on a click, once its photos are listed. */
    CloudPhotoDetailActivity openAlbum() throws Exception {
        Intent intent = new Intent(app, CloudPhotoDetailActivity.class);
        // The same group name goes under both extra keys the album reads.
        intent.putExtra("photoGroupName", group);
        intent.putExtra("group_name", group);
        CloudPhotoDetailActivity album = Robolectric.buildActivity(CloudPhotoDetailActivity.class, intent).setup().get();
        // The load view leaving the visible state marks the end of the album's listing; images
        // read before that could still be empty.
        waitUntil(() -> album.findViewById(ViewIds.bank_load_view).getVisibility() != android.view.View.VISIBLE);
        return album;
    }

    /** Select mode, select all. */
    void selectAll(CloudPhotoDetailActivity album) {
        // The cancel button is clicked first, before the select-all, as the step that enters
        // select mode.
        album.findViewById(ViewIds.cancel).performClick();
        album.findViewById(ViewIds.tv_select_all).performClick();
        // Gives the adapter time to apply the selection before a test clicks download or delete.
        idle(200);
    }

    @Test
    public void vipUploadIsListedInTheAlbumUnderItsDay() throws Exception {
        buyVip();
        // A VIP upload must end in state 4, not the 3 of a refused upload.
        assertEquals(4, uploadOnePhoto().getState());
        CloudPhotoDetailActivity album = openAlbum();
        List<ImagesModel> images = album.photoAdapter.getImages();
        assertEquals(1, images.size());
        java.util.Calendar now = java.util.Calendar.getInstance();
        // Builds the adapter's day key from year, month and day with the resource suffixes;
        // Calendar months start at 0, so January's index 0 becomes 1.
        String day = now.get(java.util.Calendar.YEAR) + app.getString(com.cx.module.photo.PhotoResourceIds.year)
                + (now.get(java.util.Calendar.MONTH) + 1) + app.getString(com.cx.module.photo.PhotoResourceIds.month)
                + now.get(java.util.Calendar.DAY_OF_MONTH) + app.getString(com.cx.module.photo.PhotoResourceIds.day);
        // The uploaded photo must be the only one under today's key.
        assertEquals(1, album.photoAdapter.getGroupedImages().get(day).size());
    }

    @Test
    public void photoDownloadedFromTheAlbumIsSavedEncrypted() throws Exception {
        buyVip();
        uploadOnePhoto();
        CloudPhotoDetailActivity album = openAlbum();
        selectAll(album);
        album.findViewById(ViewIds.bt_down).performClick();
        // Downloads of the group land in the download directory with the group name appended.
        File dir = new File(CloudUtils.getDownloadDir(app) + group);
        // Both conditions are needed: the file may appear before the manager counts every task as
        // finished.
        waitUntil(() -> dir.listFiles() != null && dir.listFiles().length == 1
                && com.cx.module.photo.safebox.download.CloudDownloadManager.getInstance(app).isAllFinished());
        // Larger than the 300 KB source, which the test takes as the sign that the saved copy is
        // encrypted rather than raw.
        assertTrue(dir.listFiles()[0].length() > 300 * 1024);

        TransportListActivity transfers = Robolectric.buildActivity(TransportListActivity.class,
                new Intent(app, TransportListActivity.class)).setup().get();
        // Switches the transfer page to its download list before the fragments are searched.
        transfers.findViewById(ViewIds.tv_cloud_download).performClick();
        idle(500);
        CloudGroupListFragment downloads = null;
        // The last CloudGroupListFragment among the activity's fragments is kept; the assertion
        // then expects one group in it.
        for (android.support.v4.app.Fragment page : transfers.getSupportFragmentManager().getFragments()) {
            if (page instanceof CloudGroupListFragment) {
                downloads = (CloudGroupListFragment) page;
            }
        }
        assertEquals(1, downloads.listView.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void firstProgressOfADownloadWithNoLengthIsZeroPercent() throws Exception {
        // A download whose server sends no Content-Length: xUtils reports total 0 before any byte.
        CloudDownloadTask task = new CloudDownloadTask(app, new ImagesModel(), CloudUtils.getDownloadDir(app) + group + File.separator);
        task.setKey(group + "-p");
        // Arguments are total 0, current 0 and the flag true; the test expects progress 0 for this
        // case.
        task.onLoading(0, 0, true);
        assertEquals(0, task.getProgress());
    }

    @Test
    public void uploadProgressAndFailureReachTheTaskListener() throws Exception {
        com.cx.module.photo.safebox.upload.UploadTask<ImagesModel> task = new com.cx.module.photo.safebox.upload.UploadTask<>(app, new ImagesModel());
        List<String> heard = new java.util.ArrayList<>();
        // A dynamic proxy records each callback as its method name plus its second argument, so
        // the listener's calls can be compared as plain strings.
        task.setSecondaryCallback((com.cx.module.photo.safebox.upload.UploadTaskListener) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {com.cx.module.photo.safebox.upload.UploadTaskListener.class}, (proxy, method, args) -> heard.add(method.getName() + " " + args[1])));
        // 250 of 1000 is reported as 25; the expected list then holds the start with 2 after the
        // progress.
        task.onLoading(1000, 250, true);
        // The error must reach the listener as onUploadFailure with 3.
        task.onError(new java.io.IOException("connection reset"), false);
        assertEquals(java.util.Arrays.asList("onUploadProgress 25", "onUploadStart 2", "onUploadFailure 3"), heard);
    }

    CloudSetPwdActivity passwordPage(Intent intent) throws InterruptedException {
        // Built through setup so the page is resumed and ready to take digits from enter.
        CloudSetPwdActivity page = Robolectric.buildActivity(CloudSetPwdActivity.class, intent).setup().get();
        return page;
    }

    @Test
    public void downloadedGroupIsDecryptedBackAfterTheSafePassword() throws Exception {
        buyVip();
        File photo = new File(uploadOnePhoto().getModel().getPath());
        byte[] original = Files.readAllBytes(photo.toPath());
        CloudPhotoDetailActivity album = openAlbum();
        selectAll(album);
        album.findViewById(ViewIds.bt_down).performClick();
        waitUntil(com.cx.module.photo.safebox.download.CloudDownloadManager.getInstance(app)::isAllFinished);
        Intent setting = new Intent(app, CloudSetPwdActivity.class);
        setting.putExtra("setpwd_intent_type", "setting_pwd");
        CloudSetPwdActivity set = passwordPage(setting);
        // The same six digits are entered twice, as password and confirmation.
        enter(set, "246802");
        enter(set, "246802");
        // The server accepting the password sets isFixedPwd in the local user info.
        waitUntil(() -> LoginManager.getInstance(app).getBankUserInfo().isFixedPwd);

        LocalPhotoGroupActivity local = Robolectric.buildActivity(LocalPhotoGroupActivity.class,
                new Intent(app, LocalPhotoGroupActivity.class)).setup().get();
        ListView groups = (ListView) local.findViewById(ViewIds.lv_local_photo);
        // The adapter may be null until the local groups load, hence the null check.
        waitUntil(() -> groups.getAdapter() != null && groups.getAdapter().getCount() > 0);
        // Opening a downloaded group first asks for the safe password on a page started for a
        // result.
        groups.performItemClick(null, 0, 0);
        Intent verifyIntent = shadowOf(local).getNextStartedActivityForResult().intent;
        CloudSetPwdActivity verify = passwordPage(verifyIntent);
        enter(verify, "246802");
        waitUntil(verify::isFinishing);
        // Robolectric does not pass a result between separately built activities, so the verify
        // page's code and intent are handed to the local page by hand.
        shadowOf(local).receiveResult(verifyIntent, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        // The decrypted file is expected under the download group's directory with the uploaded
        // photo's file name.
        File restored = new File(CloudUtils.getDownloadDir(app) + group, photo.getName());
        waitUntil(restored::exists);
        // Lets the writer finish, since the file can exist before all bytes are written.
        idle(500);
        // Byte equality with the uploaded original proves that the download and decryption round
        // trip lost nothing.
        assertTrue(java.util.Arrays.equals(original, Files.readAllBytes(restored.toPath())));
    }

    @Test
    public void photoDeletedFromTheAlbumLeavesTheCloud() throws Exception {
        buyVip();
        uploadOnePhoto();
        CloudPhotoDetailActivity album = openAlbum();
        selectAll(album);
        album.findViewById(ViewIds.bt_delete).performClick();
        // The dialog's "confirm" stands on its second button.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.btn_cancel).performClick();
        // The adapter emptying shows the local side of the delete.
        waitUntil(album.photoAdapter.getImages()::isEmpty);
        // A fresh sign-in reads photoNum from the server, proving that the cloud copy is gone too.
        signIn();
        assertEquals(0, LoginManager.getInstance(app).getBankUserInfo().photoNum);
    }

    @Test
    public void uploadWithoutVipIsRefusedByTheServer() throws Exception {
        CloudUploadTask task = uploadOnePhoto();
        // With no VIP bought, the task ends in state 3, and the server then counts no photos.
        assertEquals(3, task.getState());
        signIn();
        assertEquals(0, LoginManager.getInstance(app).getBankUserInfo().photoNum);
    }

    @Test
    public void vipRunOutTenDaysAgoShowsTheDaysThePhotosAreKeptAndStillListsThem() throws Exception {
        buyVip();
        uploadOnePhoto();
        // The 90 bought days ran out 10 days ago.
        assertTrue(StubServer.passDays(LoginManager.getInstance(app).getBankUserInfo().userId, 100));
        // Sign-in again so the local user info carries the shifted expiry.
        signIn();
        // The bank opened after sign-in, its password and phone gates passed.
        LoginManager.getInstance(app).getBankUserInfo().isFixedPwd = true;
        LoginManager.getInstance(app).getBankUserInfo().isIgnoreBindPhone = true;
        Intent open = new Intent(app, com.cx.module.photo.ui.PhotoBankActivity.class);
        open.putExtra("is_start_activity", true);
        android.app.Activity bank = Robolectric.buildActivity(com.cx.module.photo.ui.PhotoBankActivity.class, open).setup().get();
        // Lets the bank page load the user state and show its tip.
        idle(1000);
        // The tip must be service_over_time formatted with 20.
        assertEquals(String.format(app.getString(com.cx.module.photo.PhotoResourceIds.service_over_time), 20),
                ((android.widget.TextView) bank.findViewById(ViewIds.tip_content1)).getText().toString());
        // tvRight goes on past the tip to the photo content.
        bank.findViewById(ViewIds.tvRight).performClick();
        waitUntil(() -> bank.findViewById(ViewIds.photo_content_view) != null);
        ListView groups = (ListView) bank.findViewById(ViewIds.photo_content_view);
        // The single group uploaded before expiry must still be listed.
        waitUntil(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 1);
    }

    @Test
    public void signInOnAnotherPhoneThanTheUsualOneHintsAtBackupOnceOnTheMainScreen() throws Exception {
        buyVip();
        Intent usual = new Intent(app, OftenDeviceSetActivity.class);
        usual.putExtra("is_dev_activity", true);
        // These extras make the page the one that sets the current device as the usual one.
        usual.putExtra("intent_type", 2);
        Robolectric.buildActivity(OftenDeviceSetActivity.class, usual).setup().get().findViewById(ViewIds.btn_confirm).performClick();
        // The usual device is recorded once the server's answer sets device in the user info.
        waitUntil(() -> LoginManager.getInstance(app).getBankUserInfo().device != null);
        // A different IMEI cached before sign-in makes this sign-in come from another phone than
        // the usual one.
        com.cx.tools.utils.PhoneInfoHelper.cacheImei(app, "860000000000002");
        signIn();
        // A policy from the server that lets the main screen's pop-up show.
        org.json.JSONObject policy = com.cx.tools.base.PolicyHelper.loadPolicy(app);
        // versionCode is raised one above the loaded policy's before the pop-up config is added
        // and the policy saved back.
        policy.put("versionCode", policy.optInt("versionCode") + 1);
        policy.put("popConf", new org.json.JSONObject("{\"pop_main_auto_upload\":{\"on\":1}}"));
        com.cx.tools.base.PolicyHelper.savePolicy(app, policy);
        // Both the data and the external storage directories get registered block counts, so the
        // main screen's storage checks read nonzero space.
        org.robolectric.shadows.ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        org.robolectric.shadows.ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // The main activity is loaded by name and used only as an Activity subclass.
        Class<? extends android.app.Activity> main = Class.forName("com.cx.module.photo.ui.PhotoMainActivity").asSubclass(android.app.Activity.class);
        Robolectric.buildActivity(main, new Intent(app, main).putExtra("from", 1)
                .putExtra("bundle", new com.cx.module.photo.UserClassObject())).setup();
        // Gives the main screen time to decide on and show its pop-up.
        idle(1000);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The shown dialog must contain the cloud_autoasyn_msg text, not just any dialog.
        assertTrue(com.cx.module.photo.ui.PhotoTestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                app.getString(com.cx.module.photo.PhotoResourceIds.cloud_autoasyn_msg)) != null);
        // The hint status the server then holds must be "1201".
        assertEquals("1201", LoginManager.getInstance(app).getBankUserInfo().hint_status);
    }

    @Test
    public void transferListOfTheMyTabOpensOnAFreshStartAndListsTheUploadMadeSince() throws Exception {
        // setUp left no upload or download queue, as in a new process.
        BankPagesTest pages = new BankPagesTest();
        // The page helpers of BankPagesTest are reused, with their own sign-in, to reach the my
        // tab.
        pages.signIn();
        android.app.Activity main = pages.myTab();
        main.findViewById(ViewIds.rl_transport).performClick();
        TransportListActivity transfers = pages.next(TransportListActivity.class);
        // The upload list is empty at first; after the switch, the download list must be empty
        // too.
        assertEquals(View.VISIBLE, transfers.currentPage.emptyView.getVisibility());
        transfers.findViewById(ViewIds.tv_cloud_download).performClick();
        assertEquals(View.VISIBLE, transfers.currentPage.emptyView.getVisibility());

        // The upload happens while the main screen stays open, so the second click below must show
        // it.
        CloudUploadTask task = uploadOnePhoto();
        // Reset again so the second click on the same row is not ignored.
        SecretAlbumSupport.freshClickGuard();
        main.findViewById(ViewIds.rl_transport).performClick();
        assertTrue(rowControl(pages.next(TransportListActivity.class).currentPage, task) != null);
    }

    /** The pause/resume control of the task's row in the transfer page's upload list. */
    static View rowControl(TransportListFragment list, Object task) {
        // Compares children by identity with the task, then builds a fresh row view with no view
        // to reuse and returns its control; null if no row holds the task.
        android.widget.ExpandableListAdapter rows = list.listView.getExpandableListAdapter();
        for (int g = 0; g < rows.getGroupCount(); g++) {
            for (int c = 0; c < rows.getChildrenCount(g); c++) {
                if (rows.getChild(g, c) == task) {
                    return rows.getChildView(g, c, false, null, list.listView).findViewById(ViewIds.rl_task_control);
                }
            }
        }
        return null;
    }

    /** Takes every slot of the pool until the returned latch is counted down. */
    private static CountDownLatch fill(ThreadPoolExecutor slots) throws Exception {
        // Each submitted job blocks on this latch, so every worker stays busy until the caller
        // counts it down; a caller that never does leaves the pool blocked.
        CountDownLatch busy = new CountDownLatch(1);
        for (int i = 0; i < slots.getMaximumPoolSize(); i++) {
            slots.submit(() -> {
                busy.await();
                return null;
            });
        }
        // Returns only once every worker is running, so a task submitted afterwards cannot start
        // at once.
        waitUntil(() -> slots.getActiveCount() == slots.getMaximumPoolSize());
        return busy;
    }

    @Test
    public void uploadPausedInTheTransferListResumesToTheEndAndIsDeleted() throws Exception {
        buyVip();
        // Every upload slot is taken (as by a long queue), so the new photo's task waits its turn.
        ThreadPoolExecutor slots = (ThreadPoolExecutor) UploadManager.getInstance(app).getUploadPool();
        // Filled before startUpload, so the photo's task is created but cannot run.
        CountDownLatch busy = fill(slots);
        File photo = startUpload();
        waitUntil(() -> taskOf(photo) != null);
        CloudUploadTask task = taskOf(photo);

        TransportListActivity transfers = Robolectric.buildActivity(TransportListActivity.class,
                new Intent(app, TransportListActivity.class)).setup().get();
        CloudUploadListFragment list = (CloudUploadListFragment) transfers.currentPage;
        // The first click on the waiting task's control pauses it.
        rowControl(list, task).performClick();
        // Frees the pool; the paused task must not run, so the pool drains with the task still at
        // state 5.
        busy.countDown();
        waitUntil(() -> slots.getActiveCount() == 0 && slots.getQueue().isEmpty());
        assertEquals(5, task.getState());

        // Lets the list refresh before the control is clicked again.
        idle(1000);
        // The second click resumes the task, which then runs to state 4.
        rowControl(list, task).performClick();
        waitUntil(() -> task.getState() == 4);

        deleteAllInBatch(transfers);
        // The manager's list emptying confirms the batch delete; the adapter must then show no
        // groups.
        waitUntil(() -> UploadManager.getInstance(app).getAllTasks().isEmpty());
        assertEquals(0, list.listView.getExpandableListAdapter().getGroupCount());
    }

    /** The transfer list's more menu: batch mode, select all, delete, confirmed. */
    private static void deleteAllInBatch(TransportListActivity transfers) {
        transfers.findViewById(ViewIds.iv_more_menu).performClick();
        // Batch mode is reached through the popup's content view, so the menu must be open first.
        transfers.moreMenuPopup.getContentView().findViewById(ViewIds.tv_batch_operate).performClick();
        // Lets batch mode's views appear before select-all is clicked.
        idle(500);
        transfers.findViewById(ViewIds.tv_batch_select).performClick();
        transfers.findViewById(ViewIds.iv_batch_delete).performClick();
        // The dialog's "confirm" stands on its second button.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.btn_cancel).performClick();
    }

    @Test
    public void downloadPausedInTheTransferListResumesToTheEndAndIsDeleted() throws Exception {
        buyVip();
        uploadOnePhoto();
        CloudDownloadManager downloads = CloudDownloadManager.getInstance(app);
        // Every download slot is taken, so the photo's download waits its turn.
        ThreadPoolExecutor slots = (ThreadPoolExecutor) downloads.getExecutor();
        // Same as in the upload test: the album's download waits behind the filled pool.
        CountDownLatch busy = fill(slots);
        CloudPhotoDetailActivity album = openAlbum();
        selectAll(album);
        album.findViewById(ViewIds.bt_down).performClick();
        // The single selected photo gives exactly one download task.
        waitUntil(() -> downloads.getAllTasks().size() == 1);
        CloudDownloadTask task = downloads.getAllTasks().get(0);

        TransportListActivity transfers = Robolectric.buildActivity(TransportListActivity.class,
                new Intent(app, TransportListActivity.class)).setup().get();
        transfers.findViewById(ViewIds.tv_cloud_download).performClick();
        idle(500);
        TransportListFragment list = transfers.currentPage;
        // The click pauses the waiting download; once the pool drains, the test expects status 6
        // for it.
        rowControl(list, task).performClick();
        busy.countDown();
        waitUntil(() -> slots.getActiveCount() == 0 && slots.getQueue().isEmpty());
        idle(500);
        assertEquals(6, task.getStatus());

        // The second click resumes; status 4 and a file over 300 KB show the download finished.
        rowControl(list, task).performClick();
        waitUntil(() -> task.getStatus() == 4 && downloads.isAllFinished());
        assertTrue(new File(task.getFilePath()).length() > 300 * 1024);

        deleteAllInBatch(transfers);
        waitUntil(() -> downloads.getAllTasks().isEmpty());
        assertEquals(0, list.listView.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void newPhotosAreBackedUpOnWifiButNotOnMobileData() throws Exception {
        buyVip();
        File photo = cameraPhoto();
        // The backup switch of the settings page is on (its default); the battery stands at 80 %.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(android.os.BatteryManager.EXTRA_LEVEL, 80);
        battery.putExtra(android.os.BatteryManager.EXTRA_SCALE, 100);
        // Sent sticky, so a receiver registered later still gets the 80 of 100 level at once.
        app.sendStickyBroadcast(battery);
        // Mobile data is set before the bank opens, so the page starts on mobile.
        network(ConnectivityManager.TYPE_MOBILE);
        // The bank opened after sign-in, its gates passed: its photo page starts the backup.
        LoginManager.getInstance(app).getBankUserInfo().isFixedPwd = true;
        LoginManager.getInstance(app).getBankUserInfo().isIgnoreBindPhone = true;
        Intent open = new Intent(app, com.cx.module.photo.ui.PhotoBankActivity.class);
        open.putExtra("is_start_activity", true);
        org.robolectric.android.controller.ActivityController<com.cx.module.photo.ui.PhotoBankActivity> bank =
                Robolectric.buildActivity(com.cx.module.photo.ui.PhotoBankActivity.class, open).setup();
        // Waits until the page has a connectivity receiver; a broadcast sent before that would go
        // unheard.
        waitUntil(() -> shadowOf(app).hasReceiverForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
        // Sent again now that the receiver exists, so the page hears mobile data.
        network(ConnectivityManager.TYPE_MOBILE);
        idle(6000);
        // After six seconds on mobile data, no upload task exists for the photo.
        assertEquals(null, taskOf(photo));

        // Switching to Wi-Fi must start the backup, which then ends in state 4.
        network(ConnectivityManager.TYPE_WIFI);
        idle(6000);
        waitUntil(() -> taskOf(photo) != null && taskOf(photo).getState() == 4);
        // The page then lists the photo's group, and its VIP bar counts the bought days.
        ListView groups = (ListView) bank.get().findViewById(ViewIds.photo_content_view);
        waitUntil(() -> groups.getAdapter().getCount() == 1);
        com.cx.module.photo.safebox.login.BankUserInfo user = LoginManager.getInstance(app).getBankUserInfo();
        // The VIP bar shows allVipDay minus usedVipDay as the days left.
        assertEquals(String.format(app.getString(com.cx.module.photo.PhotoResourceIds.cloud_vip_day_progress), user.allVipDay - user.usedVipDay),
                ((android.widget.TextView) bank.get().findViewById(ViewIds.tv_vip_days)).getText().toString());
        assertEquals(View.GONE, bank.get().findViewById(ViewIds.tv_continue_pay).getVisibility());
        // Takes the bank page through pause, stop and destroy, ending its lifecycle before the
        // next test.
        bank.pause().stop().destroy();
    }
}
