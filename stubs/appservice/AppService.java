// Stand-in for the company server ("AppService") that the app talks to: the HTTP server and its endpoints.
package appservice;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small working replacement of the company server on 127.0.0.1. It keeps its state in memory:
 * the sample organisation from the data files (users, structure, records, checklist,
 * notifications, IM wall) plus everything the app uploads, and answers the endpoints of the
 * app's TKWebserviceInterface.
 *
 * Settings (system properties): appservice.port (0 = a free port), appservice.data (data
 * directory), appservice.key (the key, or comma-separated keys, the app encrypts passwords with),
 * appservice.loginMode (normal | windowsad | office365), appservice.tokenSeconds,
 * appservice.otpSeconds.
 */
public final class AppService {

    static final String LOGIN_NORMAL = "12100000-0000-0000-0000-121000000001";
    static final String LOGIN_OFFICE365 = "12100000-0000-0000-0000-121000000002";
    static final String LOGIN_WINDOWS_AD = "12100000-0000-0000-0000-121000000003";
    /** The keys the app's Crypto callers pass today. */
    static final String DEFAULT_KEYS = "YOUR_16_CHAR_KEY,SECRET_KEY_HERE!,REPLACE_WITH_KEY,PLACEHOLDER_KEY_,<ENCRYPTION_KEY>,YOUR_ENCRYPTION_KEY";

    private static AppService sRunning;

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final AppServiceState mState;
    private final AppServiceHub mHub;
    private final AppServiceGraph mGraph;
    private final AppServiceCrypto mCrypto;
    private final String mBaseUrl;
    private final String mLoginModeID;
    private final long mTokenMillis;
    private final long mOtpMillis;
    private final SecureRandom mRandom = new SecureRandom();
    private final Gson mGson = new Gson();
    /** The endpoint whose next call finds every access token expired (expireTokensAt), or null. */
    private String mExpireTokensAt;

