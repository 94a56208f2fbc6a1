package com.belnevia.service;

import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Runs HTTP requests on a worker thread and hands the outcome to the caller's handlers.
 */
public class HttpRequest {

	/**
	 * GETs url with the given request headers (null for none). A 2xx answer sends its body as a
	 * String in msg.obj to success; any other status or an I/O error sends the error text in msg.obj
	 * to fail.
	 */
	public void doGetRequest(final String url, final Map<String, String> headers, final Handler success, final Handler fail) {
		// Each call starts its own thread; each handler runs its message on its own looper's
		// thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					if (headers != null) {
						for (Map.Entry<String, String> header : headers.entrySet()) {
							connection.setRequestProperty(header.getKey(), header.getValue());
						}
					}
					int status = connection.getResponseCode();
					// Keeps 2xx only, e.g. 200 and 204 pass, 304 and 404 go to fail.
					if (status / 100 != 2) {
						// Thrown so that a bad status takes the same path as an I/O error.
						throw new IOException("HTTP " + status);
					}
					InputStream in = connection.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					for (int read; (read = in.read(buffer)) != -1;) {
						body.write(buffer, 0, read);
					}
					in.close();
					// The body is decoded as UTF-8 whatever charset the response declares; both
					// handlers get what 0.
					success.sendMessage(success.obtainMessage(0, body.toString("UTF-8")));
				} catch (IOException e) {
					// The text holds the class and the message, e.g. "java.io.IOException: HTTP
					// 404".
					fail.sendMessage(fail.obtainMessage(0, e.toString()));
				}
			}
		}).start();
	}
}
