/*
 * Holds two ints of a licence-store file, the format version and the reservation, which are set
 * only through its setters.
 */
package jp.co.ralbedor.android.cypherdrm.license.model;

/**
 * Core block of a licence-store file: format version and reserved word.
 */
public class CypherCore {

	private int formatVersion;
	private int reservation;

	public void setFormatVersion(int formatVersion) {
		this.formatVersion = formatVersion;
	}

	public void setReservation(int reservation) {
		this.reservation = reservation;
	}
}
