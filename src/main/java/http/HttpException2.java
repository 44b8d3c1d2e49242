/*
 * A checked exception carrying the underlying I/O, TLS or argument failure as its cause and
 * message.
 */
package http;

/**
 * The request could not be sent or its response not received.
 */
public class HttpException2 extends Exception {

	private static final long serialVersionUID = 1L;

	public HttpException2(String message, Throwable cause) {
		super(message, cause);
	}
}
