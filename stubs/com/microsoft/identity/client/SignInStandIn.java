// Stand-in for Microsoft sign-in (MSAL's single-account PublicClientApplication): signs in the account the "msal.account" setting names, with a token from the "msal.tokenUrl" endpoint (the AppService stand-in's), and hands the token on; without the setting the served MSAL is used.
package com.microsoft.identity.client;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.microsoft.identity.client.claims.ClaimsRequest;
import com.microsoft.identity.client.exception.MsalClientException;
import com.microsoft.identity.client.exception.MsalException;
import com.microsoft.identity.client.exception.MsalUiRequiredException;
import com.microsoft.identity.common.java.ui.PreferredAuthMethod;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The app creates its single-account client through createSingleAccountPublicClientApplication
 * here. With the setting "msal.account" (a system property: the user name or e-mail of the account
 * to sign in) the client is the stand-in below; otherwise the call goes to the served MSAL
 * unchanged.
 *
 * The stand-in keeps the signed-in account in the app's preferences (as MSAL keeps its cache), so
 * every client created later sees it. signIn and acquireToken ask the token endpoint named by the
 * setting "msal.tokenUrl" for a token for that account ("username" and "scope", form-encoded; the
 * reply's access_token, expires_in, id, username, name and tenant_id); acquireTokenSilentAsync asks
 * again for the signed-in account. Results are delivered on the main thread.
 */
public final class SignInStandIn {

    private SignInStandIn() {
    }

    public static void createSingleAccountPublicClientApplication(
            Context context, File configFile, IPublicClientApplication.ISingleAccountApplicationCreatedListener listener) {
        String account = System.getProperty("msal.account", "").trim();
        if (account.isEmpty()) {
            PublicClientApplication.createSingleAccountPublicClientApplication(context, configFile, listener);
            return;
        }
        StandInApplication application;
        try {
            application = new StandInApplication(context, configFile, account, System.getProperty("msal.tokenUrl", "").trim());
        } catch (Exception e) {
            MAIN.post(() -> listener.onError(new MsalClientException(MsalClientException.INVALID_PARAMETER,
                    "The client configuration " + configFile + " could not be read: " + e)));
            return;
        }
        MAIN.post(() -> listener.onCreated(application));
    }

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The signed-in account. */
    static final class StandInAccount implements IAccount {
        private final String mId;
        private final String mUsername;
        private final String mName;
        private final String mTenantId;
        private final String mAuthority;

        StandInAccount(String aId, String aUsername, String aName, String aTenantId, String aAuthority) {
            mId = aId;
            mUsername = aUsername;
            mName = aName;
            mTenantId = aTenantId;
            mAuthority = aAuthority;
        }

        @Override
        public String getId() {
            return mId;
        }

        @Override
        public String getAuthority() {
            return mAuthority;
        }

        /**
         * In this stub the ID token is always null, since none is issued; MSAL returns the raw ID
         * token of the signed-in account.
         */
        @Override
        public String getIdToken() {
            return null;
        }

        /**
         * Only these four claims exist here, built from the stored fields; MSAL reads the claims
         * out of the ID token, which carries more of them.
         */
        @Override
        public Map<String, ?> getClaims() {
            Map<String, Object> claims = new HashMap<>();
            claims.put("oid", mId);
            claims.put("tid", mTenantId);
            claims.put("name", mName);
            claims.put("preferred_username", mUsername);
            return claims;
        }

        @Override
        public String getUsername() {
            return mUsername;
        }

        @Override
        public String getTenantId() {
            return mTenantId;
        }
    }

    static final class StandInResult implements IAuthenticationResult {
        private final String mAccessToken;
        private final Date mExpiresOn;
        private final IAccount mAccount;
        private final String[] mScope;
        private final UUID mCorrelationId = UUID.randomUUID();

        StandInResult(String aAccessToken, Date aExpiresOn, IAccount aAccount, String[] aScope) {
            mAccessToken = aAccessToken;
            mExpiresOn = aExpiresOn;
            mAccount = aAccount;
            mScope = aScope;
        }

        @Override
        public String getAccessToken() {
            return mAccessToken;
        }

        @Override
        public String getAuthorizationHeader() {
            return "Bearer " + mAccessToken;
        }

        @Override
        public String getAuthenticationScheme() {
            return "Bearer";
        }

        @Override
        public Date getExpiresOn() {
            return mExpiresOn;
        }

        @Override
        public String getTenantId() {
            return mAccount.getTenantId();
        }

        @Override
        public IAccount getAccount() {
            return mAccount;
        }

        @Override
        public String[] getScope() {
            return mScope;
        }

        @Override
        public UUID getCorrelationId() {
            return mCorrelationId;
        }
    }

    /** The stand-in single-account client. */
    static final class StandInApplication implements ISingleAccountPublicClientApplication {
        private static final String PREFS = "com.microsoft.identity.client.standin";

        private final SharedPreferences mPrefs;
        private final String mAccountName;
        private final String mTokenUrl;
        private final String mClientId;
        private final String mAuthority;

        StandInApplication(Context aContext, File aConfigFile, String aAccountName, String aTokenUrl) throws Exception {
            // Only client_id and the first authority's authority_url are read from the
            // configuration, and nothing else in it is checked; MSAL validates and uses the whole
            // file.
            JSONObject config = new JSONObject(new String(Files.readAllBytes(aConfigFile.toPath()), StandardCharsets.UTF_8));
            mClientId = config.optString("client_id");
            JSONArray authorities = config.optJSONArray("authorities");
            mAuthority = authorities != null && authorities.length() > 0 ? authorities.getJSONObject(0).optString("authority_url") : "";
            mPrefs = aContext.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            mAccountName = aAccountName;
            mTokenUrl = aTokenUrl;
        }

        /** The signed-in account, or null. */
        private IAccount currentAccount() {
            String id = mPrefs.getString("id", null);
            if (id == null) {
                return null;
            }
            return new StandInAccount(id, mPrefs.getString("username", ""), mPrefs.getString("name", ""),
                    mPrefs.getString("tenant_id", ""), mAuthority);
        }

        /**
         * Asks the token endpoint for a token for aAccountName on a background thread; on success
         * the account becomes the signed-in one and aCallback gets the result on the main thread.
         */
        private void requestToken(String aAccountName, String[] aScopes, SilentAuthenticationCallback aCallback) {
            // A token comes from one form POST that names the account, with no password, refresh
            // token or browser step; MSAL gets its tokens through OAuth flows against the
            // configured authority.
            new Thread(() -> {
                try {
                    String form = "username=" + URLEncoder.encode(aAccountName, "UTF-8")
                            + "&client_id=" + URLEncoder.encode(mClientId, "UTF-8")
                            + "&scope=" + URLEncoder.encode(String.join(" ", aScopes), "UTF-8");
                    HttpURLConnection connection = (HttpURLConnection) new URL(mTokenUrl).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form.getBytes(StandardCharsets.UTF_8));
                    }
                    int status = connection.getResponseCode();
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    if (in != null) {
                        try (InputStream body = in) {
                            byte[] buffer = new byte[4096];
                            for (int n; (n = body.read(buffer)) > 0; ) {
                                bytes.write(buffer, 0, n);
                            }
                        }
                    }
                    JSONObject reply = new JSONObject(bytes.size() == 0 ? "{}" : bytes.toString("UTF-8"));
                    if (status >= 400 || !reply.has("access_token")) {
                        MsalException error = new MsalUiRequiredException(reply.optString("error", "invalid_grant"),
                                reply.optString("error_description", "HTTP " + status));
                        MAIN.post(() -> aCallback.onError(error));
                        return;
                    }
                    mPrefs.edit().putString("id", reply.getString("id")).putString("username", reply.optString("username"))
                            .putString("name", reply.optString("name")).putString("tenant_id", reply.optString("tenant_id")).commit();
                    Date expiresOn = new Date(System.currentTimeMillis() + reply.optLong("expires_in", 3600) * 1000L);
                    IAuthenticationResult result = new StandInResult(reply.getString("access_token"), expiresOn, currentAccount(), aScopes);
                    MAIN.post(() -> aCallback.onSuccess(result));
                } catch (Exception e) {
                    MsalException error = new MsalClientException(MsalClientException.IO_ERROR, e.toString(), e);
                    MAIN.post(() -> aCallback.onError(error));
                }
            }, "SignInStandIn").start();
        }

        @Override
        public void getCurrentAccountAsync(CurrentAccountCallback callback) {
            IAccount account = currentAccount();
            MAIN.post(() -> callback.onAccountLoaded(account));
        }

        /**
         * No sign-in screen appears, and activity and loginHint are ignored: the account named by
         * the msal.account setting is always the one requested, where MSAL lets the user pick or
         * type the account.
         */
        @Override
        public void signIn(Activity activity, String loginHint, String[] scopes, AuthenticationCallback callback) {
            if (currentAccount() != null) {
                MAIN.post(() -> callback.onError(new MsalClientException(MsalClientException.INVALID_PARAMETER,
                        "An account is already signed in.")));
                return;
            }
            requestToken(mAccountName, scopes, callback);
        }

        /**
         * There is no interactive prompt here, unlike MSAL; the call makes the same network
         * request as a silent one and ignores activity.
         */
        @Override
        public void acquireToken(Activity activity, String[] scopes, AuthenticationCallback callback) {
            IAccount account = currentAccount();
            requestToken(account != null ? account.getUsername() : mAccountName, scopes, callback);
        }

        /**
         * The authority argument is ignored and no token is reused: each call with a signed-in
         * account goes to the token endpoint, whereas MSAL answers from its cache while the cached
         * token is still valid.
         */
        @Override
        public void acquireTokenSilentAsync(String[] scopes, String authority, SilentAuthenticationCallback callback) {
            IAccount account = currentAccount();
            if (account == null) {
                MAIN.post(() -> callback.onError(new MsalUiRequiredException(MsalUiRequiredException.NO_ACCOUNT_FOUND,
                        "No account is signed in.")));
                return;
            }
            requestToken(account.getUsername(), scopes, callback);
        }

        @Override
        public void signOut(SignOutCallback callback) {
            if (currentAccount() == null) {
                MAIN.post(() -> callback.onError(new MsalClientException(MsalClientException.NO_CURRENT_ACCOUNT,
                        "There is no signed-in account.")));
                return;
            }
            mPrefs.edit().clear().commit();
            MAIN.post(callback::onSignOut);
        }

        // Not called by the app.

        @Override
        public ICurrentAccountResult getCurrentAccount() {
            // This and the overloads below throw UnsupportedOperationException here, where MSAL
            // implements them.
            throw new UnsupportedOperationException("not part of the sign-in stand-in");
        }

        @Override
        public void signIn(SignInParameters signInParameters) {
            throw new UnsupportedOperationException("not part of the sign-in stand-in");
        }

        @Override
        public void signIn(Activity activity, String loginHint, String[] scopes, Prompt prompt, AuthenticationCallback callback) {
            throw new UnsupportedOperationException("not part of the sign-in stand-in");
        }

        @Override
        public void signInAgain(SignInParameters signInParameters) {
            throw new UnsupportedOperationException("not part of the sign-in stand-in");
        }

        @Override
        public void signInAgain(Activity activity, String[] scopes, Prompt prompt, AuthenticationCallback callback) {
            throw new UnsupportedOperationException("not part of the sign-in stand-in");
        }

        @Override
        public boolean signOut() {
            throw new UnsupportedOperationException("not part of the sign-in stand-in");
        }

        @Override
        public void acquireTokenSilentAsync(AcquireTokenSilentParameters acquireTokenSilentParameters) {
            throw new UnsupportedOperationException("not part of the sign-in stand-in");
        }

        @Override
        public IAuthenticationResult acquireTokenSilent(AcquireTokenSilentParameters acquireTokenSilentParameters) {
            throw new UnsupportedOperationException("not part of the sign-in stand-in");
        }

        @Override
        public IAuthenticationResult acquireTokenSilent(String[] scopes, String authority) {
            throw new UnsupportedOperationException("not part of the sign-in stand-in");
        }

        @Override
        public void acquireToken(AcquireTokenParameters acquireTokenParameters) {
            throw new UnsupportedOperationException("not part of the sign-in stand-in");
        }

        @Override
        public void acquireTokenWithDeviceCode(List<String> scopes, DeviceCodeFlowCallback callback, ClaimsRequest claimsRequest, UUID correlationId) {
            throw new UnsupportedOperationException("not part of the sign-in stand-in");
        }

        @Override
        public void acquireTokenWithDeviceCode(List<String> scopes, DeviceCodeFlowCallback callback) {
            throw new UnsupportedOperationException("not part of the sign-in stand-in");
        }

        @Override
        public void acquireTokenWithDeviceCode(String[] scopes, DeviceCodeFlowCallback callback) {
            throw new UnsupportedOperationException("not part of the sign-in stand-in");
        }

        @Override
        public PublicClientApplicationConfiguration getConfiguration() {
            throw new UnsupportedOperationException("not part of the sign-in stand-in");
        }

        /**
         * A fixed false here; MSAL reports whether the device is in shared-device mode.
         */
        @Override
        public boolean isSharedDevice() {
            return false;
        }

        @Override
        public PreferredAuthMethod getPreferredAuthConfiguration() {
            throw new UnsupportedOperationException("not part of the sign-in stand-in");
        }

        @Override
        public String generateSignedHttpRequest(IAccount account, PoPAuthenticationScheme popParameters) {
            throw new UnsupportedOperationException("not part of the sign-in stand-in");
        }

        @Override
        public void generateSignedHttpRequest(IAccount account, PoPAuthenticationScheme popParameters, SignedHttpRequestRequestCallback callback) {
            throw new UnsupportedOperationException("not part of the sign-in stand-in");
        }
    }
}
