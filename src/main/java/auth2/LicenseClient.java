/*
 * Sends license-server requests and turns the replies into typed responses or LicenseException.
 * Each public request method builds an XML message through RequestFactory. parseResponse then
 * POSTs it form-encoded to serverUrl through HttpClient2, passing this object as the callback so
 * onHttpResponse can reject bad HTTP statuses. It then streams the reply body into a SAX handler
 * and returns that handler's result. Replies with status "error" are mapped by buildError to local
 * result codes and localized messages. A single shared instance holds serverUrl, which
 * setServerUrl writes and every request reads.
 */
package auth2;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.Date;
import java.util.List;

import jp.co.ralbedor.android.cypherdrm.CypherDrmManager;
import jp.co.ralbedor.android.cypherdrm.license.serverCommunication.request.RequestFactory;
import jp.co.ralbedor.android.cypherdrm.license.serverCommunication.request.ValidateRequest.InquiryMode;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

import support.ErrorCodeException;
import handler.ChallengeHandler;
import handler.LicenseIssueHandler;
import handler.StatusHandler;
import handler.TokenHandler;
import handler.UserInfoHandler;
import handler.ValidateHandler;
import http.HttpClient2;
import http.HttpClient2.HttpCallback2;
import http.HttpException2;
import http.HttpRequest2;
import http.HttpResponse2;
import logging.Logger;
import message.XmlRequest;
import message.XmlRequestBody;
import parsing.XmlResponseHandler;
import response.CommodityResponse;
import response.LicenseIssueResponse;
import response.ParsedResponse;
import response.PublicKeyRecord;
import response.ServerResponse;
import response.TokenResponse2;
import response.UserInfoResponse;
import util.Messages;
import util.StringUtils2;

public class LicenseClient implements HttpCallback2 {
	// シングルトンパターンの実装
	private static LicenseClient instance = new LicenseClient();
	/**
	 * Private, so the eagerly created instance from getInstance is the only one, and its serverUrl
	 * is shared by every caller.
	 */
	private LicenseClient() {}
	public static LicenseClient getInstance() { return instance; }

	/**
	 * Stays null until setServerUrl receives a non-null URL. parseResponse passes it unchanged to
	 * HttpRequest2.setUrl.
	 */
	private String serverUrl = null;

	/**
	 * HTTPレスポンスステータスチェック
	 * @param HTTPレスポンスオブジェクト
	 * @throws エラーコードおよびエラーメッセージ
	 */
	private void checkHttpResponse(HttpResponse2 response) throws LicenseException {
		// A null response means the server could not be reached and maps to code 601.
		if (response == null) {
			String description = Messages.getString("LI_LICSVR_CANNOT_CONNECT");
			throw new LicenseException(601, description);
		}
		int status = response.getStatusCode();
		// Only statuses 400 through 599 count as errors; anything else, including 3xx, passes.
		// Example: 404 becomes code 604 with "404" in the message, while 407 is singled out as a
		// proxy authentication failure, code 511.
		if (status < 400 || 599 < status) {
			return;
		}
		if (status == 407) {
			String description = Messages.getString("LI_COMM_PROXY_AUTH_FAILED");
			throw new LicenseException(511, description);
		} else {
			String description = Messages.getString("LI_LICSVR_BAD_HTTP_STATUS", String.valueOf(status));
			throw new LicenseException(604, description);
		}
	}

	/**
	 * ライセンスサーバへステータス要求を送信し、応答を取得する
	 * @return 解析済みの応答
	 * @throws LicenseException
	 */
	public PublicKeyRecord fetchStatus() throws LicenseException {
		// XMLリクエスト生成
		XmlRequestBody request = RequestFactory.createStatusRequest();
		// 送信・応答の解析ほかエラーのチェックと検出
		PublicKeyRecord response = (PublicKeyRecord)parseResponse(request, new StatusHandler());
		// A null parsed result is returned as is. Only an explicit "error" status is turned into
		// an exception, via buildError.
		if (response != null && "error".equals(response.getStatus())) {
			throw buildError(response.getErrorCode());
		}
		return response;
	}

