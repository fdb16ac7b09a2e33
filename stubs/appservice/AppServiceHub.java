// Stand-in for the company server ("AppService"): the SignalR hub TKv2chatHub of the IM wall (negotiate and the JSON hub protocol over WebSocket, served with NanoHTTPD's NanoWSD).
package appservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fi.iki.elonen.NanoWSD;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The IM wall hub on its own loopback port. The app asks the AppService for
 * "<site>/TKv2chatHub/negotiate", which redirects here (the SignalR "url" reply); the client then
 * negotiates with this server, which hands out a connection token and offers WebSockets, and
 * opens "ws://.../TKv2chatHub?id=<token>".
 *
 * On the socket it speaks the JSON hub protocol (messages ended by the record separator 0x1E):
 * the handshake, pings (sent every 10 seconds, so the client's server timeout never fires),
 * close, and invocations of SendIMWallMessage(user, action type, file type, file URL, comments,
 * module ID, record ID, IMWallID). Each such message is stored in the server's IMWall table, so
 * ListIMWallDataOnlineByModuleRecord returns it, and sent to every connected client as the
 * client method "IMWall-<record ID in lower case>" with the same eight arguments; a client
 * handles only the method of the record it shows. The sender gets it back too, which is how its
 * own copy is stored on the device.
 */
final class AppServiceHub extends NanoWSD {

    private static final char RECORD_SEPARATOR = '\u001e';
    private static final int TYPE_INVOCATION = 1;
    private static final int TYPE_COMPLETION = 3;
    private static final int TYPE_PING = 6;
    private static final int TYPE_CLOSE = 7;

    private final AppServiceState mState;
    /** Connection tokens handed out by negotiate and not yet used by a socket. */
    private final Set<String> mTokens = ConcurrentHashMap.newKeySet();
    private final Set<HubSocket> mSockets = ConcurrentHashMap.newKeySet();
    private ScheduledExecutorService mPinger;

    AppServiceHub(AppServiceState aState) {
        super("127.0.0.1", 0);
        mState = aState;
    }

    /** Starts listening (no read timeout: a hub connection stays open while idle) and pinging. */
    void begin() throws IOException {
        start(0, true);
        mPinger = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "AppServiceHub-ping");
            t.setDaemon(true);
            return t;
        });
        mPinger.scheduleAtFixedRate(() -> {
            JsonObject ping = new JsonObject();
            ping.addProperty("type", TYPE_PING);
            for (HubSocket socket : mSockets) {
                if (socket.mHandshakeDone) {
                    socket.sendMessage(ping);
                }
            }
        }, 10, 10, TimeUnit.SECONDS);
    }

    void end() {
        if (mPinger != null) {
            mPinger.shutdownNow();
        }
        stop();
        mSockets.clear();
    }

    /** The hub URL the AppService's negotiate redirects to. */
    String url() {
        return "http://127.0.0.1:" + getListeningPort() + "/TKv2chatHub";
    }

    @Override
    public Response serve(IHTTPSession aSession) {
        if (isWebsocketRequested(aSession)) {
            List<String> ids = aSession.getParameters().get("id");
            if (!isHubPath(aSession.getUri()) || ids == null || ids.isEmpty() || !mTokens.remove(ids.get(0))) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "No Connection with that ID");
            }
        }
        return super.serve(aSession);
    }

    @Override
    protected Response serveHttp(IHTTPSession aSession) {
        String uri = aSession.getUri() == null ? "" : aSession.getUri();
        if (aSession.getMethod() == Method.POST && uri.toLowerCase(Locale.ROOT).replaceAll("/+$", "").equals("/tkv2chathub/negotiate")) {
            try {
                aSession.parseBody(new HashMap<>());
            } catch (IOException | ResponseException e) {
                return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.getMessage());
            }
            String connectionId = UUID.randomUUID().toString();
            String connectionToken = UUID.randomUUID().toString();
            mTokens.add(connectionToken);
            JsonObject reply = new JsonObject();
            reply.addProperty("negotiateVersion", 1);
            reply.addProperty("connectionId", connectionId);
            reply.addProperty("connectionToken", connectionToken);
            JsonArray formats = new JsonArray();
            formats.add("Text");
            formats.add("Binary");
            JsonObject webSockets = new JsonObject();
            webSockets.addProperty("transport", "WebSockets");
            webSockets.add("transferFormats", formats);
            JsonArray transports = new JsonArray();
            transports.add(webSockets);
            reply.add("availableTransports", transports);
            return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", reply.toString());
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found: " + uri);
    }

    @Override
    protected WebSocket openWebSocket(IHTTPSession aHandshake) {
        return new HubSocket(aHandshake);
    }

    private static boolean isHubPath(String aUri) {
        return aUri != null && aUri.toLowerCase(Locale.ROOT).replaceAll("/+$", "").equals("/tkv2chathub");
    }

    /** Stores the message in the IM wall table and sends it to every connected client. */
    private void sendIMWallMessage(JsonArray aArguments) {
        String[] args = new String[8];
        for (int i = 0; i < args.length; i++) {
            JsonElement e = aArguments.get(i);
            args[i] = e == null || e.isJsonNull() ? "" : e.getAsString();
        }
        if (args[7].isEmpty()) {
            args[7] = UUID.randomUUID().toString().toUpperCase(Locale.ROOT);
        }
        long now = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String time = format.format(new Date(now));
        synchronized (mState) {
            String internalName = "";
            for (AppServiceState.ModuleTable table : mState.modules.values()) {
                if (table.moduleID.equalsIgnoreCase(args[5])) {
                    internalName = table.internalName;
                }
            }
            LinkedHashMap<String, String> values = new LinkedHashMap<>();
            values.put("IMWallID", args[7]);
            values.put("IMWallName", "");
            values.put("ModuleID", args[5]);
            values.put("RecordID", args[6]);
            values.put("ModuleInternalName", internalName);
            values.put("IsActive", "1");
            values.put("CreatedOn", time);
            values.put("CreatedBy", args[0]);
            values.put("ModifiedOn", time);
            values.put("ModifiedBy", args[0]);
            values.put("IsDeleted", "0");
            values.put("DeletedOn", "");
            values.put("DeletedBy", "");
            values.put("ActionType", args[1]);
            values.put("FileType", args[2]);
            values.put("FileURL", args[3]);
            values.put("Comments", args[4]);
            values.put("FileName", "");
            values.put("IsLocal", "0");
            mState.table("IMWall").put(args[7].toUpperCase(Locale.ROOT), new AppServiceState.Row(values, now));
        }
        JsonObject relay = new JsonObject();
        relay.addProperty("type", TYPE_INVOCATION);
        relay.addProperty("target", "IMWall-" + args[6].toLowerCase(Locale.ROOT));
        JsonArray arguments = new JsonArray();
        for (String arg : args) {
            arguments.add(arg);
        }
        relay.add("arguments", arguments);
        for (HubSocket socket : mSockets) {
            if (socket.mHandshakeDone) {
                socket.sendMessage(relay);
            }
        }
    }

    /** One client connection. */
    private final class HubSocket extends WebSocket {
        private final StringBuilder mBuffer = new StringBuilder();
        private volatile boolean mHandshakeDone;

        HubSocket(IHTTPSession aHandshake) {
            super(aHandshake);
        }

        @Override
        protected void onOpen() {
            mSockets.add(this);
        }

        @Override
        protected void onClose(WebSocketFrame.CloseCode aCode, String aReason, boolean aInitiatedByRemote) {
            mSockets.remove(this);
        }

        @Override
        protected void onMessage(WebSocketFrame aFrame) {
            mBuffer.append(aFrame.getTextPayload());
            int end;
            while ((end = mBuffer.indexOf(String.valueOf(RECORD_SEPARATOR))) >= 0) {
                String message = mBuffer.substring(0, end);
                mBuffer.delete(0, end + 1);
                handle(message);
            }
        }

        @Override
        protected void onPong(WebSocketFrame aPong) {
        }

        @Override
        protected void onException(IOException aException) {
            mSockets.remove(this);
        }

        void sendMessage(JsonObject aMessage) {
            try {
                send(aMessage.toString() + RECORD_SEPARATOR);
            } catch (IOException e) {
                mSockets.remove(this);
            }
        }

        private void handle(String aMessage) {
            JsonObject message = JsonParser.parseString(aMessage).getAsJsonObject();
            if (!mHandshakeDone) {
                JsonObject reply = new JsonObject();
                String protocol = message.has("protocol") ? message.get("protocol").getAsString() : "";
                if (!"json".equals(protocol)) {
                    reply.addProperty("error", "The protocol '" + protocol + "' is not supported.");
                    sendMessage(reply);
                    closeQuietly();
                    return;
                }
                mHandshakeDone = true;
                sendMessage(reply);
                return;
            }
            int type = message.has("type") ? message.get("type").getAsInt() : 0;
            if (type == TYPE_INVOCATION) {
                String target = message.has("target") ? message.get("target").getAsString() : "";
                JsonArray arguments = message.has("arguments") ? message.getAsJsonArray("arguments") : new JsonArray();
                String error = null;
                if (!"SendIMWallMessage".equalsIgnoreCase(target)) {
                    error = "Unknown hub method '" + target + "'";
                } else if (arguments.size() != 8) {
                    error = "Invocation provides " + arguments.size() + " argument(s) but target expects 8.";
                } else {
                    sendIMWallMessage(arguments);
                }
                if (message.has("invocationId")) {
                    JsonObject completion = new JsonObject();
                    completion.addProperty("type", TYPE_COMPLETION);
                    completion.add("invocationId", message.get("invocationId"));
                    if (error != null) {
                        completion.addProperty("error", error);
                    }
                    sendMessage(completion);
                }
            } else if (type == TYPE_CLOSE) {
                closeQuietly();
            }
        }

        private void closeQuietly() {
            mSockets.remove(this);
            try {
                close(WebSocketFrame.CloseCode.NormalClosure, "", false);
            } catch (IOException e) {
                // the connection is gone already
            }
        }
    }
}
