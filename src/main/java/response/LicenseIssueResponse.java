package response;

/**
 * Answer to a licence-issue request.
 */
public class LicenseIssueResponse extends ParsedResponse {
}
