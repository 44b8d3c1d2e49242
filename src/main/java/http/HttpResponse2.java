/*
 * An unmodifiable holder of one response. The body array is stored and returned as given, and
 * location is null when no Location header came back.
 */
package http;

/**
 * Status, body and redirect target of one HTTP response.
 */
public class HttpResponse2 {

	private final int statusCode;
	private final byte[] body;
	private final String location;

	public HttpResponse2(int statusCode, byte[] body, String location) {
		this.statusCode = statusCode;
		this.body = body;
		this.location = location;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public byte[] getBody() {
		return body;
	}

	public String getLocation() {
		return location;
	}
}
