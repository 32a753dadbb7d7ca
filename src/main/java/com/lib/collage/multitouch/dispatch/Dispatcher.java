package com.lib.collage.multitouch.dispatch;

import com.a.a.a.b;
import com.a.a.a.g;
import com.a.a.a.n;

public class Dispatcher {

	/**
	 * Every dispatch call shares this single delegate, created once when the class loads.
	 */
	private static b delegate = new b();

	public static void dispatch(String requestMethod, n url, g responseHandler) {
		delegate.a(requestMethod, url, responseHandler);
	}

}
