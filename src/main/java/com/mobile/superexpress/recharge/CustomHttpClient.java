/*
 * Opens a connection to the URL and waits at most 30 s to connect and 30 s to read. It copies the
 * whole reply into memory in 4 KB chunks and decodes it as UTF-8 text, and it drops the connection
 * whether reading succeeds or throws.
 */
package com.mobile.superexpress.recharge;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Fetches a URL over HTTP and gives back the reply body as it came. */
public class CustomHttpClient {
	private static final int TIMEOUT_MS = 30000;

	public static String executeHttpGet(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT_MS);
		connection.setReadTimeout(TIMEOUT_MS);
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			return body.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
