/*
 * Adds one settable token string, null until set.
 */
package response;

/**
 * Answer to a params request: the token a licence is issued against.
 */
public class TokenResponse2 extends ParsedResponse {

	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
