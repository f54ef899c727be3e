/*
 * Checks the invite screen's share action. From the home screen it opens InviteFriendActivity and
 * clicks the share button. It then waits for a chooser and checks that the wrapped send intent's
 * first stream is a non-empty file named code2.png.
 */
package com.cx.photo.f2f.ui.activity;

import static com.cx.photo.f2f.F2fTestSupport.next;
import static com.cx.photo.f2f.F2fTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.cx.photo.f2f.F2fTestSupport;
import com.cx.photo.f2f.ViewIds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendActivityTest {

    @After
    public void endSession() {
        // Runs after the test even if it failed, so the session it opened is always ended.
        F2fTestSupport.tearDown();
    }

    /** The invite's QR image is saved as code2.png and offered to other apps through a chooser. */
    @Test
    public void qrImageIsSharedThroughAChooser() {
        F2fMainActivity home = Robolectric.buildActivity(F2fMainActivity.class).setup().get();
        home.findViewById(ViewIds.invite_friend).performClick();
        InviteFriendActivity invite = next(home, InviteFriendActivity.class);
        invite.findViewById(ViewIds.right_btn3).performClick();
        // The chooser does not appear at once, so the test polls for up to 10000 ms.
        // peekNextStartedActivity leaves the intent queued for the getNextStartedActivity call
        // below.
        waitUntil("the chooser", 10000, () -> shadowOf(invite).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT. Its EXTRA_STREAM list holds file
        // URIs, so getPath yields the saved image's path.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        File png = new File(streams.get(0).getPath());
        assertEquals("code2.png", png.getName());
        assertTrue(png.length() > 0);
    }
}