	/**
	 * リクエストを送信し、応答を取得する
	 * @return 解析済みの応答
	 * @throws LicenseException
	 */
	public CommodityResponse sendSimpleRequest(
		String productId, byte[] aSkey) throws LicenseException {
		// XMLリクエスト生成
		XmlRequest request = RequestFactory.createChallengeRequest(productId, aSkey);
		// RequestFactory returns null when it cannot build the XML. This is reported as internal
		// code 211 before anything is sent.
		if (request == null) {
			String reason = Messages.getString("LI_INTERNAL_XML_CREATION_FAILED");
			throw new LicenseException(211, reason);
		}

		// 送信・応答の解析ほかエラーのチェックと検出
		CommodityResponse response = (CommodityResponse)parseResponse(request, new ChallengeHandler(aSkey));
		if (response != null && "error".equals(response.getStatus())) {
			throw buildError(response.getErrorCode());
		}
		return response;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	/**
	 * 拡張情報付きのリクエストを送信し、応答のトークンを取得する
	 * @return リクエストに対するトークン
	 * @throws LicenseException
	 */
	public String sendParamsRequest(String tag, byte[] aSkey, LicenseParams info) throws LicenseException {
		// XMLリクエスト生成
		XmlRequest request = RequestFactory.createParamsRequest(tag, aSkey, info);
		if (request == null) {
			String reason = Messages.getString("LI_INTERNAL_XML_CREATION_FAILED");
			throw new LicenseException(211, reason);
		}

		// 送信・応答の解析ほかエラーのチェックと検出
		TokenResponse2 response = (TokenResponse2)parseResponse(request, new TokenHandler(aSkey));
		// Unlike the other request methods, a missing parsed response is an error here (code 503),
		// because the token has to be read from it.
		if (response == null) {
			String reason = Messages.getString("LI_COMM_RECEIVE_ERROR");
			throw new LicenseException(503, reason);
		} else if ("error".equals(response.getStatus())) {
			throw buildError(response.getErrorCode());
		}
		return response.getToken();
	}

	/**
	 * ライセンス発行リクエストを送信し、応答を取得する
	 * @return 解析済みの応答
	 * @throws LicenseException
	 */
	public LicenseIssueResponse issueLicense(String tag, byte[] aSkey, String token, String device, List counter, Date endDate, boolean isLongExpire, String extraInfo) throws LicenseException {
		// XMLリクエスト生成
		XmlRequest request = RequestFactory.createIssueRequest(tag, aSkey, token, device, counter, endDate, isLongExpire, extraInfo);
		if (request == null) {
			String reason = Messages.getString("LI_INTERNAL_XML_CREATION_FAILED");
			throw new LicenseException(211, reason);
		}

		// 送信・応答の解析ほかエラーのチェックと検出
		LicenseIssueResponse response = (LicenseIssueResponse)parseResponse(request, new LicenseIssueHandler(aSkey));
		if (response != null && "error".equals(response.getStatus())) {
			throw buildError(response.getErrorCode());
		}
		return response;
	}

	/**
	 * ユーザ情報照会リクエストを送信し、応答を取得する
	 * @return ユーザ情報レスポンス
	 * @throws LicenseException
	 */
	public UserInfoResponse queryLicenses(String tag, byte[] aSkey, String token, List counter, Date endDate, String extraInfo) throws LicenseException {
		// XMLリクエスト生成
		XmlRequest request = RequestFactory.createQueryRequest(tag, aSkey, token, counter, endDate, extraInfo);
		if (request == null) {
			String reason = Messages.getString("LI_INTERNAL_XML_CREATION_FAILED");
			throw new LicenseException(211, reason);
		}

		// 送信・応答の解析ほかエラーのチェックと検出
		UserInfoResponse response = (UserInfoResponse)parseResponse(request, new UserInfoHandler());
		if (response != null && "error".equals(response.getStatus())) {
			throw buildError(response.getErrorCode());
		}
		return response;
	}

	/**
	 * 機器情報を送信し、検証または照会の応答を取得する
	 * @return 解析済みの応答
	 * @throws LicenseException
	 */
	public ServerResponse verifyLicense(String tag, byte[] aSkey, DeviceInfo deviceInfo, InquiryMode inquiryMode) throws LicenseException {
		// XMLリクエスト生成
		XmlRequest request = RequestFactory.createValidateRequest(tag, aSkey, deviceInfo, inquiryMode);
		if (request == null) {
			String reason = Messages.getString("LI_INTERNAL_XML_CREATION_FAILED");
			throw new LicenseException(211, reason);
		}

		// 送信・応答の解析ほかエラーのチェックと検出
		ServerResponse response = (ServerResponse)parseResponse(request, new ValidateHandler(aSkey, deviceInfo.getScheme()));
		// Two server codes come back as normal responses instead of exceptions: 0x0149 in validate
		// mode and 0x014E in inquiry mode. The full code must be positive, and only its low 16
		// bits are compared. Example: 0x0149 is returned to the caller, but 0x1149 masks to 0x1149
		// and still throws.
		if (response != null && "error".equals(response.getStatus())) {
			// validate時のコード0x0149はエラーとせず応答を返す
			if (inquiryMode.equals(InquiryMode.validate) &&
				(0 < response.getErrorCode()) &&
				(0x0149 == (response.getErrorCode()&0xFFFF))) {
				return response;
			// inquiry時のコード0x014Eはエラーとせず応答を返す
			} else if (inquiryMode.equals(InquiryMode.inquiry) &&
				(0 < response.getErrorCode()) &&
				(0x014E == (response.getErrorCode()&0xFFFF))) {
				return response;
			}
			throw buildError(response.getErrorCode());
		}
		return response;
	}

	/**
	 * ライセンスサーバと通信しXMLレスポンスを解析する
	 * @param 送信電文
	 * @param 解析用ハンドラ
	 * @return 解析結果
	 * @throws LicenseException
	 */
	private ParsedResponse parseResponse(XmlRequestBody request, XmlResponseHandler handler) throws LicenseException {
		try {
			// HTTPリクエスト生成
			HttpRequest2 httpRequest = new HttpRequest2();
			httpRequest.setUrl(serverUrl);
			httpRequest.setMethod("POST");
			httpRequest.setContentType("application/x-www-form-urlencoded");
			// 電文の先頭5文字を除いた部分をURLエンコードして送信する
			String data = "data=" + StringUtils2.urlEncode(request.toXmlString().substring(5));
			httpRequest.setBody(data, "UTF-8");

			// HTTP通信実行
			HttpResponse2 httpResponse = HttpClient2.execute(httpRequest, this);

			// XMLレスポンス解析
			ByteArrayInputStream input = new ByteArrayInputStream(httpResponse.getBody());
			XMLReader reader = XMLReaderFactory.createXMLReader();
			try {
				// Turning off external general and parameter entities stops the parser from
				// loading outside resources named in the reply.
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXNotRecognizedException | SAXNotSupportedException ignored) {
				// 設定に対応していないパーサではそのまま続行する
			}
			reader.setContentHandler(handler);
			// The handler accumulates its result during parsing, and the result is read only after
			// parse returns normally.
			reader.parse(new InputSource(input));
		} catch (ErrorCodeException ex) {
			// これ以前に発行済みのエラーはほぼそのまま転送する
			throw new LicenseException(ex.getErrorCode(), ex.getMessage(), ex);
		} catch (HttpException2 ex) {
			// HttpException2, UnsupportedEncodingException and other IOExceptions all become 603,
			// and only SAXException maps to 640. UnsupportedEncodingException must stay above
			// IOException, its superclass, or the code will not compile.
			String description = Messages.getString("LI_LICSVR_INET_ERROR");
			throw new LicenseException(603, description, ex);
		} catch (UnsupportedEncodingException ex) {
			String description = Messages.getString("LI_LICSVR_INET_ERROR");
			throw new LicenseException(603, description, ex);
		} catch (SAXException ex) {
			String description = Messages.getString("LI_INTERNAL_ERROR");
			throw new LicenseException(640, description, ex);
		} catch (IOException ex) {
			String description = Messages.getString("LI_LICSVR_INET_ERROR");
			throw new LicenseException(603, description, ex);
		}

		// Callers cast again to their own response type, so a handler that yields a different type
		// fails there with ClassCastException.
		return (ParsedResponse)handler.getResult();
	}

	/**
	 * ライセンスサーバから返されたエラーコードをエラーメッセージに変換する
	 * @param エラーコード
	 * @return エラー例外オブジェクト（引数はエラーメッセージ）
	 */
	public LicenseException buildError(int errcode) {
		// reason is the low 16 bits, module the top four of those (mask 0xF000), and except the
		// low 12 bits. Example: 0x1002 gives reason 4098, which matches no specific case, so
		// module 0x1000 sends it to the except branch; except 2 yields code 623.
		int reason = errcode&0xFFFF;
		int module = errcode&0xF000;
		int except = errcode&0x0FFF;

		String description;
		// Starts at 100. Only the reason-913 branch leaves it unchanged, so that case reports code
		// 100.
		int resultCode = 100;
		if (reason == 100) {
			description = Messages.getString("LI_LICSVR_MAX_PC");
			resultCode = 614;
		} else if (reason == 101) {
			description = Messages.getString("LI_LICSVR_MAX_ISSUE_CREDITS");
			resultCode = 615;
		} else if (reason == 110) {
			description = Messages.getString("LI_LICSVR_ISSUE_BEFORE_START");
			resultCode = 616;
		} else if (reason == 111) {
			description = Messages.getString("LI_LICSVR_ISSUE_AFTER_END");
			resultCode = 617;
		} else if ((reason == 373) ||
					(reason == 514)) {
			description = Messages.getString("LI_LICSVR_COMMODITYINFO_NOT_FOUND");
			resultCode = 618;
		} else if ((reason == 385) ||
					(reason == 386) ||
					(reason == 389)) {
			description = Messages.getString("LI_AUTHSVR_AUTH_FAILED");
			resultCode = 622;
		} else if (reason == 392) {
			description = Messages.getString("LI_AUTHSVR_NOT_PURCHASE");
			resultCode = 623;
		} else if (reason == 398) {
			description = Messages.getString("LI_LICSVR_FOR_OTHER_CONTENT");
			resultCode = 620;
		} else if (reason == 913) {
			String appName = CypherDrmManager.getApplicationName();
			// The application name fills both format arguments of the update-required message.
			Object[] args = { appName, appName };
			description = Messages.getString("CA_ERROR_REQUIRED_TO_UPDATE", args);
		} else if (reason == 910) {
			description = Messages.getString("LI_LICSVR_FORBIDDEN_PLATFORM", CypherDrmManager.getApplicationName());
			resultCode = 643;
		} else if (reason == 907) {
			description = Messages.getString("LI_LICSVR_OUT_OF_TERM");
			resultCode = 639;
		} else if (reason == 390) {
			description = Messages.getString("LI_LICSVR_NON_EXISTENT_LICENSEID");
			resultCode = 605;
		} else if (reason == 310) {
			description = Messages.getString("LI_LICSVR_NON_EXISTENT_USERID");
			resultCode = 607;
		} else if (reason == 692) {
			description = Messages.getString("LI_LICSVR_RETURNED_ERROR", CypherDrmManager.getApplicationName());
			resultCode = 642;
		} else if (reason == 434) {
			description = Messages.getString("LI_LICSVR_RETURNED_ERROR", CypherDrmManager.getApplicationName());
			resultCode = 641;
		} else if (reason == 904) {
			description = Messages.getString("LI_AUTHSVR_CONNECTION_FAILED");
			resultCode = 625;
		} else if (reason == 905) {
			description = Messages.getString("LI_AUTHSVR_BAD_RESPONSE");
			resultCode = 626;
		} else if ((module != 0x1000) &&
					(module != 0x2000)) {
			Logger.debug(getClass().getName(), String.format("description[%d]", errcode));
			description = Messages.getString("LI_LICSVR_ERROR");
			resultCode = 627;
		// モジュール0x1000/0x2000のエラーは詳細コードで判定する
		} else if (except == 1) {
			description = Messages.getString("LI_AUTHSVR_AUTH_FAILED");
			resultCode = 622;
		} else if (except == 2) {
			description = Messages.getString("LI_AUTHSVR_NOT_PURCHASE");
			resultCode = 623;
		} else {
			description = Messages.getString("LI_AUTHSVR_ERROR");
			resultCode = 624;
		}

		// Appends the 12-bit detail code and the chosen result code on a new line, for example
		// "[2:623]" for 0x1002.
		description += String.format("\n" + "[%d:%d]", except, resultCode);
		return new LicenseException(resultCode, description);
	}

	// serverUrlをセットする
	// SDK 28以上 かつ targetSdkVersionが28以上の場合：https通信 の Urlに変換してセット
	// 上記以外はそのままセット
	public void setServerUrl(String url) {
		// A null URL is ignored, so any previously set serverUrl stays in effect.
		if(url == null) return;
		if(Build.VERSION.SDK_INT < 28) {
			// HTTPS通信へ変換せず、そのまま使用
			this.serverUrl = url;
		} else {
			// On API 28 and above this dereferences the manager's application context, so the
			// context must already be available when this is called.
			PackageManager packageManager = CypherDrmManager.getApplicationContext().getPackageManager();
			try {
				// ApplicationInfo取得
				ApplicationInfo applicationInfo = packageManager.getApplicationInfo(CypherDrmManager.getApplicationContext().getPackageName(), 0);
				// targetSdkVersionが28以上の場合はhttps通信へ変換し使用
				if(applicationInfo != null && applicationInfo.targetSdkVersion >= 28) {
					this.serverUrl = StringUtils2.toHttpsUrl(url);
				} else {
					// targetSdkVersionが28未満の場合はそのまま使用
					this.serverUrl = url;
				}
			} catch (PackageManager.NameNotFoundException e) {
				// 取得に失敗した場合はそのまま使用
				Logger.error(this.getClass().getName(), "Fail to get ApplicationInfo");
				this.serverUrl = url;
			} catch (MalformedURLException e) {
				// 変換に失敗した場合はそのまま使用
				Logger.error(this.getClass().getName(), "Fail to convert to https");
				this.serverUrl = url;
			}
		}
	}


	@Override
	public void onHttpResponse(HttpResponse2 response) throws LicenseException {
		// Delegates to checkHttpResponse so that a missing response or an HTTP error status
		// surfaces as a LicenseException from the HttpClient2 callback.
		checkHttpResponse(response);
	}
}
