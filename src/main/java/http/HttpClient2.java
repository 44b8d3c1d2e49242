/*
 * Performs one blocking HTTP exchange with HttpURLConnection. It applies the request's method,
 * content type, body and optional trust manager, then reads the whole response body into memory.
 * It wraps status, body and Location header in an HttpResponse2, lets the callback inspect it, and
 * always disconnects in the finally block. URL, I/O and TLS setup failures become HttpException2.
 */
package http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * Sends one request and hands the response to a callback, which may reject it by throwing.
 * Redirects are not followed: the caller sees 3xx responses with their Location.
 */
public final class HttpClient2 {

	/** Checks a response before the caller reads it. */
	public interface HttpCallback2 {
		void onHttpResponse(HttpResponse2 response);
	}

	/**
	 * Used for both the connect and the read timeout, so each phase waits up to 30 seconds before
	 * failing.
	 */
	private static final int TIMEOUT_MS = 30000;

	private HttpClient2() {
	}

	public static HttpResponse2 execute(HttpRequest2 request, HttpCallback2 callback) throws HttpException2 {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
			if (connection instanceof HttpsURLConnection && request.getTrustManager() != null) {
				// The context is built with only the request's trust manager plus default key
				// managers and random source, and it applies to this connection alone.
				SSLContext ssl = SSLContext.getInstance("TLS");
				ssl.init(null, new TrustManager[] { request.getTrustManager() }, null);
				((HttpsURLConnection) connection).setSSLSocketFactory(ssl.getSocketFactory());
			}
			connection.setInstanceFollowRedirects(false);
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			connection.setRequestMethod(request.getMethod());
			if (request.getContentType() != null) {
				connection.setRequestProperty("Content-Type", request.getContentType());
			}
			if (request.getBody() != null) {
				connection.setDoOutput(true);
				try (OutputStream out = connection.getOutputStream()) {
					out.write(request.getBody());
				}
			}
			int status = connection.getResponseCode();
			// Error statuses (400 and up) are read from the error stream, which can be null. The
			// body is then an empty array, never null.
			InputStream in = (status >= 400) ? connection.getErrorStream() : connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (in != null) {
				try (InputStream stream = in) {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = stream.read(buffer)) > 0) {
						body.write(buffer, 0, n);
					}
				}
			}
			HttpResponse2 response = new HttpResponse2(status, body.toByteArray(), connection.getHeaderField("Location"));
			if (callback != null) {
				// An IllegalArgumentException thrown by the callback is caught below and becomes
				// HttpException2; other runtime exceptions from it propagate unwrapped.
				callback.onHttpResponse(response);
			}
			return response;
		} catch (IOException | GeneralSecurityException | IllegalArgumentException e) {
			throw new HttpException2(e.getMessage(), e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
