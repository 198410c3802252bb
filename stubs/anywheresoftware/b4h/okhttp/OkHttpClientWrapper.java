// Stand-in for B4A's OkHttp library: each request runs on a background thread and raises <event>_responsesuccess(response, taskId)
// or <event>_responseerror(response, reason, statusCode, taskId). Where the system property stubs.server is set (an origin such as
// http://127.0.0.1:8080), each http(s) request goes to that origin, path and query kept.
package anywheresoftware.b4h.okhttp;

import anywheresoftware.b4a.BA;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class OkHttpClientWrapper {
	private String eventName;

	public void Initialize(String eventName) {
		this.eventName = eventName;
	}

	public static String redirect(String url) {
		String server = System.getProperty("stubs.server");
		if (server == null || !url.startsWith("http"))
			return url;
		URI u = URI.create(url);
		// The url's scheme, host, port and fragment are dropped, and its raw path and query follow
		// server unchanged, so a url with no path gives server alone.
		return server + u.getRawPath() + (u.getRawQuery() == null ? "" : "?" + u.getRawQuery());
	}

	public boolean Execute(final BA ba, final OkHttpRequest request, final int taskId) {
		new Thread(() -> {
			OkHttpResponse r = new OkHttpResponse();
			try {
				HttpURLConnection c = request.open();
				r.statusCode = c.getResponseCode();
				try (InputStream in = r.statusCode < 400 ? c.getInputStream() : c.getErrorStream()) {
					r.body = in == null ? new byte[0] : in.readAllBytes();
				}
				// A 3xx code that HttpURLConnection did not follow itself, such as a switch
				// between http and https, counts as an error here, where OkHttp follows such
				// redirects.
				if (r.statusCode < 300) {
					ba.raiseEventFromDifferentThread(this, null, taskId, eventName + "_responsesuccess", false, new Object[] {r, taskId});
					return;
				}
				ba.raiseEventFromDifferentThread(this, null, taskId, eventName + "_responseerror", false, new Object[] {r, r.GetString(), r.statusCode, taskId});
			} catch (Exception e) {
				ba.raiseEventFromDifferentThread(this, null, taskId, eventName + "_responseerror", false, new Object[] {r, e.toString(), -1, taskId});
			}
		}).start();
		return true;
	}

	public static class OkHttpRequest {
		private String url, method;
		private InputStream body;
		private long length;
		private int timeout = 30000;
		private final Map<String, String> headers = new LinkedHashMap<String, String>();

		public void InitializeGet(String url) {
			this.url = url;
			method = "GET";
		}

		public void InitializePost(String url, InputStream body, long length) {
			this.url = url;
			method = "POST";
			this.body = body;
			this.length = length;
		}

		public void SetHeader(String name, String value) {
			headers.put(name, value);
		}

		public void SetContentType(String type) {
			headers.put("Content-Type", type);
		}

		public void setTimeout(int ms) {
			timeout = ms;
		}

		HttpURLConnection open() throws Exception {
			HttpURLConnection c = (HttpURLConnection) new URL(redirect(url)).openConnection();
			c.setConnectTimeout(timeout);
			c.setReadTimeout(timeout);
			c.setRequestMethod(method);
			for (Map.Entry<String, String> h : headers.entrySet())
				c.setRequestProperty(h.getKey(), h.getValue());
			if (body != null) {
				c.setDoOutput(true);
				c.setFixedLengthStreamingMode(length);
				try (InputStream in = body; OutputStream out = c.getOutputStream()) {
					in.transferTo(out);
				}
			}
			return c;
		}
	}

	public static class OkHttpResponse {
		int statusCode;
		byte[] body = new byte[0];

		public String GetString() {
			return new String(body, StandardCharsets.UTF_8);
		}
	}
}
