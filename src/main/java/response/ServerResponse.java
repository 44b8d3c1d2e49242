/*
 * Mutable answer holding a device id, revision, alias and a not-registered flag on top of status
 * and error code. The strings stay null and the flag false until set.
 */
package response;

/**
 * Answer to a device validate or inquiry request.
 */
public class ServerResponse extends ParsedResponse {

	private String deviceId;
	private String revision;
	private String alias;
	private boolean notRegistered;

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getRevision() {
		return revision;
	}

	public void setRevision(String revision) {
		this.revision = revision;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public boolean isNotRegistered() {
		return notRegistered;
	}

	public void setNotRegistered(boolean notRegistered) {
		this.notRegistered = notRegistered;
	}
}
