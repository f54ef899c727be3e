/*
 * Request parameters for deleting history entries: getParams sends user_id, del_type as a decimal
 * string and the ids as a JSON array string in arr_id, and leaves the method field unchanged.
 */
package com.cx.module.photo.safebox.service;

import com.cx.module.photo.safebox.net.RequestParams;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DeleteHistoryParams extends RequestParams {
    final BankApiClient api;
    final String userId;
    final int deleteType;
    final List ids;

    DeleteHistoryParams(BankApiClient apiClient, String userId, int deleteType, List<Integer> ids) {
        this.api=apiClient;
        this.userId = userId;
        this.deleteType = deleteType;
        this.ids=ids;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String,String> params = new HashMap<>();
        params.put("user_id",userId);
        params.put("del_type",""+deleteType);
        int size = ids.size();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < size; i++) {
            jsonArray.put(ids.get(i));
        }
        // An empty list gives [] and ids 4 and 9 give [4,9].
        params.put("arr_id",jsonArray.toString());
        return params;
    }
}
