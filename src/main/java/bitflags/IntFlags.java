/*
 * Holds one int flag word, stored unchanged at construction.
 */
package bitflags;

/**
 * Bit view of a capsule flag word (the file-info flag).
 */
public class IntFlags {

	private final int value;

	public IntFlags(int value) {
		this.value = value;
	}
}
