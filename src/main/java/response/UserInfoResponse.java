package response;

/**
 * Answer to a licence query.
 */
public class UserInfoResponse extends ParsedResponse {
}
