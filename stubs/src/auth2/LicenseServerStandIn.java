// Stand-in for the DRM licence server and auth server: a local HTTP server that refuses every request.
package auth2;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Answers every request, whatever its kind, with a refusal: to {@link LicenseClient} as server
 * reason 385 (authentication failed), to {@link AuthServerClient} as result code 200 (wrong user
 * id or password). No licence is ever issued.
 */
public final class LicenseServerStandIn implements Closeable {

	private static final byte[] REFUSAL = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>"
			+ "<status>error</status><errorCode>385</errorCode>"
			+ "<resultCode>200</resultCode><message>No licence is issued.</message>"
			+ "</response>").getBytes(StandardCharsets.UTF_8);

	private final ServerSocket socket;

	public LicenseServerStandIn() throws IOException {
		socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				serve();
			}
		}, "licence-server-stand-in");
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Unlike a real licence server, this one answers only on loopback, at a port the system picks,
	 * so clients must be pointed at this URL.
	 */
	public String getUrl() {
		return "http://127.0.0.1:" + socket.getLocalPort() + "/";
	}

	private void serve() {
		while (!socket.isClosed()) {
			try (Socket client = socket.accept()) {
				skipRequest(client.getInputStream());
				OutputStream out = client.getOutputStream();
				out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/xml; charset=UTF-8\r\nContent-Length: "
						+ REFUSAL.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
				out.write(REFUSAL);
				out.flush();
			} catch (IOException e) {
				// closed, or the client went away
			}
		}
	}

	/** Reads the request line, headers and body (by Content-Length). */
	private static void skipRequest(InputStream in) throws IOException {
		int length = 0;
		String line;
		while (!(line = readLine(in)).isEmpty()) {
			if (line.toLowerCase(Locale.ENGLISH).startsWith("content-length:")) {
				length = Integer.parseInt(line.substring(15).trim());
			}
		}
		for (int i = 0; i < length && in.read() >= 0; i++) {
			// the request itself does not matter
		}
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) >= 0 && c != '\n') {
			if (c != '\r') {
				line.write(c);
			}
		}
		return line.toString("US-ASCII");
	}

	@Override
	public void close() throws IOException {
		socket.close();
	}
}
