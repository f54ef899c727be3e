/*
 * fastjson type token for the raw HttpResponseBean, used by HttpClientUtil.execute to parse the
 * reply envelope before its data is typed.
 */
package com.cx.module.huanji.hjclient.net;

import com.alibaba.fastjson.TypeReference;

final class ResponseTypeToken extends TypeReference<HttpResponseBean> {

	public ResponseTypeToken() {
	}

}
