/*
 * Posts authentication parameters as a form to the auth server and turns the XML reply into an
 * AuthResponse. authorize builds the form, and postAndParse sends it with a PublicKeyTrustManager,
 * follows 307/308 redirects and feeds the body through a SAX parser into the given handler.
 * mapError turns nonzero server result codes into AuthException codes. The client passes itself as
 * the callback to HttpClient2.execute, and its onHttpResponse runs validateResponse. authUrl is
 * shared mutable state: a followed redirect changes it for every later request on the same
 * instance.
 */
package auth2;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import jp.co.ralbedor.android.cypherdrm.CypherDrmManager;

import http.HttpClient2;
import http.HttpException2;
import http.HttpRequest2;
import http.HttpResponse2;
import logging.Logger;
import model.AuthResponse;
import model.ParsedResponse;
import parsing.XmlResponseHandler;
import response.AuthResponseHandler;
import support.ErrorCodeException;
import util.Messages;
import util.StringUtils2;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class AuthServerClient implements HttpClient2.HttpCallback2 {

	private String authUrl;
	private PublicKeyTrustManager requestHelper;

	public AuthServerClient(String authUrl) {
		this.authUrl = authUrl;
		requestHelper = new PublicKeyTrustManager();
	}

	/**
	 * A null response gives 625 and 407 gives 511. Any other status from 400 to 599 gives 629 with
	 * the status in the message, for example 404. A status from 300 to 399 gives 628, except 307
	 * and 308, which are left for postAndParse to follow. Statuses below 300 and above 599 pass
	 * without a check.
	 */
	private void validateResponse(final HttpResponse2 response) throws AuthException {
		if (response == null) {
			String message = Messages.getString("LI_AUTHSVR_CONNECTION_FAILED");
			throw new AuthException(625, message);
		}

		// ステータスコードをチェックし、応答が異常の場合は独自例外に変換する
		int statusCode = response.getStatusCode();
		if (HttpURLConnection.HTTP_BAD_REQUEST <= statusCode && statusCode <= 599) {
			if (statusCode == HttpURLConnection.HTTP_PROXY_AUTH) {
				String message = Messages.getString("LI_COMM_PROXY_AUTH_FAILED");
				throw new AuthException(511, message);

			} else {
				String message = Messages.getString("LI_AUTHSVR_BAD_HTTP_STATUS", String.valueOf(statusCode));
				throw new AuthException(629, message);
			}
		} else if (HttpURLConnection.HTTP_MULT_CHOICE <= statusCode && statusCode <= 399) {
			// 307/308 のリダイレクトは例外にせず、後段で追従する
			if (307 != statusCode && 308 != statusCode) {
				String message = Messages.getString("LI_AUTHSVR_UNSUPPORTED_STATUS_CODE", String.valueOf(statusCode), CypherDrmManager.getApplicationName());
				throw new AuthException(628, message);
			}
		}
	}

	public AuthResponse authorize(final LicenseParams requestNode) throws AuthException {
		String params;
		// With an empty platform, the password field is left out of the form entirely. Only the
		// values from getDeviceModel and getPlatform are URL-encoded; the others are inserted as
		// returned.
		if (TextUtils.isEmpty(requestNode.getPlatform())) {
			params = String.format("userid=%s&contentid=%s&policyid=%s&lang=%s", StringUtils2.urlEncode(requestNode.getDeviceModel()), requestNode.getUserId(), requestNode
			        .getProductId(), Locale.getDefault().getLanguage());
		} else {
			params = String.format("userid=%s&password=%s&contentid=%s&policyid=%s&lang=%s", StringUtils2.urlEncode(requestNode.getDeviceModel()), StringUtils2
			        .urlEncode(requestNode.getPlatform()), requestNode.getUserId(), requestNode.getProductId(), Locale.getDefault().getLanguage());
		}
		// パスワードはログに出さない
		Logger.debug("AuthenticationServerCommunication", "AuthSvr RequestParams:" + params.replaceAll("password=[^&]*", "password=***"));

		AuthResponseHandler handler = new AuthResponseHandler();
		// The cast relies on AuthResponseHandler storing an AuthResponse as its result, since
		// postAndParse returns handler.getResult().
		AuthResponse result = (AuthResponse) postAndParse(params, handler);

		// A null result is returned as it is. A nonzero result code becomes an exception from
		// mapError, so the public key hash is set only on replies whose code is 0.
		if (result != null) {
			if (result.getResultCode() != 0) {
				throw mapError(result.getResultCode(), result.getMessage());
			}
	
			result.setPublicKeyHash(requestHelper.getPublicKeyHash());
		}
		
		return result;
	}

	private ParsedResponse postAndParse(String params, XmlResponseHandler handler) throws AuthException {
		return postAndParse(params, handler, new HashSet<String>());
	}

	/**
	 * visited collects the URLs already posted to during this call chain, so redirect loops stop.
	 * For example, A answers 307 to B and B answers 307 to A; on the second hop visited is {A, B},
	 * A is in it, and 628 is thrown.
	 */
	private ParsedResponse postAndParse(String params, XmlResponseHandler handler, Set<String> visited) throws AuthException {
		try {
			HttpRequest2 request = new HttpRequest2();
			request.setUrl(authUrl);
			request.setMethod("POST");
			request.setContentType("application/x-www-form-urlencoded");
			request.setBody(params, "ASCII");
			request.setTrustManager(requestHelper);

			HttpResponse2 response = HttpClient2.execute(request, this);
			int statusCode = response.getStatusCode();
			// authUrl is replaced for later calls too, and the same params are reposted
			// recursively. 307/308 without a Location falls through to body parsing. A Location
			// already posted to in this call gives 628.
			if ((statusCode == 307 || statusCode == 308) && !StringUtils2.isEmpty(response.getLocation())) {
				visited.add(authUrl);
				if (visited.contains(response.getLocation())) {
					String message = Messages.getString("LI_AUTHSVR_UNSUPPORTED_STATUS_CODE", String.valueOf(statusCode), CypherDrmManager.getApplicationName());
					throw new AuthException(628, message);
				}
				authUrl = response.getLocation();
				return postAndParse(params, handler, visited);
			}

			ByteArrayInputStream is = new ByteArrayInputStream(response.getBody());

			XMLReader parser = XMLReaderFactory.createXMLReader();
			// 外部エンティティを解決しない
			try {
				parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
				parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// 未対応のパーサではそのまま続ける
			}
			parser.setContentHandler(handler);
			parser.parse(new InputSource(is));
		} catch (ErrorCodeException e) {
			throw new AuthException(e.getErrorCode(), e.getMessage(), e);
		} catch (UnsupportedEncodingException e) {
			String message = Messages.getString("LI_INTERNAL_ERROR");
			throw new AuthException(652, message, e);
		} catch (HttpException2 e) {
			String message = Messages.getString("LI_AUTHSVR_CONNECTION_FAILED");
			throw new AuthException(625, message, e);
		} catch (SAXException e) {
			String message = Messages.getString("LI_INTERNAL_ERROR");
			throw new AuthException(650, message, e);
		} catch (IOException e) {
			String message = Messages.getString("LI_INTERNAL_ERROR");
			throw new AuthException(651, message, e);
		}

		return (ParsedResponse) handler.getResult();
	}

	// Authserverからのエラーをcypherdrm側のエラーコードに変換する。
	private AuthException mapError(int errorCode, String message) {
		// Server codes 200 to 205 become 701 to 706, 300 becomes 707, and any other code is kept
		// as sent. A null message is replaced by the matching localized text; for example, 203
		// with no message gives 704 with LI_AUTH_ERROR_MAX_PC.
		switch (errorCode) {
		case 200:
			errorCode = 701;
			if (message == null) {
				message = Messages.getString("LI_AUTH_ERROR_USER_ID_OR_PASSWORD");
			}
			break;
		case 201:
			errorCode = 702;
			if (message == null) {
				message = Messages.getString("LI_AUTH_ERROR_NOT_PURCHASE");
			}
			break;
		case 202:
			errorCode = 703;
			if (message == null) {
				message = Messages.getString("LI_AUTH_ERROR_ISSUE_CREDITS");
			}
			break;
		case 203:
			errorCode = 704;
			if (message == null) {
				message = Messages.getString("LI_AUTH_ERROR_MAX_PC");
			}
			break;
		case 204:
			errorCode = 705;
			if (message == null) {
				message = Messages.getString("LI_AUTH_ERROR_ISSUE_BEFORE_START");
			}
			break;
		case 205:
			errorCode = 706;
			if (message == null) {
				message = Messages.getString("LI_AUTH_ERROR_ISSUE_AFTER_END");
			}
			break;
		case 300:
			errorCode = 707;
			if (message == null) {
				message = Messages.getString("LI_AUTHSVR_ERROR");
			}
			break;

		default:
			if (message == null) {
				message = Messages.getString("LI_AUTHSVR_ERROR");
			}
		}

		return new AuthException(errorCode, message);
	}

	@Override
	public void onHttpResponse(HttpResponse2 response) throws AuthException {
		// AuthServerからのエラー応答時に処理を中断する為、validateResponse()を呼ぶ
		validateResponse(response);
	}
}
