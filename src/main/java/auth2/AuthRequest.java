/*
 * Mutable holder for an authentication request's user id, content id, policy id and password,
 * filled through setters and read through getters.
 */
package auth2;

public class AuthRequest {
    /**
     * The fields have no defaults, so each getter returns null until its setter is called.
     */
    private String userId;
    private String contentId;
    private String policyId;
    private String password;
    
    public String getUserId() {
	    return userId;
    }
	
	public String getPassword() {
	    return this.password;
    }
	
	public String getContentId() {
	    return this.contentId;
    }
	
	public String getPolicyId() {
	    return this.policyId;
    }
	
	public void setUserId(String userId) {
        this.userId = userId;
    }
	
	public void setPassword(String password) {
        this.password = password;
    }
	
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
	
	public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

}
