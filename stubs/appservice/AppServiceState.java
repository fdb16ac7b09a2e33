// Stand-in for the company server ("AppService") that the app talks to: the data one server instance keeps.
package appservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Everything one server instance holds in memory: the sample organisation read from the data
 * files at start, and what the app uploads afterwards. Every row remembers when it last changed
 * on the server, so downloads can send only the rows changed after the caller's SyncDate.
 */
final class AppServiceState {

    static final String ZERO_ID = "00000000-0000-0000-0000-000000000000";

    static final class Row {
        final LinkedHashMap<String, String> values;
        long changed;

        Row(LinkedHashMap<String, String> aValues, long aChanged) {
            values = aValues;
            changed = aChanged;
        }
    }

    /** A module of the structure: its table name, key column, columns and records. */
    static final class ModuleTable {
        String moduleID;
        String internalName;
        String keyColumn;
        final List<String> columns = new ArrayList<>();
        final LinkedHashMap<String, Row> rows = new LinkedHashMap<>();
    }

    static final class Token {
        final String userID;
        long expires;

        Token(String aUserID, long aExpires) {
            userID = aUserID;
            expires = aExpires;
        }
    }

    static final class Otp {
        final String code;
        final long expires;

        Otp(String aCode, long aExpires) {
            code = aCode;
            expires = aExpires;
        }
    }

    static final class StoredFile {
        String name;
        String contentType;
        byte[] data;
    }

    /** Key column of each table the app uploads rows of. */
    static final Map<String, String> KEY_COLUMNS = new HashMap<>();

    static {
        KEY_COLUMNS.put("ChecklistEntry", "ChecklistEntryID");
        KEY_COLUMNS.put("ChecklistEntryCoreValues", "ChecklistEntryCoreID");
        KEY_COLUMNS.put("ChecklistEntryCoreMultiple", "ChecklistEntryCoreMultipleID");
        KEY_COLUMNS.put("ChecklistEntryQuesAns", "ChecklistEntryQuesID");
        KEY_COLUMNS.put("ChecklistEntryQuesMultiple", "ChecklistEntryQuesMultipleID");
        KEY_COLUMNS.put("ChecklistEntryQuesSignatures", "ChecklistEntryQuesSignID");
        KEY_COLUMNS.put("ChecklistEntrySignatures", "ChecklistEntrySignID");
        KEY_COLUMNS.put("ChecklistEntryComments", "ChecklistEntryCommentsID");
        KEY_COLUMNS.put("ReactionHistory", "ReactionHistoryID");
        KEY_COLUMNS.put("ModuleCopyDataLogs", "CopyDataLogsID");
        KEY_COLUMNS.put("SharePointAuditLog", "SharePointAuditLogID");
        KEY_COLUMNS.put("PushNotifications", "PushNotificationID");
        KEY_COLUMNS.put("IMWall", "IMWallID");
    }

    final List<LinkedHashMap<String, String>> users = new ArrayList<>();
    final Map<String, Long> userChanged = new HashMap<>();
    final List<LinkedHashMap<String, String>> loginModes = new ArrayList<>();
    /** Structure lists by their key under Data, in file order. */
    final LinkedHashMap<String, List<Row>> structure = new LinkedHashMap<>();
    /** Module tables by lower-case InternalName. */
    final LinkedHashMap<String, ModuleTable> modules = new LinkedHashMap<>();
    /** Checklist definitions and executions by table, then by key. */
    final LinkedHashMap<String, LinkedHashMap<String, Row>> checklist = new LinkedHashMap<>();
    /** Other uploaded or kept tables (reactions, copy-data logs, SharePoint audit, notifications, IM wall). */
    final Map<String, LinkedHashMap<String, Row>> tables = new HashMap<>();

    final Map<String, Token> tokens = new HashMap<>();
    final Map<String, Otp> otps = new HashMap<>();
    final Map<String, String> lastOtps = new HashMap<>();
    final Map<String, StoredFile> files = new HashMap<>();
    final Map<String, LinkedHashMap<String, String>> devices = new HashMap<>();
    final Map<String, String> pushTokens = new HashMap<>();

