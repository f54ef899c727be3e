package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.UUID;

/**
 * Stand-in for the WeChat SDK's WXAPIFactory and the WeChat app behind it (neither is served).
 * sendReq answers the way WeChat does, by starting the app's own {@code <package>.wxapi} entry
 * activity with the answer in the intent; handleIntent reads it back and calls onResp.
 * Sign-in answers OK with a one-time code for the stand-in WeChat user {@link #OPEN_ID}
 * ("openid.nonce", which the server stand-in exchanges for that user's token); a share answers OK;
 * a payment answers "cancelled" (unpaid) unless a test's own call to {@link #setPaid} said paid.
 */
public final class WXAPIFactory {

    /** The WeChat user that signs in through this stand-in. */
    public static final String OPEN_ID = "wx-standin-user";

    private static final String EXTRA_TYPE = "wxstandin_type";
    private static final String EXTRA_ERR = "wxstandin_errcode";
    private static final String EXTRA_CODE = "wxstandin_code";
    private static final String EXTRA_STATE = "wxstandin_state";
    private static final String EXTRA_TRANSACTION = "wxstandin_transaction";

    private static volatile boolean paid;

    private WXAPIFactory() {
    }

    /** Only a test calls this: the next WeChat payments answer paid (true) or cancelled. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context);
    }

    private static final class StandInApi implements IWXAPI {
        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return true;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            String entry = ".wxapi.WXEntryActivity";
            Intent answer = new Intent();
            answer.putExtra(EXTRA_TYPE, req.getType());
            answer.putExtra(EXTRA_TRANSACTION, req.transaction);
            if (req instanceof SendAuth.Req) {
                answer.putExtra(EXTRA_ERR, BaseResp.ErrCode.ERR_OK);
                answer.putExtra(EXTRA_CODE, OPEN_ID + "." + UUID.randomUUID());
                answer.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
            } else if (req instanceof PayReq) {
                entry = ".wxapi.WXPayEntryActivity";
                answer.putExtra(EXTRA_ERR, paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
            } else if (req instanceof SendMessageToWX.Req) {
                answer.putExtra(EXTRA_ERR, BaseResp.ErrCode.ERR_OK);
            } else {
                return false;
            }
            String pkg = context.getPackageName();
            answer.setComponent(new ComponentName(pkg, pkg + entry));
            answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_TYPE)) {
                return false;
            }
            int type = intent.getIntExtra(EXTRA_TYPE, 0);
            BaseResp resp;
            if (type == ConstantsAPI.COMMAND_SENDAUTH) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(EXTRA_CODE);
                auth.state = intent.getStringExtra(EXTRA_STATE);
                resp = auth;
            } else if (type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                resp = new SendMessageToWX.Resp();
            } else if (type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                resp = new PayResp();
            } else {
                return false;
            }
            resp.errCode = intent.getIntExtra(EXTRA_ERR, BaseResp.ErrCode.ERR_COMM);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResp(resp);
            return true;
        }
    }

    private static final class PayResp extends BaseResp {
        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_PAY_BY_WX;
        }
    }
}
