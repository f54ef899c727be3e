/*
 * Handles the reply to the point card info request. A parsable reply stores its score and is
 * handed to the registered TempPhotoListener, while errors are only logged.
 */
package com.cx.tidy.photo;

import com.android.volley.VolleyError;
import com.cx.base.util.JsonResponseListener;
import com.cx.tools.log.LogHelper;

import org.json.JSONObject;

class IntegralExchangeCallback implements JsonResponseListener {
    final IntegralExchangeUtil owner;

    IntegralExchangeCallback(IntegralExchangeUtil om) {
        owner = om;
    }

    @Override
    public void onError(VolleyError error) {
        LogHelper.logInfo("TidyIntegralExchangeItemUtil", "jsonObject.toString() = " + error.toString());
    }

    @Override
    public void onResponse(JSONObject json) {
        IntegralExchangeItem item = owner.parseIntegralItem(json);
        // A reply missing adInfo or colorInfo parses to null and is ignored.
        if (item != null) {
            owner.saveIntegral(item.getScore());
            // no listener may have been registered
            if (owner.listener == null)
                return;
            // The listener is weakly held, so once it is collected nothing is notified, though the
            // score is already saved.
            TempPhotoListener lsn = owner.listener.get();
            if (lsn != null)
                lsn.onTempPhotoAdded(item);
        }
    }

}
