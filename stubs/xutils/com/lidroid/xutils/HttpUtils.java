// Stand-in for xUtils' HttpUtils (the xUtils library is not served): sends real HTTP requests with
// HttpURLConnection on background threads and calls the callback back on the main thread. POST
// bodies are form-encoded, or multipart when the params hold files; GET params go in the query
// string. Cookies the server sets go into the configured CookieStore and are sent back with later
// requests to the same host.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;
	private static final String UTF_8 = "UTF-8";
	/**
	 * A fixed pool of three daemon threads shared by every instance, with no way to change its
	 * size, whereas xUtils' HttpUtils lets the request thread pool size be configured.
	 */
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "HttpUtils");
			thread.setDaemon(true);
			return thread;
		}
	});

	private CookieStore cookieStore = new BasicCookieStore();

	public void configCookieStore(CookieStore cookieStore) {
		this.cookieStore = cookieStore;
	}

	public CookieStore getCookieStore() {
		return cookieStore;
	}

	public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
		send(method, url, null, callBack);
	}

	/**
	 * Returns nothing here, whereas xUtils' send returns an HttpHandler through which the request
	 * can be cancelled.
	 */
	public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		start(callBack);
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = request(method, url, params, callBack);
					int code = conn.getResponseCode();
					saveCookies(conn);
					if (code >= 300) {
						fail(callBack, new HttpException(code, conn.getResponseMessage()), conn.getResponseMessage());
						conn.disconnect();
						return;
					}
					String body = readText(conn);
					conn.disconnect();
					succeed(callBack, new ResponseInfo<String>(body));
				} catch (IOException e) {
					// An I/O error fails the request at once here, whereas xUtils' HttpUtils first
					// retries failed requests through its retry handler.
					fail(callBack, new HttpException(e), message(e));
				}
			}
		});
	}

	/**
	 * Downloads url into the file target. With autoResume a partial file is continued (a Range
	 * request); with autoRename the file takes the name the server gives in Content-Disposition.
	 */
	public void download(final String url, final String target, final boolean autoResume, final boolean autoRename,
			final RequestCallBack<File> callBack) {
		// Returns nothing here, whereas xUtils' download gives back an HttpHandler for the running
		// download.
		start(callBack);
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					File file = new File(target);
					if (file.getParentFile() != null) {
						file.getParentFile().mkdirs();
					}
					long existing = autoResume && file.exists() ? file.length() : 0;
					HttpURLConnection conn = open(url, "GET");
					if (existing > 0) {
						conn.setRequestProperty("Range", "bytes=" + existing + "-");
					}
					int code = conn.getResponseCode();
					saveCookies(conn);
					if (code >= 300) {
						fail(callBack, new HttpException(code, conn.getResponseMessage()), conn.getResponseMessage());
						conn.disconnect();
						return;
					}
					boolean append = code == HttpURLConnection.HTTP_PARTIAL;
					long current = append ? existing : 0;
					long length = conn.getContentLengthLong();
					long total = length < 0 ? -1 : current + length;
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file, append);
					try {
						byte[] buffer = new byte[8192];
						long lastReport = 0;
						int n;
						while ((n = in.read(buffer)) != -1) {
							out.write(buffer, 0, n);
							current += n;
							long now = System.currentTimeMillis();
							// Progress is reported at most every 200 ms, a fixed spacing here,
							// whereas xUtils spaces onLoading calls by the callback's rate
							// setting.
							if (now - lastReport >= 200) {
								lastReport = now;
								loading(callBack, total, current, false);
							}
						}
					} finally {
						out.close();
						in.close();
					}
					loading(callBack, total, current, false);
					String name = autoRename ? fileName(conn.getHeaderField("Content-Disposition")) : null;
					conn.disconnect();
					if (name != null) {
						File renamed = new File(file.getParentFile(), name);
						if (file.renameTo(renamed)) {
							file = renamed;
						}
					}
					succeed(callBack, new ResponseInfo<File>(file));
				} catch (IOException e) {
					fail(callBack, new HttpException(e), message(e));
				}
			}
		});
	}

	private HttpURLConnection request(HttpRequest.HttpMethod method, String url, RequestParams params,
			RequestCallBack<?> callBack) throws IOException {
		if (method == HttpRequest.HttpMethod.GET) {
			String query = params == null ? "" : formEncode(params.getBodyParams());
			if (query.length() > 0) {
				url = url + (url.contains("?") ? "&" : "?") + query;
			}
			return open(url, "GET");
		}
		HttpURLConnection conn = open(url, method.name());
		conn.setDoOutput(true);
		if (params != null && !params.getFileParams().isEmpty()) {
			writeMultipart(conn, params, callBack);
		} else {
			byte[] body = (params == null ? "" : formEncode(params.getBodyParams())).getBytes(UTF_8);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
		}
		return conn;
	}

	private HttpURLConnection open(String url, String method) throws IOException {
		URL u = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) u.openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		conn.setRequestMethod(method);
		// No response is cached here, whereas xUtils' HttpUtils keeps GET responses in a
		// short-lived in-memory cache by default.
		conn.setUseCaches(false);
		String cookies = cookieHeader(u);
		if (cookies.length() > 0) {
			conn.setRequestProperty("Cookie", cookies);
		}
		return conn;
	}

	private static String formEncode(List<String[]> pairs) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (String[] pair : pairs) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(pair[0], UTF_8)).append('=');
			sb.append(URLEncoder.encode(pair[1] == null ? "" : pair[1], UTF_8));
		}
		return sb.toString();
	}

	private void writeMultipart(HttpURLConnection conn, RequestParams params, RequestCallBack<?> callBack)
			throws IOException {
		String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
		List<byte[]> textParts = new ArrayList<byte[]>();
		for (String[] pair : params.getBodyParams()) {
			String part = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + pair[0]
					+ "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + (pair[1] == null ? "" : pair[1]) + "\r\n";
			textParts.add(part.getBytes(UTF_8));
		}
		List<byte[]> fileHeads = new ArrayList<byte[]>();
		long fileBytes = 0;
		for (Object[] item : params.getFileParams()) {
			File file = (File) item[1];
			String type = URLConnection.guessContentTypeFromName(file.getName());
			String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + item[0]
					+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: "
					+ (type == null ? "application/octet-stream" : type) + "\r\n\r\n";
			fileHeads.add(head.getBytes(UTF_8));
			fileBytes += file.length();
		}
		byte[] end = ("--" + boundary + "--\r\n").getBytes(UTF_8);
		long length = end.length + fileBytes + 2L * fileHeads.size();
		for (byte[] part : textParts) {
			length += part.length;
		}
		for (byte[] head : fileHeads) {
			length += head.length;
		}
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		conn.setFixedLengthStreamingMode(length);
		OutputStream out = conn.getOutputStream();
		for (byte[] part : textParts) {
			out.write(part);
		}
		long sent = 0;
		long lastReport = 0;
		byte[] buffer = new byte[8192];
		for (int i = 0; i < fileHeads.size(); i++) {
			out.write(fileHeads.get(i));
			InputStream in = new FileInputStream((File) params.getFileParams().get(i)[1]);
			try {
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					sent += n;
					long now = System.currentTimeMillis();
					if (now - lastReport >= 200) {
						lastReport = now;
						loading(callBack, fileBytes, sent, true);
					}
				}
			} finally {
				in.close();
			}
			out.write("\r\n".getBytes(UTF_8));
		}
		out.write(end);
		out.close();
		loading(callBack, fileBytes, sent, true);
	}

	private static String readText(HttpURLConnection conn) throws IOException {
		String charset = UTF_8;
		String type = conn.getContentType();
		if (type != null) {
			for (String part : type.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					charset = part.substring(8).replace("\"", "");
				}
			}
		}
		InputStream in = conn.getInputStream();
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			return new String(bytes.toByteArray(), Charset.isSupported(charset) ? charset : UTF_8);
		} finally {
			in.close();
		}
	}

	/** The cookies of the store that belong to this URL, as a Cookie header value. */
	private String cookieHeader(URL url) {
		StringBuilder sb = new StringBuilder();
		String host = url.getHost().toLowerCase();
		String path = url.getPath().length() == 0 ? "/" : url.getPath();
		Date now = new Date();
		for (Cookie cookie : cookieStore.getCookies()) {
			String domain = cookie.getDomain() == null ? host : cookie.getDomain().toLowerCase();
			if (domain.startsWith(".")) {
				domain = domain.substring(1);
			}
			boolean domainMatch = host.equals(domain) || host.endsWith("." + domain);
			boolean pathMatch = cookie.getPath() == null || path.startsWith(cookie.getPath());
			boolean secureOk = !cookie.isSecure() || "https".equals(url.getProtocol());
			if (domainMatch && pathMatch && secureOk && !cookie.isExpired(now)) {
				if (sb.length() > 0) {
					sb.append("; ");
				}
				sb.append(cookie.getName()).append('=').append(cookie.getValue());
			}
		}
		return sb.toString();
	}

	private void saveCookies(HttpURLConnection conn) {
		for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
			if (header.getKey() == null || !"set-cookie".equalsIgnoreCase(header.getKey())) {
				continue;
			}
			for (String value : header.getValue()) {
				List<HttpCookie> parsed;
				try {
					parsed = HttpCookie.parse(value);
				} catch (IllegalArgumentException e) {
					continue;
				}
				for (HttpCookie c : parsed) {
					BasicClientCookie cookie = new BasicClientCookie(c.getName(), c.getValue());
					cookie.setDomain(c.getDomain() != null ? c.getDomain() : conn.getURL().getHost());
					cookie.setPath(c.getPath() != null ? c.getPath() : "/");
					cookie.setSecure(c.getSecure());
					cookie.setVersion(c.getVersion());
					if (c.getMaxAge() >= 0) {
						cookie.setExpiryDate(new Date(System.currentTimeMillis() + c.getMaxAge() * 1000L));
					}
					cookieStore.addCookie(cookie);
				}
			}
		}
	}

	private static String fileName(String disposition) {
		if (disposition == null) {
			return null;
		}
		for (String part : disposition.split(";")) {
			part = part.trim();
			if (part.toLowerCase().startsWith("filename=")) {
				String name = part.substring(9).replace("\"", "").trim();
				name = new File(name).getName();
				return name.length() == 0 ? null : name;
			}
		}
		return null;
	}

	private static String message(Exception e) {
		return e.getMessage() != null ? e.getMessage() : e.toString();
	}

	private static void main(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	private static void start(final RequestCallBack<?> callBack) {
		if (callBack != null) {
			main(new Runnable() {
				@Override
				public void run() {
					callBack.onStart();
				}
			});
		}
	}

	private static void loading(final RequestCallBack<?> callBack, final long total, final long current,
			final boolean isUploading) {
		if (callBack != null) {
			main(new Runnable() {
				@Override
				public void run() {
					callBack.onLoading(total, current, isUploading);
				}
			});
		}
	}

	private static <T> void succeed(final RequestCallBack<T> callBack, final ResponseInfo<T> info) {
		if (callBack != null) {
			main(new Runnable() {
				@Override
				public void run() {
					callBack.onSuccess(info);
				}
			});
		}
	}

	private static void fail(final RequestCallBack<?> callBack, final HttpException error, final String msg) {
		if (callBack != null) {
			main(new Runnable() {
				@Override
				public void run() {
					callBack.onFailure(error, msg);
				}
			});
		}
	}
}
