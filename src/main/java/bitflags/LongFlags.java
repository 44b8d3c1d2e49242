/*
 * Reads single bits of a 32-bit flag word that is held as an unsigned long.
 */
package bitflags;

/**
 * Bit view of a capsule flag word (the footer flag).
 */
public class LongFlags {

	private final long value;

	public LongFlags(int value) {
		// The mask prevents sign extension. An int of -1 becomes 4294967295, so bits 0 to 31 are
		// set and all higher bits are clear.
		this.value = value & 0xFFFFFFFFL;
	}

	private boolean isBit(int bit) {
		return (value & (1L << bit)) != 0;
	}

	public boolean isBit0() {
		return isBit(0);
	}

	public boolean isBit1() {
		return isBit(1);
	}

	public boolean isBit3() {
		return isBit(3);
	}

	public boolean isBit5() {
		return isBit(5);
	}

	public boolean isBit6() {
		return isBit(6);
	}

	public boolean isBit7() {
		return isBit(7);
	}

	public boolean isBit10() {
		return isBit(10);
	}

	/** True when any of bits 5, 6 and 7 is set. */
	public boolean hasBit5To7() {
		return isBit5() || isBit6() || isBit7();
	}

	public long lowByte() {
		// Keeps bits 0 to 7; for example, 0x1234 gives 0x34.
		return value & 0xFF;
	}
}
