/*
 * Hosts a BankFragment in the bank container and forwards every activity result to it, whatever
 * the request code. A back press and a VERIFY_BACK event with code 0 both finish the screen with
 * RESULT_OK and the same result_intent extra. The activity is an EventBus subscriber from onCreate
 * until onDestroy.
 */
package com.cx.module.photo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cx.base.CXFragmentActivity;
import com.cx.base.module.common.event.ModuleEvent;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.bean.RedPointBean;
import com.cx.module.photo.safebox.ui.BaseBankFragment;
import com.cx.module.photo.safebox.ui.GestureCallback;
import com.cx.tools.log.LogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 保险柜
 */
public class PhotoBankActivity extends CXFragmentActivity implements GestureCallback{

    private BankFragment bankFragment;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogHelper.logInfo(tag, "requestCode " + requestCode);
        if(bankFragment != null){
            bankFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {

        // Does not call super; back always ends the screen with RESULT_OK and the result_intent
        // extra.
        Intent data = new Intent();
        data.putExtra("result_intent", "my_intent");
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Delivered on the main thread, so setResult and finish run there; other event types or
     * nonzero codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelVerify(ModuleEvent<RedPointBean> event){
        if (event.type == ModuleEvent.Type.VERIFY_BACK && event.code == 0) {
            Intent data = new Intent();
            data.putExtra("result_intent", "my_intent");
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.photo_bank_activity_layout);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager
                .beginTransaction();
        bankFragment = new BankFragment();
        transaction.replace(ViewIds.bank_container, bankFragment);
        // Commits even after state is saved, accepting that the transaction may be lost on
        // restore.
        transaction.commitAllowingStateLoss();
        // Registered after the fragment is added; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResult(BaseBankFragment lastFragment) {

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
