/*
 * Checks the find tab of the main screen: which entries it lists, which screen each entry starts,
 * and how the secret album entry appears once the keep-alive service brings its key. findTab opens
 * PhotoMainActivity with the extras these tests pass, switches to the tab and waits for four rows.
 * The secret album tests start the stub server first, so the service's request can be answered.
 */
package com.cx.tidy.photo.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.cx.module.photo.UserClassObject;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.ui.PhotoCollectionActivity;
import com.cx.module.photo.ui.PhotoMainActivity;
import com.cx.module.photo.ui.PhotoOftenUseFragmentActivity;
import com.cx.base.services.CXActService;
import com.cx.base.util.PrivateAlbumKeys;
import com.cx.module.photo.safebox.ui.PhotoSecretAssistantActivity;
import com.cx.stubserver.StubServer;
import com.cx.photo.f2f.ui.activity.F2fMainActivity;
import com.cx.tidy.TidyTestSupport;
import com.cx.tidy.photo.ui.TidyPhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

    /** The main screen on its find tab, its four entries listed (no secret album key yet). */
    private static PhotoMainActivity findTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TidyTestSupport.reset(app);
        // from = 1 and an empty UserClassObject bundle are the extras each test opens the main
        // screen with.
        Intent open = new Intent(app, PhotoMainActivity.class).putExtra("from", 1).putExtra("bundle", new UserClassObject());
        PhotoMainActivity main = Robolectric.buildActivity(PhotoMainActivity.class, open).setup().get();
        main.findViewById(ViewIds.rd_btn_tidy).performClick();
        ListView list = (ListView) main.findViewById(ViewIds.lv_show_find);
        // The rows are filled after the click, so the test polls until the adapter exists and
        // lists exactly four.
        TidyTestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        return main;
    }

    /** Main screen, find tab: each entry opens its screen (no secret album without a key). */
    @Test
    public void findTabEntriesOpenTheirScreens() throws Exception {
        PhotoMainActivity main = findTab();
        ListView list = (ListView) main.findViewById(ViewIds.lv_show_find);

        Class<?>[] screens = {TidyPhotoActivity.class, F2fMainActivity.class, PhotoCollectionActivity.class,
                PhotoOftenUseFragmentActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Each row is built fresh from the adapter with no convertView and clicked directly,
            // so the click handling must sit on the row view itself.
            list.getAdapter().getView(i, null, list).performClick();
            // Each call takes the next started intent, so index i lines up with the i-th click.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    /** The album key reaches the device (keep-alive round) after the find tab was built: its entry then shows. */
    @Test
    public void secretAlbumEntryShowsWhenTheKeyArrivesLater() throws Exception {
        StubServer.start();
        PhotoMainActivity main = findTab();
        ListView list = (ListView) main.findViewById(ViewIds.lv_show_find);

        // Creating the service and delivering one start command, with flags 0 and start id 1, runs
        // one keep-alive round against the stub server.
        Robolectric.buildService(CXActService.class).create().startCommand(0, 1);
        TidyTestSupport.waitUntil(() -> list.getAdapter().getCount() == 5);
        // The new entry takes row 1 and pushes the later entries down.
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals(PhotoSecretAssistantActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The key arrives just as the find tab opens (its entry is built and the event comes too): one entry. */
    @Test
    public void secretAlbumEntryShowsOnceWhenTheKeyArrivesAsTheTabOpens() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        TidyTestSupport.reset(app);
        Intent open = new Intent(app, PhotoMainActivity.class).putExtra("from", 1).putExtra("bundle", new UserClassObject());
        PhotoMainActivity main = Robolectric.buildActivity(PhotoMainActivity.class, open).setup().get();
        Robolectric.buildService(CXActService.class).create().startCommand(0, 1);
        // Polls the key for up to 600 × 10 ms = 6 s, so the tab opens with the key already
        // present.
        for (int i = 0; i < 600 && PrivateAlbumKeys.getPrivateKey().isEmpty(); i++) {
            Thread.sleep(10);
        }
        main.findViewById(ViewIds.rd_btn_tidy).performClick();
        ListView list = (ListView) main.findViewById(ViewIds.lv_show_find);
        TidyTestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 5);
        // Idling the main looper for 500 ms delivers any event still queued; the count must then
        // stay at 5, not reach 6 through the entry being added twice.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(5, list.getAdapter().getCount());
    }
}
