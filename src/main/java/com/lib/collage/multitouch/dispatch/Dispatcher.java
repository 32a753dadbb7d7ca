/*
 * Sends every request as a GET through one static AsyncHttpClient that all callers share. The
 * response goes to the given handler.
 */
package com.lib.collage.multitouch.dispatch;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

public class Dispatcher {

	private static AsyncHttpClient delegate = new AsyncHttpClient();

	public static void dispatch(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
		delegate.get(url, params, responseHandler);
	}

}
