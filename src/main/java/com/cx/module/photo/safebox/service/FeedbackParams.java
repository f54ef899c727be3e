/*
 * Request parameters for feedback: getParams sends user_id, the feedback text under the key
 * contens, and ways, each as passed in; the method field is left unchanged.
 */
package com.cx.module.photo.safebox.service;

import com.cx.module.photo.safebox.net.RequestParams;

import java.util.HashMap;
import java.util.Map;

class FeedbackParams extends RequestParams {
    final BankApiClient api;
    final String userId;
    final String contents;
    final String ways;

    FeedbackParams(BankApiClient apiClient, String userId, String contents, String ways) {

        this.api = apiClient;
        this.userId = userId;
        this.contents = contents;
        this.ways = ways;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String,String> params = new HashMap<>();
        params.put("user_id",userId);
        params.put("contens",contents);
        params.put("ways",ways);
        return params;
    }
}
