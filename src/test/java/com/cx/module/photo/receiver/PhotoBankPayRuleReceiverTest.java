package com.cx.module.photo.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cx.base.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The push SDK's broadcasts reach the manifest receiver, which keeps the registration id.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoBankPayRuleReceiverTest {

    @Test
    public void registrationIdIsStored() {
        Application app = RuntimeEnvironment.getApplication();
        Intent registration = new Intent("cn.jpush.android.intent.REGISTRATION")
                .setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.REGISTRATION_ID", "reg-42");
        app.sendBroadcast(registration);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("reg-42", SpUtil.getString3(app, "registration_id", null));

        // A pushed message changes nothing.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", "hello"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("reg-42", SpUtil.getString3(app, "registration_id", null));
    }
}
