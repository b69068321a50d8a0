/*
 * Sends one form-encoded POST over HttpURLConnection and returns the whole reply as a string;
 * Ed_ShowActive uses it to query the activity server. A reply outside 2xx or any I/O error comes
 * back as an IOException, and the connection is released on every path.
 */
package com.PRILEVO;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP calls to the activity and rewards servers.
 */
public class ApiClient {

	/**
	 * POSTs params form-encoded in UTF-8 and returns the reply body, trimmed. Throws on a network
	 * error or a reply that isn't 2xx.
	 */
	public static String http_post(String url, Map<String, Object> params,
			Map<String, String> headers) throws IOException {
		// params must not be null, though it may be empty, which gives an empty body; a null value
		// is sent as the text null, through String.valueOf.
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			if (form.length() > 0)
				form.append('&');
			form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			// These are set after Content-Type, so a caller's header of the same name replaces it;
			// headers may be null.
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet())
					conn.setRequestProperty(header.getKey(), header.getValue());
			}
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			// Integer division keeps the hundreds digit: 204 / 100 is 2 and passes, while 404 /
			// 100 is 4 and throws.
			if (code / 100 != 2)
				throw new IOException("HTTP " + code + " from " + url);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;)
				body.write(buffer, 0, n);
			in.close();
			return body.toString("UTF-8").trim();
		} finally {
			conn.disconnect();
		}
	}
}