    AppServiceState(Path aDataDir, String aBaseUrl, long aNow) throws IOException {
        for (JsonElement e : read(aDataDir, "users.json", aBaseUrl).getAsJsonArray()) {
            LinkedHashMap<String, String> user = strings(e.getAsJsonObject());
            users.add(user);
            userChanged.put(user.get("UserID"), aNow);
        }
        for (JsonElement e : read(aDataDir, "loginmodes.json", aBaseUrl).getAsJsonArray()) {
            loginModes.add(strings(e.getAsJsonObject()));
        }
        JsonObject structureJson = read(aDataDir, "structure.json", aBaseUrl).getAsJsonObject();
        for (Map.Entry<String, JsonElement> list : structureJson.entrySet()) {
            List<Row> rows = new ArrayList<>();
            for (JsonElement e : list.getValue().getAsJsonArray()) {
                rows.add(new Row(strings(e.getAsJsonObject()), aNow));
            }
            structure.put(list.getKey(), rows);
        }
        for (Row module : structure.get("Module")) {
            ModuleTable table = new ModuleTable();
            table.moduleID = module.values.get("ModuleID");
            table.internalName = module.values.get("InternalName");
            for (Row field : structure.get("Field")) {
                if (table.moduleID.equalsIgnoreCase(field.values.get("ModuleID"))) {
                    table.columns.add(field.values.get("InternalName"));
                    if (ZERO_ID.equals(field.values.get("FieldTypeID"))) {
                        table.keyColumn = field.values.get("InternalName");
                    }
                }
            }
            modules.put(table.internalName.toLowerCase(Locale.ROOT), table);
            // the module's icon in each AssetType (icons/<S|M|L>/<IconID>.png), served as file <IconID>-<AssetType>
            for (String size : module.values.get("IconID").isEmpty() ? new String[0] : new String[] {"S", "M", "L"}) {
                StoredFile icon = new StoredFile();
                icon.name = module.values.get("IconID") + ".png";
                icon.contentType = "image/png";
                icon.data = Files.readAllBytes(aDataDir.resolve("icons").resolve(size).resolve(icon.name));
                files.put(module.values.get("IconID").toUpperCase(Locale.ROOT) + "-" + size, icon);
            }
        }
        JsonObject records = read(aDataDir, "records.json", aBaseUrl).getAsJsonObject();
        for (Map.Entry<String, JsonElement> list : records.entrySet()) {
            ModuleTable table = modules.get(list.getKey().toLowerCase(Locale.ROOT));
            for (JsonElement e : list.getValue().getAsJsonArray()) {
                LinkedHashMap<String, String> values = strings(e.getAsJsonObject());
                table.rows.put(values.get(table.keyColumn).toUpperCase(Locale.ROOT), new Row(values, aNow));
            }
        }
        JsonObject checklistJson = read(aDataDir, "checklist.json", aBaseUrl).getAsJsonObject();
        for (Map.Entry<String, JsonElement> list : checklistJson.entrySet()) {
            putAll(checklistTable(list.getKey()), list.getKey(), list.getValue().getAsJsonArray(), aNow);
        }
        putAll(table("PushNotifications"), "PushNotifications",
                read(aDataDir, "notifications.json", aBaseUrl).getAsJsonArray(), aNow);
        if (modules.containsKey("imwall")) {
            // the IM wall module's table is the wall itself: uploaded, posted through the hub and listed alike
            tables.put("IMWall", modules.get("imwall").rows);
        }
        putAll(table("IMWall"), "IMWall", read(aDataDir, "imwall.json", aBaseUrl).getAsJsonArray(), aNow);
    }

    LinkedHashMap<String, Row> table(String aName) {
        return tables.computeIfAbsent(aName, k -> new LinkedHashMap<>());
    }

    LinkedHashMap<String, Row> checklistTable(String aName) {
        return checklist.computeIfAbsent(aName, k -> new LinkedHashMap<>());
    }

    /** Stores (or replaces) each row of aRows by its key column; rows without a key get one. */
    static void putAll(LinkedHashMap<String, Row> aTable, String aTableName, JsonArray aRows, long aNow) {
        for (JsonElement e : aRows) {
            if (!e.isJsonObject()) {
                continue;
            }
            LinkedHashMap<String, String> values = strings(e.getAsJsonObject());
            String keyColumn = KEY_COLUMNS.get(aTableName);
            if (keyColumn == null) {
                keyColumn = values.keySet().iterator().next();
            }
            String key = values.get(keyColumn);
            if (key == null || key.isEmpty()) {
                key = java.util.UUID.randomUUID().toString().toUpperCase(Locale.ROOT);
                values.put(keyColumn, key);
            }
            aTable.put(key.toUpperCase(Locale.ROOT), new Row(values, aNow));
        }
    }

    LinkedHashMap<String, String> userByName(String aUserName) {
        for (LinkedHashMap<String, String> user : users) {
            if (user.get("Username").equalsIgnoreCase(aUserName == null ? "" : aUserName.trim())
                    || user.get("EmailID").equalsIgnoreCase(aUserName == null ? "" : aUserName.trim())) {
                return user;
            }
        }
        return null;
    }

    /** The user whose UserID or LoginID is aID. */
    LinkedHashMap<String, String> userById(String aID) {
        for (LinkedHashMap<String, String> user : users) {
            if (user.get("UserID").equalsIgnoreCase(aID) || user.get("LoginID").equalsIgnoreCase(aID)) {
                return user;
            }
        }
        return null;
    }

    /** The JSON values of aObject as text; null becomes "". */
    static LinkedHashMap<String, String> strings(JsonObject aObject) {
        LinkedHashMap<String, String> values = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : aObject.entrySet()) {
            JsonElement value = entry.getValue();
            if (value == null || value.isJsonNull()) {
                values.put(entry.getKey(), "");
            } else if (value.isJsonPrimitive()) {
                values.put(entry.getKey(), value.getAsString());
            } else {
                values.put(entry.getKey(), value.toString());
            }
        }
        return values;
    }

    private static JsonElement read(Path aDataDir, String aFile, String aBaseUrl) throws IOException {
        String text = new String(Files.readAllBytes(aDataDir.resolve(aFile)), StandardCharsets.UTF_8);
        return JsonParser.parseString(text.replace("{{BASE_URL}}", aBaseUrl));
    }
}
