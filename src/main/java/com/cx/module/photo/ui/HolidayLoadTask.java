/*
 * Two-stage load for a group screen. Holiday data is read and logged in the background, then the
 * result is handed to a new LoveGroupLoadTask. The untyped AsyncTask methods forward to the typed
 * helpers with casts.
 */
package com.cx.module.photo.ui;

import android.os.AsyncTask;

import com.cx.base.CXApplication;
import com.cx.tools.base.JieRiDataHelper;
import com.cx.tools.log.LogHelper;

import org.json.JSONObject;

public class HolidayLoadTask extends AsyncTask {
    final BaseLoveGroupActivity activity;

    protected JSONObject loadHolidays(Void... params) {
        JSONObject jsonObject = JieRiDataHelper.loadJieRiData(CXApplication.context);
        LogHelper.logInfoArgs("fan", new Object[]{"\u8282\u65E5\u6570\u636E\uff1A" + jsonObject});
        return jsonObject;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadHolidays();
    }

    protected void onHolidayLoaded(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        // A new task is made each time, because an AsyncTask instance can execute only once. It is
        // kept in the activity's refreshTask.
        activity.refreshTask = new LoveGroupLoadTask(activity);
        activity.refreshTask.execute(new JSONObject[]{jsonObject});
    }

    @Override
    protected void onPostExecute(Object result) {
        onHolidayLoaded((JSONObject) result);
    }

    protected HolidayLoadTask(BaseLoveGroupActivity activity) {
        super();
        this.activity = activity;
    }
}
