package com.cx.tools.net;

/**
 * Failure of a server request: the HTTP status, or NetErrorUtil's code (99 timeout, 97 no
 * connection, 98 other) when there was no reply, and the message to show.
 */
public class MyResponseError {
	public final int code;
	public final String message;

	public MyResponseError(int code, String message) {
		this.code = code;
		this.message = message;
	}

	@Override
	public String toString() {
		return "MyResponseError[" + code + ", " + message + "]";
	}
}
