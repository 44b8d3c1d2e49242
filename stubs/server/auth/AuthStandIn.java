// Stand-in for the outside sign-in service of the login SDK (login/signup/withdraw pages, token, session id and revoke endpoints); plain and in memory, loopback only.
// Run: java stubs/server/auth/AuthStandIn.java <port> [path of openSdkConst.properties]; it logs one line per request.
// Point the SDK at it with the system properties auth.API_URL=http://127.0.0.1:<port> and
// auth.WEB_URL=http://127.0.0.1:<port>/accounts. ; client and key come from the app's asset.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AuthStandIn {
  static final long TOKEN_SECONDS = 3600;
  static Properties config = new Properties();
  static final Map<String, String> passwords = new ConcurrentHashMap<>(Map.of("reader", "password"));
  static final Map<String, String> codes = new ConcurrentHashMap<>();          // auth code -> user
  static final Map<String, String> accessTokens = new ConcurrentHashMap<>();   // token -> user
  static final Map<String, String> refreshTokens = new ConcurrentHashMap<>();  // token -> user
  static final Map<String, String> sessions = new ConcurrentHashMap<>();       // unique id -> user
  static final SecureRandom random = new SecureRandom();

  public static void main(String[] args) throws Exception {
    int port = Integer.parseInt(args[0]);
    try (FileReader in = new FileReader(args.length > 1 ? args[1] : "src/main/assets/openSdkConst.properties")) {
      config.load(in);
    }
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", ex -> {
      handle(ex);
      System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " " + ex.getResponseCode());
    });
    server.start();
    System.out.println("auth stand-in listening on http://127.0.0.1:" + port);
  }

  static void handle(HttpExchange ex) throws IOException {
    try {
      String path = ex.getRequestURI().getPath();
      boolean post = ex.getRequestMethod().equals("POST");
      String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      if (path.equals("/connect/v1/token") && post) token(ex, body);
      else if (path.equals("/connect/v1/issueSessionId") && post) sessionId(ex, body);
      else if (path.equals("/authorization/v1/token/revoke") && post) revoke(ex, body);
      else if (path.endsWith("/app/service/login/password") || path.endsWith("/app/welcome/signup/email")) {
        loginPage(ex, path, post ? form(body) : form(ex.getRequestURI().getRawQuery()), post);
      } else if (path.endsWith("/app/account/inactivate")) inactivatePage(ex, path, form(body), post);
      else send(ex, 200, "text/html", "<html><body><p>" + path + "</p></body></html>");
    } catch (RuntimeException e) {
      send(ex, 400, "text/plain", String.valueOf(e));
    }
  }

  // ---- web pages ----

  static void loginPage(HttpExchange ex, String path, Map<String, String> in, boolean post) throws IOException {
    boolean signup = path.endsWith("/signup/email");
    String error = "";
    if (!config.getProperty("clientId").equals(in.get("client_id"))) {
      error = "unknown client";
    } else if (post) {
      String user = in.getOrDefault("login_id", "").trim();
      String password = in.getOrDefault("password", "");
      if (user.isEmpty() || password.isEmpty()) error = "enter an id and a password";
      else if (signup && passwords.putIfAbsent(user, password) != null) error = "this id is taken";
      else if (!signup && !password.equals(passwords.get(user))) error = "wrong id or password";
      else {
        String code = newToken();
        codes.put(code, user);
        ex.getResponseHeaders().add("Location", config.getProperty("redirectUri") + "?code=" + code);
        send(ex, 302, "text/plain", "");
        return;
      }
    }
    String action = path + "?client_id=" + URLEncoder.encode(in.getOrDefault("client_id", ""), StandardCharsets.UTF_8);
    send(ex, 200, "text/html", "<html><body><h1>" + (signup ? "Sign up" : "Log in") + " (stand-in)</h1>"
        + "<p>" + error + "</p><form method='post' action='" + action + "'>"
        + "<input type='hidden' name='client_id' value='" + in.getOrDefault("client_id", "") + "'>"
        + "<input name='login_id' placeholder='id'><input name='password' type='password' placeholder='password'>"
        + "<button type='submit'>" + (signup ? "Sign up" : "Log in") + "</button></form></body></html>");
  }

  /** The signed-in user comes from the session header the SDK sends on the first load, then from the form. */
  static void inactivatePage(HttpExchange ex, String path, Map<String, String> in, boolean post) throws IOException {
    String uniqueId = ex.getRequestHeaders().getFirst("SMARTPHONE_REQ_INTS");
    if (uniqueId == null) uniqueId = in.getOrDefault("session", "");
    String user = sessions.get(uniqueId);
    if (user != null && post) {
      passwords.remove(user);
      accessTokens.values().removeIf(user::equals);
      refreshTokens.values().removeIf(user::equals);
      sessions.values().removeIf(user::equals);
      ex.getResponseHeaders().add("Location", path + "/complete");
      send(ex, 302, "text/plain", "");
      return;
    }
    send(ex, 200, "text/html", "<html><body><h1>Withdraw (stand-in)</h1>"
        + (user == null ? "<p>not signed in</p>" : "<p>" + user + "</p><form method='post'>"
            + "<input type='hidden' name='session' value='" + uniqueId + "'><button type='submit'>Withdraw</button></form>")
        + "<a href='" + path + "/cancel'>Cancel</a></body></html>");
  }

  // ---- API ----

  static void token(HttpExchange ex, String body) throws IOException {
    String basic = Base64.getEncoder().encodeToString(
        (config.getProperty("clientId") + ":" + config.getProperty("clientSecret")).getBytes(StandardCharsets.UTF_8));
    if (!("Basic " + basic).equals(ex.getRequestHeaders().getFirst("Authorization"))) {
      apiError(ex, "E210002", "client authentication failed");
      return;
    }
    Map<String, String> in = json(body);
    String grant = String.valueOf(in.get("grant_type"));
    String user;
    switch (grant) {
      case "authorization_code":
        user = codes.remove(String.valueOf(in.get("code")));
        if (user == null || !config.getProperty("redirectUri").equals(in.get("redirect_uri"))) {
          apiError(ex, "E210004", "invalid authorization code");
          return;
        }
        break;
      case "refresh_token":
        user = refreshTokens.remove(String.valueOf(in.get("refresh_token")));
        if (user == null) {
          apiError(ex, "E210009", "invalid refresh token");
          return;
        }
        break;
      case "exchange_token":
        user = accessTokens.remove(String.valueOf(in.get("access_token")));
        if (user == null) {
          apiError(ex, "E210007", "invalid access token");
          return;
        }
        break;
      default:
        apiError(ex, "E210001", "unsupported grant_type " + grant);
        return;
    }
    long now = System.currentTimeMillis() / 1000;
    String access = newToken();
    accessTokens.put(access, user);
    StringBuilder out = new StringBuilder("{\"access_token\":\"" + access + "\",\"token_type\":\"Bearer\",\"expires_in\":"
        + (now + TOKEN_SECONDS) + ",\"scope\":\"openid\"");
    if (!grant.equals("exchange_token")) {  // an exchange keeps the id and refresh tokens the app holds
      String refresh = newToken();
      refreshTokens.put(refresh, user);
      out.append(",\"id_token\":\"").append(idToken(user, now)).append("\",\"refresh_token\":\"").append(refresh).append('"');
    }
    apiOk(ex, out.append('}').toString());
  }

  static void sessionId(HttpExchange ex, String body) throws IOException {
    String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
    String user = auth.startsWith("Bearer ") ? accessTokens.get(auth.substring(7)) : null;
    if (user == null || !user.equals(json(body).get("user_id"))) {
      apiError(ex, "E210007", "invalid access token");
      return;
    }
    String uniqueId = newToken();
    sessions.put(uniqueId, user);
    apiOk(ex, "{\"unique_id\":\"" + uniqueId + "\",\"secure_id\":\"" + newToken() + "\"}");
  }

  static void revoke(HttpExchange ex, String body) throws IOException {
    String token = form(body).getOrDefault("token", "");
    accessTokens.remove(token);
    refreshTokens.remove(token);
    apiOk(ex, "{}");
  }

  // ---- helpers ----

  /** HS512 JWT signed with the key of the app's config, as the SDK checks it. */
  static String idToken(String user, long now) {
    Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
    String header = b64.encodeToString("{\"alg\":\"HS512\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
    String payload = b64.encodeToString(("{\"iss\":\"auth-stand-in\",\"user_id\":\"" + user + "\",\"aud\":\""
        + config.getProperty("clientId") + "\",\"exp\":" + (now + TOKEN_SECONDS) + ",\"iat\":" + now + "}")
        .getBytes(StandardCharsets.UTF_8));
    try {
      Mac mac = Mac.getInstance("HmacSHA512");
      mac.init(new SecretKeySpec(config.getProperty("secretKey").getBytes(StandardCharsets.UTF_8), "HmacSHA512"));
      return header + "." + payload + "." + b64.encodeToString(mac.doFinal((header + "." + payload).getBytes(StandardCharsets.UTF_8)));
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  static void apiOk(HttpExchange ex, String body) throws IOException {
    send(ex, 200, "application/json", "{\"header\":" + header(0) + ",\"body\":" + body + "}");
  }

  /** API errors come as HTTP 200 with a non-zero result_code, which the SDK reads as a failure. */
  static void apiError(HttpExchange ex, String code, String reason) throws IOException {
    send(ex, 200, "application/json", "{\"header\":" + header(1) + ",\"body\":{\"code\":\"" + code
        + "\",\"reason\":\"" + reason + "\"}}");
  }

  static String header(int resultCode) {
    return "{\"result_code\":" + resultCode + ",\"response_id\":\"" + UUID.randomUUID() + "\"}";
  }

  static String newToken() {
    byte[] bytes = new byte[24];
    random.nextBytes(bytes);
    return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
  }

  /** The flat string fields of a JSON object (enough for the SDK's requests). */
  static Map<String, String> json(String body) {
    Map<String, String> out = new HashMap<>();
    Matcher m = Pattern.compile("\"([^\"]+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(body);
    while (m.find()) out.put(m.group(1), m.group(2));
    return out;
  }

  static Map<String, String> form(String query) {
    Map<String, String> out = new HashMap<>();
    if (query == null || query.isEmpty()) return out;
    for (String pair : query.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
      }
    }
    return out;
  }

  static void send(HttpExchange ex, int status, String type, String body) throws IOException {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().add("Content-Type", type + "; charset=utf-8");
    ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
    if (bytes.length > 0) ex.getResponseBody().write(bytes);
    ex.close();
  }
}
