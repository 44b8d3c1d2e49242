/*
 * Adapts a ContentReader to the standard InputStream API, forwarding reads, skips, mark/reset and
 * available to the reader. Each of these methods is synchronized on the stream. Once the reader is
 * null, for example after close, reads, skip and available return 0 and mark/reset do nothing.
 * Closing gives the reader back through the facade for the current page when a facade is set, and
 * otherwise just resets the reader. The static package-level accessor lets KeyCreatorThread reach
 * the reader without a public getter.
 */
package jp.co.ralbedor.android.media;

import java.io.InputStream;

import jp.co.ralbedor.android.cypherdrm.capsule.ContentFacade;
import jp.co.ralbedor.android.cypherdrm.capsule.reader.ContentReader;

public class CypherInputStream extends InputStream {
    private ContentReader reader = null;
    private int page = 0;
    private int markPosition = 0;
    private ContentFacade facade;    
    
    /**
     * Package-private so that KeyCreatorThread, in the same package, can reach the reader.
     */
    static ContentReader getContentReader(CypherInputStream o){
    	return o.reader;
    }
    
    @Override
    public synchronized int available() {        
        if (this.reader != null) {
            // The reader reports a long, which is narrowed to int for the InputStream contract.
            return (int)this.reader.available();
        }
        return 0;
    }

    @Override
    public synchronized void close() {
        if (this.reader != null) {
            if (this.facade != null) {
                // With a facade, the facade releases the reader for this page; without one, the
                // reader is only rewound.
                this.facade.unloadContentReaderOnPage(page);            
            } else {
                this.reader.reset();
            }
            // Clearing the reference makes every later call take the null branch, so close is
            // idempotent.
            this.reader = null;
        }
    }

    @Override
    public synchronized void mark(int readlimit) {
        if (this.reader != null) {
            // readlimit is ignored: the mark is just the reader's position, narrowed to int, and
            // stays valid until the next mark.
            this.markPosition = (int)this.reader.getPosition();
        }
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public synchronized int read() {
        if (this.reader != null) {
            return this.reader.read();
        }
        return 0;
    }

    @Override
    public synchronized void reset() {
        if (this.reader != null) {
            this.reader.setPosition(this.markPosition);
        }
    }

    @Override
    public synchronized long skip(long byteCount) {
        if (this.reader != null) {
            return this.reader.skip(byteCount);
        }
        return 0;
    }

    @Override
    public synchronized int read(byte[] buffer) {
        if (this.reader != null) {
            return (int)this.reader.read(buffer);
        }
        return 0;
    }

    @Override
    public synchronized int read(byte[] buffer, int byteOffset, int byteCount) {
        if (this.reader != null) {
            return (int)this.reader.read(buffer, byteOffset, byteCount);
        }
        return 0;
    }
}
