/*
 * Volley error callback for the update check; any failed request stops CXUpdateDialogService with
 * no dialog and no retry.
 */
package com.cx.base.services;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UpdateErrorListener implements Response.ErrorListener {

	final CXUpdateDialogService dialogService;


	UpdateErrorListener(CXUpdateDialogService dialogService) {
		this.dialogService = dialogService;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		dialogService.stopSelf();
	}
}
