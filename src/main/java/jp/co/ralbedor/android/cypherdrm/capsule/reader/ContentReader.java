/*
 * Reads bytes from one native content stream, identified by a handle, and keeps a Java-side
 * position for sequential reads. Every public call first asks the callback whether its page is
 * still cached and throws IllegalStateException once it is not; a null callback skips that check.
 * The read, skip, reset and setPosition methods move or set the position, while the readFromOffset
 * variants read at an explicit offset and leave it alone. All byte reads end in
 * readFromOffsetIntoArray.
 */
package jp.co.ralbedor.android.cypherdrm.capsule.reader;

import java.nio.ByteBuffer;

public class ContentReader {
	private long handle;
	/**
	 * Next offset for read and skip; setPosition accepts any value, including one past the end.
	 */
	private long position;
	final int pageIndex;
    final ReaderCheckCallback callback;
	
	public ContentReader(long handle, int pageIndex, ReaderCheckCallback callback) {
		this.handle = handle;
		this.position = 0;
		this.pageIndex = pageIndex;
		this.callback = callback;
	}
	private void checkEnabled() {

		if (callback == null) return;
		if (callback.isReaderCached(pageIndex) == false)
			throw new IllegalStateException("disabled ContentReader");

	}
	public synchronized long available() {
		checkEnabled();

		long size = getContentSize(handle);
		// A position past the end reports 0 instead of a negative count.
		if (position > size) return 0;
		
		return size - position;
	}
	
	public void createAllKey() {
		checkEnabled();

		createAllKey(handle);
	}
	
	public long getPosition() {
		checkEnabled();

		return position;
	}

	public synchronized long getSize() {
		checkEnabled();

		return getContentSize(handle);
	}
	
	public synchronized long read(byte[] contentBuffer, int offset, int length) {
		checkEnabled();

		long result = readFromOffset(contentBuffer, offset, length, position);
		// Only a nonnegative native result advances the position, so a negative result leaves it
		// unchanged.
		if (result >= 0) position += result;
		return result;
	}

	public synchronized long readFromOffset(byte[] contentBuffer, int offset, int length, long contentOffset) {
		checkEnabled();

		return readFromOffsetIntoArray(handle, contentBuffer, offset, length, contentOffset);
	}

	public synchronized void reset() {
		checkEnabled();

		position = 0;
	}
	
	public synchronized void setPosition(long newPosition) {
		checkEnabled();

		position = newPosition;
	}

	public synchronized long skip(long count) {
		checkEnabled();

		// Clamps to the size. With size 100, position 90 and count 20, position becomes 100 and
		// 10 is returned. With size 0 and position 0, the count returned is 0.
		long last = getSize();
		
		if (position + count > last) {
			count = last - position;
			position = last;
		} else {
			position = position + count;
		}

		return count;
	}

	public long readFromOffset(byte[] contentBuffer, long contentOffset) {
		checkEnabled();

		return readFromOffset(contentBuffer, 0, contentBuffer.length, contentOffset);
	}
	
	public long read(byte[] contentBuffer) {
		checkEnabled();

		return read(contentBuffer, 0, contentBuffer.length);
	}
	
	public int readFromOffset(long contentOffset) {
		checkEnabled();

		byte[] b = new byte[1];
		long len = readFromOffset(b, contentOffset);
		// Masking gives 0..255, so a byte of 0xFF returns 255 and cannot be confused with the -1
		// result.
		if (len == 1) return b[0] & 0xFF;

		assert len <= 0;

		return -1;
	}
	
	public synchronized int read() {
		checkEnabled();

		int result = readFromOffset(position);
		// -1 leaves the position unchanged; any byte read moves it by one.
		if (result != -1) position++;
		return result;
	}
	
	private native long getContentSizeExceptPadding(long handle);
	private native long getContentSize(long handle);
	private native long readFromOffsetIntoArray(long handle, byte[] contentBuffer, long offset, long readCount, long oid);
	private native long readFromOffsetIntoByteBuffer(long handle, ByteBuffer readBuffer, int offset, int readCount, long oid);
	private native void createAllKey(long handle);

	/**
	 * Implemented by the reader's owner; pageIndex is the page number given at construction.
	 */
	static public interface ReaderCheckCallback {
		public boolean isReaderCached(int pageIndex);
	}
}
