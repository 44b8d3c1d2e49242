/*
 * Runs createAllKey on its stream's reader in the background; set stream before start().
 */
package jp.co.ralbedor.android.media;

class KeyCreatorThread extends Thread {
    CypherInputStream stream = null;

    @Override
    public void run() {
        CypherInputStream.getContentReader(stream).createAllKey();
    }
}
