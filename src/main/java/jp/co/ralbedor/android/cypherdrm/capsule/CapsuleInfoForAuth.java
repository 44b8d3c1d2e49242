package jp.co.ralbedor.android.cypherdrm.capsule;

/**
 * コンテンツの認証時に必要なオブジェクトです。<br>
 */
public class CapsuleInfoForAuth {
    /**
     * The Class CapsuleAuthPlaceholder.
     */
    public static class CapsuleAuthPlaceholder {
    }

    /**
     * The Enum AuthMode.
     */
    public enum AuthMode {
        /**
         * Each mode carries a fixed id; UNKNOWN uses -1, so it never matches one of the positive
         * network modes.
         */
        UNKNOWN(-1), NETWORK_BY_LICENSE(1), NETWORK_BY_USER(2), NETWORK_BY_USERPASS(
                3);

        /** The id. */
        private final int id;

        /**
         * Instantiates a new auth mode.
         *
         * @param id
         *            the id
         */
        AuthMode(int id) {
            this.id = id;
        }
    }
}
