/*
 * Shares a web page link with a title, description and thumbnail through the WeChat SDK, either to
 * a chat or to the timeline. When the WeChat client is absent, it only shows a toast.
 */
package com.cx.module.photo.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.cx.module.photo.PhotoResourceIds;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatShareHelper {

	public static void shareToWeChat(Context context, int shareMethod,
			String title, String description, String url, Bitmap thumbImage) {

		IWXAPI api = WXAPIFactory.createWXAPI(context,
				"YOUR_WECHAT_APP_ID");
		if (!api.isWXAppInstalled()) {
			com.cx.base.util.ToastUtils.showToast(context,
					PhotoResourceIds.cloud_wx_noclient);
		} else {
			// The app is registered again on every share, before the request is built and sent.
			api.registerApp("YOUR_WECHAT_APP_ID");

			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = description;
			msg.setThumbImage(thumbImage);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds gives each request its own transaction id.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			// Any shareMethod other than 0 goes to the timeline.
			if (shareMethod == 0) { //wechat
				req.scene = SendMessageToWX.Req.WXSceneSession;
			} else { //friends
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}
			api.sendReq(req);
		}
	}

}
