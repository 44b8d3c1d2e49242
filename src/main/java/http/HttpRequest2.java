/*
 * A mutable description of one request that HttpClient2 reads: URL, method defaulting to GET,
 * optional content type, encoded body and trust manager.
 */
package http;

import java.io.UnsupportedEncodingException;

import javax.net.ssl.X509TrustManager;

/**
 * One HTTP request of the SDK's server clients.
 */
public class HttpRequest2 {

	private String url;
	private String method = "GET";
	private String contentType;
	/**
	 * Null means no body is sent and no output stream is opened.
	 */
	private byte[] body;
	private X509TrustManager trustManager;

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getMethod() {
		return method;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getContentType() {
		return contentType;
	}

	public void setBody(String body, String charset) throws UnsupportedEncodingException {
		// The string is encoded once here with the named charset; an unknown charset name throws
		// UnsupportedEncodingException.
		this.body = body.getBytes(charset);
	}

	public byte[] getBody() {
		return body;
	}

	/** Checks the server certificate chain of an https request instead of the default check. */
	public void setTrustManager(X509TrustManager trustManager) {
		this.trustManager = trustManager;
	}

	public X509TrustManager getTrustManager() {
		return trustManager;
	}
}
