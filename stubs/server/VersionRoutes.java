// Part of the stand-in backend (see StubServer): the update check at start. The app sends its version
// code; the newest release in the "versions" table answers with its enforce flag (1 forced, 0 optional),
// description and download address, or enforce 2 when the app is already up to date.
package server;

import com.google.gson.JsonObject;

final class VersionRoutes {

    static final int UP_TO_DATE = 2;

    private VersionRoutes() {
    }

    static void register(StubServer s) {
        s.route("version/getNewVersion", c -> {
            int type = c.intParam("type", 1);
            int current = c.intParam("versionCode", 0);
            JsonObject newest = null;
            for (JsonObject v : c.db.where("versions", v -> v.get("type").getAsInt() == type)) {
                if (newest == null || v.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt()) newest = v;
            }
            JsonObject answer = new JsonObject();
            if (newest == null || newest.get("versionCode").getAsInt() <= current) {
                answer.addProperty("enforce", UP_TO_DATE);
                return answer;
            }
            answer.addProperty("enforce", newest.get("enforce").getAsInt());
            answer.addProperty("updateDescription", Db.str(newest, "updateDescription"));
            answer.addProperty("downloadUrl", Db.str(newest, "downloadUrl"));
            return answer;
        });
    }
}