    private AppService(int aPort) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), aPort), 0);
        mBaseUrl = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
        Path dataDir = Paths.get(System.getProperty("appservice.data", "stubs/appservice/data"));
        try {
            mState = new AppServiceState(dataDir, mBaseUrl, System.currentTimeMillis());
            mGraph = new AppServiceGraph(dataDir, mBaseUrl, mState);
        } catch (IOException | RuntimeException e) {
            mServer.stop(0);
            throw e;
        }
        mHub = new AppServiceHub(mState);
        mCrypto = new AppServiceCrypto(System.getProperty("appservice.key", DEFAULT_KEYS));
        String mode = System.getProperty("appservice.loginMode", "normal").trim().toLowerCase(Locale.ROOT);
        mLoginModeID = mode.equals("office365") ? LOGIN_OFFICE365 : mode.equals("windowsad") ? LOGIN_WINDOWS_AD : LOGIN_NORMAL;
        mTokenMillis = Long.parseLong(System.getProperty("appservice.tokenSeconds", "3600")) * 1000L;
        mOtpMillis = Long.parseLong(System.getProperty("appservice.otpSeconds", "300")) * 1000L;
        mExecutor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "AppService");
            t.setDaemon(true);
            return t;
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::handle);
    }

    /** Starts the server on aPort (0 = a free port) and returns its base URL, "http://127.0.0.1:<port>/". */
    public static synchronized String start(int aPort) throws IOException {
        stop();
        AppService service = new AppService(aPort);
        service.mServer.start();
        service.mHub.begin();
        sRunning = service;
        System.out.println("AppService: listening on " + service.mBaseUrl);
        return service.mBaseUrl;
    }

    public static synchronized void stop() {
        if (sRunning != null) {
            sRunning.mServer.stop(0);
            sRunning.mHub.end();
            sRunning.mExecutor.shutdownNow();
            sRunning = null;
        }
    }

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(System.getProperty("appservice.port", "0")));
        Thread.currentThread().join();
    }

    /** The last OTP issued to aUserName by the running server, or null. */
    public static synchronized String lastOtp(String aUserName) {
        AppService service = sRunning;
        if (service == null) {
            return null;
        }
        synchronized (service.mState) {
            return service.mState.lastOtps.get(aUserName.toLowerCase(Locale.ROOT));
        }
    }

    /** The rows the running server holds in aTable (a module's table, a checklist table or a kept one), by key; empty if none. */
    public static synchronized Map<String, Map<String, String>> rows(String aTable) {
        Map<String, Map<String, String>> rows = new LinkedHashMap<>();
        AppService service = sRunning;
        if (service != null) {
            synchronized (service.mState) {
                AppServiceState.ModuleTable module = service.mState.modules.get(aTable.toLowerCase(Locale.ROOT));
                for (Map.Entry<String, AppServiceState.Row> row : (module != null ? module.rows : service.mState.checklist.containsKey(aTable) ? service.mState.checklistTable(aTable) : service.mState.table(aTable)).entrySet()) {
                    rows.put(row.getKey(), new LinkedHashMap<>(row.getValue().values));
                }
            }
        }
        return rows;
    }

    /** The push token the running server holds for the device aDeviceID (PostPushTokenUpdatesByDevice), or null. */
    public static synchronized String pushToken(String aDeviceID) {
        AppService service = sRunning;
        if (service == null) {
            return null;
        }
        synchronized (service.mState) {
            return service.mState.pushTokens.get(aDeviceID);
        }
    }

    /** Makes every access token of the running server expired, so the next authorised call gets 406. */
    public static synchronized void expireTokens() {
        AppService service = sRunning;
        if (service != null) {
            synchronized (service.mState) {
                for (AppServiceState.Token token : service.mState.tokens.values()) {
                    token.expires = 0;
                }
            }
        }
    }

    /** Makes every access token of the running server expire when the app next calls aEndpoint (its last path segment), so that call gets 406. */
    public static synchronized void expireTokensAt(String aEndpoint) {
        AppService service = sRunning;
        if (service != null) {
            synchronized (service.mState) {
                service.mExpireTokensAt = aEndpoint.toLowerCase(Locale.ROOT);
            }
        }
    }

    // --- HTTP ------------------------------------------------------------------------------------

    private static final class Reply {
        final int status;
        final Object body;
        boolean tokenFailure;
        String contentType = "application/json; charset=utf-8";

        Reply(int aStatus, Object aBody) {
            status = aStatus;
            body = aBody;
        }
    }

    private static final class Request {
        String method;
        String path;
        Map<String, String> query;
        byte[] body;
        String contentType;
        String token;

        JsonObject json() {
            JsonElement e = parse();
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        JsonArray jsonArray() {
            JsonElement e = parse();
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        private JsonElement parse() {
            String text = text().trim();
            return text.isEmpty() ? null : JsonParser.parseString(text);
        }
    }

    private void handle(HttpExchange aExchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request();
            request.method = aExchange.getRequestMethod().toUpperCase(Locale.ROOT);
            // the raw target, so that a path starting with "//" is not taken for a host name
            String target = aExchange.getRequestURI().toString();
            int question = target.indexOf('?');
            request.path = normalise(question < 0 ? target : target.substring(0, question));
            request.query = query(question < 0 ? null : target.substring(question + 1));
            request.contentType = aExchange.getRequestHeaders().getFirst("Content-Type");
            request.token = token(aExchange);
            try (InputStream in = aExchange.getRequestBody()) {
                request.body = in.readAllBytes();
            }
            reply = route(request);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(400, status(400, "Bad request: " + e.getMessage()));
        }
        byte[] bytes = reply.body instanceof byte[] ? (byte[]) reply.body
                : mGson.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        aExchange.getResponseHeaders().set("Content-Type", reply.contentType);
        if (reply.tokenFailure) {
            aExchange.getResponseHeaders().set("TokenFailure", "1");
        }
        aExchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = aExchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Decoded, trimmed, lower-case path without leading or trailing '/'; "//" counts as '/'. */
    private static String normalise(String aRawPath) {
        String path = URLDecoder.decode(aRawPath == null ? "" : aRawPath.replace("+", "%2B"), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        for (String segment : path.split("/")) {
            String s = segment.trim();
            if (!s.isEmpty()) {
                sb.append(sb.length() == 0 ? "" : "/").append(s);
            }
        }
        return sb.toString();
    }

    private static Map<String, String> query(String aRawQuery) {
        Map<String, String> map = new LinkedHashMap<>();
        if (aRawQuery != null) {
            for (String pair : aRawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8).toLowerCase(Locale.ROOT),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /** The access token from "Authorization: Bearer <token>" or "token: <token>". */
    private static String token(HttpExchange aExchange) {
        String authorization = aExchange.getRequestHeaders().getFirst("Authorization");
        if (authorization != null && !authorization.trim().isEmpty()) {
            String value = authorization.trim();
            return value.regionMatches(true, 0, "Bearer ", 0, 7) ? value.substring(7).trim() : value;
        }
        String token = aExchange.getRequestHeaders().getFirst("token");
        return token == null ? "" : token.trim();
    }

    private Reply route(Request aRequest) {
        String path = aRequest.path.toLowerCase(Locale.ROOT);
        if (path.startsWith("files/")) {
            return file(path);
        }
        if (path.equals("appservice/about")) {
            return about();
        }
        if (path.equals("tkv2chathub/negotiate")) {
            return hubNegotiate();
        }
        if (path.startsWith("graph/") || path.endsWith("oauth2/v2.0/token") || path.startsWith("maps/api/")) {
            return graph(aRequest);
        }
        if (!path.startsWith("appservice/api/")) {
            return new Reply(404, status(404, "Not found: " + aRequest.path));
        }
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        synchronized (mState) {
            switch (endpoint) {
                // no access token needed
                case "userlogin": return login(aRequest.json(), LOGIN_NORMAL, true);
                case "getwindowsadauthentication": return windowsLogin(aRequest.json());
                case "getssouserinformationbyusername": return officeLogin(aRequest.query.get("username"));
                case "userloginresendotp": return resendOtp(aRequest.json());
                case "refreshjwttoken": return refreshToken(aRequest.json());
                case "verifyssoenabledinorganization": return siteSettings();
                case "postpushtokenupdatesbydevice": return pushToken(aRequest.json());
                case "postpushnotificationreadflagbyid": return readFlagById(aRequest.json());
                default: break;
            }
            if (endpoint.equals(mExpireTokensAt)) {
                mExpireTokensAt = null;
                for (AppServiceState.Token token : mState.tokens.values()) {
                    token.expires = 0;
                }
            }
            String userID = userOfToken(aRequest.token);
            if (userID == null) {
                Reply reply = new Reply(406, status(406, "Access token is missing or has expired"));
                reply.tokenFailure = true;
                return reply;
            }
            switch (endpoint) {
                case "userloginotpverification": return verifyOtp(aRequest.json());
                case "getservergmtdatetime": return gmtDateTime();
                case "listallofflinestructureformobileapp": return structure(aRequest.json());
                case "postmobiledatatoserver":
                case "postmobilesubgriddatatoserver": return postModuleData(aRequest.json());
                case "postmodulecopydatainfotoserver": return store("ModuleCopyDataLogs", aRequest.jsonArray());
                case "postreactionhistoryfrommobileapp": return store("ReactionHistory", aRequest.jsonArray());
                case "postsharepointauditlogfrommobileapp": return store("SharePointAuditLog", aRequest.jsonArray());
                case "listallofflinedatafromserver": return records(aRequest.json());
                case "listallmoduleiconsformobileapp": return moduleIcons(string(aRequest.json(), "AssetType"));
                case "postfilestoserver": return upload(aRequest);
                case "postchecklistexecutionsdatatoserver": return postChecklist(aRequest.text());
                case "listallofflinechecklistdatafromserver": return checklist(aRequest.json());
                case "postappuserdevicedetails": return deviceDetails(aRequest.json());
                case "postappuserlogout": return logout(aRequest.json(), aRequest.token);
                case "listallnotificationsbyuser": return notifications(aRequest.json());
                case "postpushnotificationsreadflag": return flags(aRequest.jsonArray(), "IsRead", "ReadOn");
                case "postpushnotificationsarchivedflag": return flags(aRequest.jsonArray(), "IsArchived", "ArchivedOn");
                case "listimwalldataonlinebymodulerecord": return imWall(aRequest.json());
                case "getuserprofiledetails": return profile(aRequest.query.get("userid"));
                case "postuserprofileupdates": return updateProfile(aRequest.json());
                default: return new Reply(404, status(404, "Not found: " + aRequest.path));
            }
        }
    }

    /** Microsoft Graph, its token endpoint and the directions service (AppServiceGraph). */
    private Reply graph(Request aRequest) {
        AppServiceGraph.Result result;
        synchronized (mState) {
            result = mGraph.handle(aRequest.method, aRequest.path, aRequest.query, aRequest.body, aRequest.contentType, aRequest.token);
        }
        Reply reply = new Reply(result.status, result.body);
        reply.contentType = result.contentType;
        return reply;
    }

    // --- sign-in ---------------------------------------------------------------------------------

    private Reply login(JsonObject aBody, String aLoginModeID, boolean aOtp) {
        LinkedHashMap<String, String> user = mState.userByName(string(aBody, "UserName"));
        if (user == null || !mCrypto.matches(string(aBody, "Password"), user.get("Password"))) {
            return new Reply(200, status(1302, "Invalid username or password"));
        }
        if (!"1".equals(user.get("IsActive"))) {
            return new Reply(200, status(1302, "Your account is inactive. Please contact your administrator"));
        }
        if (aOtp && "1".equals(user.get("EnableAuthentication"))) {
            issueOtp(user);
        }
        return new Reply(200, loginResponse(user, aLoginModeID, "Login successful"));
    }

    private Reply windowsLogin(JsonObject aBody) {
        if (!LOGIN_WINDOWS_AD.equals(mLoginModeID)) {
            return new Reply(200, status(50005, "Windows AD sign-in is not enabled for this organisation"));
        }
        return login(aBody, LOGIN_WINDOWS_AD, false);
    }

    private Reply officeLogin(String aUserName) {
        LinkedHashMap<String, String> user = mState.userByName(aUserName);
        if (!LOGIN_OFFICE365.equals(mLoginModeID)) {
            return new Reply(200, status(1302, "Office 365 sign-in is not enabled for this organisation"));
        }
        if (user == null || !"1".equals(user.get("IsActive"))) {
            return new Reply(200, status(1302, "No active user for " + aUserName));
        }
        return new Reply(200, loginResponse(user, LOGIN_OFFICE365, "Login successful"));
    }

    private Map<String, Object> loginResponse(LinkedHashMap<String, String> aUser, String aLoginModeID, String aMessage) {
        Map<String, Object> logins = new LinkedHashMap<>();
        logins.put("LoginID", aUser.get("LoginID"));
        logins.put("ModuleID", mState.modules.get("user").moduleID);
        logins.put("UserID", aUser.get("UserID"));
        logins.put("Username", aUser.get("Username"));
        logins.put("LoginModeID", aLoginModeID);
        logins.put("LoginModeName", loginModeName(aLoginModeID));
        logins.put("IsActive", aUser.get("IsActive"));
        logins.put("IsSystem", aUser.get("IsSystem"));
        logins.put("IsReadOnly", aUser.get("IsReadOnly"));
        Map<String, Object> info = new LinkedHashMap<>();
        for (String key : new String[] {"FirstName", "SurName", "EmailID", "PhoneNo", "UserTypeID", "SalutationID",
                "DepartmentID", "JobTitleID", "ReportingToID", "OrganisationID", "RoleID", "IsSystem", "IsActive", "IsReadOnly"}) {
            info.put(key, aUser.get(key));
        }
        info.put("EnableAuthentication", Integer.parseInt(aUser.get("EnableAuthentication")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Logins", logins);
        data.put("UserInfo", info);
        Map<String, Object> reply = status(200, aMessage);
        reply.put("accessToken", newToken(aUser.get("UserID")));
        reply.put("Data", data);
        return reply;
    }

    private String loginModeName(String aLoginModeID) {
        for (LinkedHashMap<String, String> mode : mState.loginModes) {
            if (mode.get("LoginModeID").equals(aLoginModeID)) {
                return mode.get("LoginModeName");
            }
        }
        return "";
    }

    private String newToken(String aUserID) {
        byte[] bytes = new byte[24];
        mRandom.nextBytes(bytes);
        String token = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        mState.tokens.put(token, new AppServiceState.Token(aUserID, System.currentTimeMillis() + mTokenMillis));
        return token;
    }

    /** The UserID the token was issued to, or null when it is unknown or has expired. */
    private String userOfToken(String aToken) {
        AppServiceState.Token token = mState.tokens.get(aToken);
        if (token == null || token.expires <= System.currentTimeMillis()) {
            return null;
        }
        return token.userID;
    }

    private void issueOtp(LinkedHashMap<String, String> aUser) {
        String code = String.format(Locale.ROOT, "%06d", mRandom.nextInt(1_000_000));
        String name = aUser.get("Username").toLowerCase(Locale.ROOT);
        mState.otps.put(name, new AppServiceState.Otp(code, System.currentTimeMillis() + mOtpMillis));
        mState.lastOtps.put(name, code);
        System.out.println("AppService: OTP for " + aUser.get("Username") + ": " + code);
    }

    private Reply verifyOtp(JsonObject aBody) {
        String name = string(aBody, "Username").toLowerCase(Locale.ROOT);
        AppServiceState.Otp otp = mState.otps.get(name);
        if (otp == null || !otp.code.equals(string(aBody, "OTP").trim())) {
            return new Reply(200, status(201, "Invalid OTP"));
        }
        if (otp.expires <= System.currentTimeMillis()) {
            return new Reply(200, status(202, "OTP has expired"));
        }
        mState.otps.remove(name);
        return new Reply(200, status(200, "OTP verified"));
    }

    private Reply resendOtp(JsonObject aBody) {
        LinkedHashMap<String, String> user = mState.userByName(string(aBody, "Username"));
        if (user == null || !"1".equals(user.get("EnableAuthentication"))) {
            return new Reply(200, status(1302, "No OTP sign-in for this user"));
        }
        issueOtp(user);
        return new Reply(200, status(200, "A new OTP has been sent"));
    }

    /** A new token for valid credentials and a token this server issued to the same user. */
    private Reply refreshToken(JsonObject aBody) {
        LinkedHashMap<String, String> user = mState.userByName(string(aBody, "UserName"));
        AppServiceState.Token old = mState.tokens.get(string(aBody, "accessToken"));
        if (user == null || old == null || !old.userID.equals(user.get("UserID"))
                || !mCrypto.matches(string(aBody, "Password"), user.get("Password"))) {
            return new Reply(401, status(401, "Invalid credentials or token"));
        }
        mState.tokens.remove(string(aBody, "accessToken"));
        Map<String, Object> reply = status(200, "");
        reply.put("accessToken", newToken(user.get("UserID")));
        return new Reply(200, reply);
    }

    private Reply siteSettings() {
        Map<String, Object> mode = new LinkedHashMap<>();
        for (LinkedHashMap<String, String> m : mState.loginModes) {
            if (m.get("LoginModeID").equals(mLoginModeID)) {
                mode.putAll(m);
            }
        }
        mode.put("CreatedOn", "2024-01-01 09:00:00");
        mode.put("CreatedBy", "");
        mode.put("ModifiedOn", "2024-01-01 09:00:00");
        mode.put("ModifiedBy", "");
        mode.put("IsDeleted", "0");
        mode.put("DeletedOn", "");
        mode.put("DeletedBy", "");
        Map<String, Object> reply = status(200, "");
        reply.put("LoginMode", mode);
        return new Reply(200, reply);
    }

    // --- sync ------------------------------------------------------------------------------------

    private Reply gmtDateTime() {
        Map<String, Object> reply = status(200, "");
        reply.put("GMTDateTime", gmt(System.currentTimeMillis()));
        return new Reply(200, reply);
    }

    private Reply structure(JsonObject aBody) {
        long since = since(string(aBody, "SyncDate"));
        Map<String, Object> data = new LinkedHashMap<>();
        for (Map.Entry<String, List<AppServiceState.Row>> list : mState.structure.entrySet()) {
            data.put(list.getKey(), changed(list.getValue(), since, false));
        }
        List<Map<String, String>> logins = new ArrayList<>();
        for (LinkedHashMap<String, String> user : mState.users) {
            if (mState.userChanged.get(user.get("UserID")) > since) {
                Map<String, String> login = new LinkedHashMap<>();
                login.put("LoginID", user.get("LoginID"));
                login.put("ModuleID", mState.modules.get("user").moduleID);
                login.put("RecordID", user.get("UserID"));
                login.put("Username", user.get("Username"));
                login.put("FirstName", user.get("FirstName"));
                login.put("SurName", user.get("SurName"));
                login.put("UserFullName", user.get("FirstName") + " " + user.get("SurName"));
                login.put("LoginModeID", user.get("LoginModeID"));
                login.put("IsActive", user.get("IsActive"));
                login.put("IsSystem", user.get("IsSystem"));
                login.put("IsReadOnly", user.get("IsReadOnly"));
                login.put("IsDeleted", "0");
                login.put("CreatedOn", "2024-01-01 09:00:00");
                login.put("ModifiedOn", gmt(mState.userChanged.get(user.get("UserID"))));
                logins.add(login);
            }
        }
        data.put("Logins", logins);
        data.put("ReactionHistory", changed(mState.table("ReactionHistory").values(), since, true));
        Map<String, Object> reply = status(200, "");
        reply.put("Data", data);
        return new Reply(200, reply);
    }

    /** Stores the rows of JsonData (a JSON array text of rows) in the module table InternalTableName. */
    private Reply postModuleData(JsonObject aBody) {
        AppServiceState.ModuleTable table = mState.modules.get(string(aBody, "InternalTableName").toLowerCase(Locale.ROOT));
        if (table == null) {
            return new Reply(200, status(400, "Unknown table " + string(aBody, "InternalTableName")));
        }
        JsonArray rows = JsonParser.parseString(string(aBody, "JsonData")).getAsJsonArray();
        long now = System.currentTimeMillis();
        for (JsonElement e : rows) {
            LinkedHashMap<String, String> uploaded = AppServiceState.strings(e.getAsJsonObject());
            LinkedHashMap<String, String> values = new LinkedHashMap<>();
            for (String column : table.columns) {
                for (Map.Entry<String, String> entry : uploaded.entrySet()) {
                    if (entry.getKey().equalsIgnoreCase(column)) {
                        values.put(column, entry.getValue());
                    }
                }
            }
            String key = values.get(table.keyColumn);
            if (key == null || key.isEmpty()) {
                return new Reply(200, status(400, "A row has no " + table.keyColumn));
            }
            table.rows.put(key.toUpperCase(Locale.ROOT), new AppServiceState.Row(values, now));
        }
        return new Reply(200, status(200, ""));
    }

    private Reply store(String aTable, JsonArray aRows) {
        AppServiceState.putAll(mState.table(aTable), aTable, aRows, System.currentTimeMillis());
        return new Reply(200, status(200, ""));
    }

    private Reply records(JsonObject aBody) {
        long since = since(string(aBody, "SyncDate"));
        Map<String, Object> data = new LinkedHashMap<>();
        for (AppServiceState.ModuleTable table : mState.modules.values()) {
            List<Map<String, String>> rows = new ArrayList<>();
            for (AppServiceState.Row row : table.rows.values()) {
                if (row.changed > since) {
                    Map<String, String> values = new LinkedHashMap<>(row.values);
                    values.put("IsLocal", "0");
                    rows.add(values);
                }
            }
            data.put(table.internalName, rows);
        }
        data.put("User", userRows(since));
        Map<String, Object> reply = status(200, "");
        reply.put("Data", data);
        return new Reply(200, reply);
    }

    /** The users changed after aSince as rows of the User module. */
    private List<Map<String, String>> userRows(long aSince) {
        List<Map<String, String>> rows = new ArrayList<>();
        AppServiceState.ModuleTable table = mState.modules.get("user");
        for (LinkedHashMap<String, String> user : mState.users) {
            long changed = mState.userChanged.get(user.get("UserID"));
            if (changed > aSince) {
                Map<String, String> row = new LinkedHashMap<>();
                for (String column : table.columns) {
                    row.put(column, user.getOrDefault(column, ""));
                }
                row.put("IsDeleted", "0");
                row.put("CreatedOn", "2024-01-01 09:00:00");
                row.put("ModifiedOn", gmt(changed));
                row.put("IsLocal", "0");
                rows.add(row);
            }
        }
        return rows;
    }

    /** Each module with an IconID, its icon in aAssetType (S, M or L) as a file of the files endpoint. */
    private Reply moduleIcons(String aAssetType) {
        List<Map<String, String>> icons = new ArrayList<>();
        for (AppServiceState.Row module : mState.structure.get("Module")) {
            String iconID = module.values.get("IconID");
            if (!iconID.isEmpty()) {
                Map<String, String> icon = new LinkedHashMap<>();
                icon.put("IconID", iconID);
                icon.put("IconName", module.values.get("ModuleName"));
                icon.put("ModuleID", module.values.get("ModuleID"));
                icon.put("ModuleName", module.values.get("ModuleName"));
                icon.put("ModuleIconFileName", iconID + ".png");
                icon.put("ModuleIconURL", mBaseUrl + "files/" + iconID + "-" + aAssetType + "/" + iconID + ".png");
                icon.put("CreatedOn", module.values.get("CreatedOn"));
                icon.put("ModifiedOn", module.values.get("ModifiedOn"));
                icon.put("InternalName", module.values.get("InternalName"));
                icons.add(icon);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ModuleIcons", icons);
        Map<String, Object> reply = status(200, "");
        reply.put("Data", data);
        return new Reply(200, reply);
    }

    /** The body is the upload object, several objects separated by commas, or empty text. */
    private Reply postChecklist(String aBody) {
        JsonArray uploads = JsonParser.parseString("[" + aBody + "]").getAsJsonArray();
        long now = System.currentTimeMillis();
        for (JsonElement upload : uploads) {
            for (Map.Entry<String, JsonElement> list : upload.getAsJsonObject().entrySet()) {
                if (list.getValue().isJsonArray()) {
                    AppServiceState.putAll(mState.checklistTable(list.getKey()), list.getKey(), list.getValue().getAsJsonArray(), now);
                }
            }
        }
        return new Reply(200, status(200, ""));
    }

    private Reply checklist(JsonObject aBody) {
        long since = since(string(aBody, "SyncDate"));
        Map<String, Object> data = new LinkedHashMap<>();
        for (String key : new String[] {"ChecklistHeader", "ChecklistNotes", "ChecklistFields", "ChecklistFixedList",
                "ChecklistFieldType", "ChecklistQuestionType", "ChecklistQuestion", "ChecklistEntry", "ChecklistEntryCoreValues",
                "ChecklistEntryCoreMultiple", "ChecklistEntryQuesAns", "ChecklistEntryQuesSignatures", "ChecklistEntryQuesMultiple",
                "ChecklistQuesRules", "ChecklistEntryComments", "ChecklistEntrySignatures", "ModuleCheckLists", "ChecklistKPIWeightage"}) {
            data.put(key, changed(mState.checklistTable(key).values(), since, true));
        }
        Map<String, Object> reply = status(200, "");
        reply.put("Data", data);
        return new Reply(200, reply);
    }

    private Reply upload(Request aRequest) {
        MultipartForm form = MultipartForm.parse(aRequest.body, aRequest.contentType == null ? "" : aRequest.contentType);
        MultipartForm.Part part = form.parts.get("FileToUpload");
        if (part == null) {
            return new Reply(200, status(400, "FileToUpload is missing"));
        }
        AppServiceState.StoredFile file = new AppServiceState.StoredFile();
        file.name = part.fileName == null || part.fileName.isEmpty() ? "file" : part.fileName;
        file.contentType = part.contentType == null ? "application/octet-stream" : part.contentType;
        file.data = part.data;
        String id = UUID.randomUUID().toString().toUpperCase(Locale.ROOT);
        mState.files.put(id, file);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("AppReferenceID", form.text("AppRefID"));
        data.put("UploadedFileName", file.name);
        data.put("UploadedFileURL", mBaseUrl + "files/" + id + "/"
                + URLEncoder.encode(file.name, StandardCharsets.UTF_8).replace("+", "%20"));
        Map<String, Object> reply = status(200, "File uploaded");
        reply.put("Data", data);
        return new Reply(200, reply);
    }

    private Reply file(String aPath) {
        String[] parts = aPath.split("/");
        AppServiceState.StoredFile file;
        synchronized (mState) {
            file = parts.length >= 2 ? mState.files.get(parts[1].toUpperCase(Locale.ROOT)) : null;
        }
        if (file == null) {
            return new Reply(404, status(404, "No such file"));
        }
        Reply reply = new Reply(200, file.data);
        reply.contentType = file.contentType;
        return reply;
    }

    private Reply deviceDetails(JsonObject aBody) {
        String userID = string(aBody, "UserID");
        String key = userID + "|" + string(aBody, "DeviceID");
        LinkedHashMap<String, String> device = mState.devices.get(key);
        String udid = device == null ? UUID.randomUUID().toString().toUpperCase(Locale.ROOT) : device.get("UDId");
        device = AppServiceState.strings(aBody);
        device.put("UDId", udid);
        mState.devices.put(key, device);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("UserID", userID);
        data.put("UDId", udid);
        Map<String, Object> reply = status(200, "");
        reply.put("Data", data);
        return new Reply(200, reply);
    }

    private Reply logout(JsonObject aBody, String aToken) {
        LinkedHashMap<String, String> device = mState.devices.get(string(aBody, "UserID") + "|" + string(aBody, "DeviceID"));
        if (device != null) {
            device.put("IsLoggedIn", "0");
        }
        mState.tokens.remove(aToken);
        return new Reply(200, status(200, "Logged out"));
    }

    private Reply pushToken(JsonObject aBody) {
        mState.pushTokens.put(string(aBody, "DeviceID"), string(aBody, "PushTokenID"));
        return new Reply(200, status(200, ""));
    }

    // --- notifications, IM wall, profile ---------------------------------------------------------

    private Reply notifications(JsonObject aBody) {
        long since = since(string(aBody, "SyncDate"));
        LinkedHashMap<String, String> user = mState.userById(string(aBody, "UserID"));
        List<Map<String, String>> rows = new ArrayList<>();
        for (AppServiceState.Row row : mState.table("PushNotifications").values()) {
            if (user != null && user.get("UserID").equalsIgnoreCase(row.values.get("UserID")) && row.changed > since) {
                rows.add(new LinkedHashMap<>(row.values));
            }
        }
        Map<String, Object> reply = status(200, "");
        reply.put("ServerGMTTimeForApp", gmt(System.currentTimeMillis()));
        reply.put("Data", rows);
        return new Reply(200, reply);
    }

    /** Sets aFlag (and the time in aTimeColumn) on each notification of the list. */
    private Reply flags(JsonArray aList, String aFlag, String aTimeColumn) {
        long now = System.currentTimeMillis();
        for (JsonElement e : aList) {
            JsonObject item = e.getAsJsonObject();
            AppServiceState.Row row = mState.table("PushNotifications").get(string(item, "PushNotificationID").toUpperCase(Locale.ROOT));
            if (row != null) {
                row.values.put(aFlag, "1");
                row.values.put(aTimeColumn, item.has(aTimeColumn) ? string(item, aTimeColumn) : gmt(now));
                row.changed = now;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("StatusCode", 200);
        data.put("StatusDescription", "Success");
        Map<String, Object> reply = status(200, "");
        reply.put("Data", data);
        return new Reply(200, reply);
    }

    private Reply readFlagById(JsonObject aBody) {
        JsonArray list = new JsonArray();
        list.add(aBody);
        return flags(list, "IsRead", "ReadOn");
    }

    /** All IM wall messages of the record: the screen shows the whole wall, whatever the SyncDate. */
    private Reply imWall(JsonObject aBody) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (AppServiceState.Row row : mState.table("IMWall").values()) {
            if (string(aBody, "ModuleID").equalsIgnoreCase(row.values.get("ModuleID"))
                    && string(aBody, "RecordID").equalsIgnoreCase(row.values.get("RecordID"))) {
                Map<String, String> values = new LinkedHashMap<>(row.values);
                values.put("UserID", row.values.get("CreatedBy"));
                rows.add(values);
            }
        }
        Map<String, Object> reply = status(200, "");
        reply.put("Data", rows);
        return new Reply(200, reply);
    }

    private Reply profile(String aUserID) {
        LinkedHashMap<String, String> user = mState.userById(aUserID == null ? "" : aUserID);
        if (user == null) {
            return new Reply(200, status(404, "No such user"));
        }
        Map<String, Object> reply = status(200, "");
        reply.put("Data", profileData(user));
        return new Reply(200, reply);
    }

    private Reply updateProfile(JsonObject aBody) {
        LinkedHashMap<String, String> user = mState.userById(string(aBody, "UserID"));
        if (user == null) {
            return new Reply(200, status(404, "No such user"));
        }
        String newPassword = string(aBody, "NewPassword");
        String plainPassword = null;
        if (!newPassword.isEmpty()) {
            String key = mCrypto.keyFor(string(aBody, "OldPassword"), user.get("Password"));
            if (key == null) {
                return new Reply(200, status(1302, "The old password is incorrect"));
            }
            plainPassword = AppServiceCrypto.decrypt(newPassword, key);
            if (plainPassword == null || plainPassword.isEmpty()) {
                return new Reply(200, status(400, "The new password could not be read"));
            }
        }
        for (String key : new String[] {"FirstName", "SurName", "EmailID", "PhoneNo", "SalutationID", "DepartmentID", "JobTitleID"}) {
            if (aBody.has(key)) {
                user.put(key, string(aBody, key));
            }
        }
        if (plainPassword != null) {
            user.put("Password", plainPassword);
        }
        mState.userChanged.put(user.get("UserID"), System.currentTimeMillis());
        Map<String, Object> reply = status(200, "Profile updated successfully");
        reply.put("Data", profileData(user));
        return new Reply(200, reply);
    }

    private Map<String, String> profileData(LinkedHashMap<String, String> aUser) {
        Map<String, String> data = new LinkedHashMap<>();
        for (String key : new String[] {"UserID", "LoginID", "Username", "FirstName", "SurName", "EmailID", "PhoneNo",
                "UserTypeID", "SalutationID", "DepartmentID", "JobTitleID", "ReportingToID", "OrganisationID", "RoleID",
                "IsActive", "IsSystem"}) {
            data.put(key, aUser.get(key));
        }
        data.put("UserTypeName", "11100000-0000-0000-0000-111000000002".equals(aUser.get("UserTypeID")) ? "Administrator" : "User");
        data.put("IsDeleted", "0");
        data.put("SignatureImageURL", "");
        data.put("CreatedOn", "2024-01-01 09:00:00");
        data.put("ModifiedOn", gmt(mState.userChanged.get(aUser.get("UserID"))));
        return data;
    }

    /** The IM wall hub runs on its own port: negotiate redirects the SignalR client there. */
    private Reply hubNegotiate() {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("url", mHub.url());
        return new Reply(200, reply);
    }

    private Reply about() {
        String organisation = "";
        for (AppServiceState.Row row : mState.structure.get("Organisation")) {
            organisation = row.values.get("OrganisationName");
        }
        Reply reply = new Reply(200, ("<html><body><h1>" + organisation + "</h1><p>Sample organisation served by the AppService"
                + " stand-in.</p></body></html>").getBytes(StandardCharsets.UTF_8));
        reply.contentType = "text/html; charset=utf-8";
        return reply;
    }

    // --- helpers ---------------------------------------------------------------------------------

    private static Map<String, Object> status(int aStatusCode, String aMessage) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("statusCode", aStatusCode);
        reply.put("message", aMessage);
        return reply;
    }

    private static String string(JsonObject aObject, String aKey) {
        for (Map.Entry<String, JsonElement> entry : aObject.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(aKey)) {
                JsonElement value = entry.getValue();
                return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
            }
        }
        return "";
    }

    /** The rows changed after aSince; with aNotLocal, IsLocal is sent as "0". */
    private static List<Map<String, String>> changed(Iterable<AppServiceState.Row> aRows, long aSince, boolean aNotLocal) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (AppServiceState.Row row : aRows) {
            if (row.changed > aSince) {
                Map<String, String> values = new LinkedHashMap<>(row.values);
                if (aNotLocal && values.containsKey("IsLocal")) {
                    values.put("IsLocal", "0");
                }
                rows.add(values);
            }
        }
        return rows;
    }

    /** UTC "yyyy-MM-dd HH:mm:ss", the form the app keeps as GMT_date_time and sends back as SyncDate. */
    private static String gmt(long aMillis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(aMillis));
    }

    /** The time a SyncDate stands for; empty or unreadable means "everything". */
    private static long since(String aSyncDate) {
        String text = aSyncDate == null ? "" : aSyncDate.trim().replace('T', ' ');
        if (text.isEmpty()) {
            return Long.MIN_VALUE;
        }
        int dot = text.indexOf('.');
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(dot < 0 ? text : text.substring(0, dot)).getTime();
        } catch (ParseException e) {
            return Long.MIN_VALUE;
        }
    }
}
