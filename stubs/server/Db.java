// Part of the stand-in backend (see StubServer): the data it keeps in memory, seeded from data.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class Db {

    /** Tables by name: each row a JSON object with an "id". */
    public final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    /** Session tokens: the authorization header value ("userId_token") to the user's id. */
    public final Map<String, String> tokens = new HashMap<>();
    /** SMS codes issued, by phone number. */
    public final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();

    static Db seed() throws IOException {
        Db db = new Db();
        try (InputStream in = Db.class.getResourceAsStream("data.json")) {
            if (in == null) throw new IOException("server/data.json is not on the class path");
            JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject());
                db.tables.put(e.getKey(), rows);
            }
        }
        return db;
    }

    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public JsonObject find(String table, String field, String value) {
        for (JsonObject row : table(table)) {
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) return row;
        }
        return null;
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> test) {
        return table(table).stream().filter(test).collect(Collectors.toList());
    }

    /** Adds a row under the next free numeric id (as text, like the seeded rows) and returns it. */
    public JsonObject insert(String table, JsonObject row) {
        int next = lastIds.computeIfAbsent(table, k -> table(k).stream()
                .mapToInt(r -> { try { return Integer.parseInt(r.get("id").getAsString()); } catch (RuntimeException x) { return 0; } })
                .max().orElse(0)) + 1;
        lastIds.put(table, next);
        row.addProperty("id", String.valueOf(next));
        table(table).add(row);
        return row;
    }

    public static String str(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }
}
