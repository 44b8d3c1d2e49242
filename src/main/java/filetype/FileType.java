/*
 * Lists the kinds of stored file; each CypherFile is created with one.
 */
package filetype;

public enum FileType {
    SERVICE_FILE,
    POLICY_FILE,
    CONTENT_FILE,
    LICENSE_FILE,
    HUK_FILE,
    HIF_FILE,
    ANDROID_DEVICE_FILE,
    APPDEFINED_DEVICE_FILE,
}
