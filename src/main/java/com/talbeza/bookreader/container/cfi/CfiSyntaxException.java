/*
 * Checked exception for malformed CFI text, created bare or wrapping an underlying cause such as a
 * NumberFormatException.
 */
package com.talbeza.bookreader.container.cfi;

public class CfiSyntaxException extends Exception {

    private static final long serialVersionUID = -7087444613044014850L;

    public CfiSyntaxException() {
    }

    public CfiSyntaxException(Throwable e) {
        super(e);
    }
}
