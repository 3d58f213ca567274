// Part of the stand-in backend (see StubServer): messages — a user's community notices (comments, likes,
// rewards, follows; shaped as TalroLinMessage) and system notices (bookings, official notices; shaped as
// SystemMessage), newest first and paged; the user's message notification switches (SystemMessageNoti);
// and the public profiles that label private-letter conversations (UserFollowDto).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

final class MessageRoutes {

    private MessageRoutes() {
    }

    static void register(StubServer s) {
        // Community notices (the "社区消息" tab): sender's nickname and avatar come from the users table.
        s.route("communityMessage/getGratuityForMe", c -> {
            String userId = c.require("userId");
            JsonArray out = new JsonArray();
            for (JsonObject row : c.page(newestFirst(c.db, "community_messages", userId), 20)) {
                JsonObject m = row.deepCopy();
                m.remove("toUser");
                JsonObject from = c.db.find("users", "id", Db.str(row, "fromUser"));
                m.addProperty("nickname", from == null ? "" : Db.str(from, "nickname"));
                m.addProperty("avatar", from == null ? "" : Db.str(from, "avatar"));
                out.add(m);
            }
            return out;
        });
        // System notices (the "系统消息" tab).
        s.route("communityMessage/getCommentForMe", c -> {
            String userId = c.require("userId");
            JsonArray out = new JsonArray();
            for (JsonObject row : c.page(newestFirst(c.db, "system_messages", userId), 20)) {
                JsonObject m = row.deepCopy();
                m.remove("toUser");
                out.add(m);
            }
            return out;
        });
        // The user's notification switches; every kind is on until the user sets it.
        s.route("systemMessage/getNewFunsForMe", c -> settings(c.db, c.require("userId")).deepCopy());
        s.route("systemMessage/getSystemMessageForMe", c -> {
            JsonObject row = settings(c.db, c.require("userId"));
            row.addProperty("hotPost", c.intParam("hotPost", 1));
            row.addProperty("socialIntercourse", c.intParam("socialIntercourse", 1));
            row.addProperty("systemNotice", c.intParam("systemNotice", 1));
            return "设置成功";
        });
        // Profiles of the users named in contactIds (comma separated), in that order; unknown ids are left out.
        s.route("attention/getUserinfo", c -> {
            JsonArray out = new JsonArray();
            for (String id : c.require("contactIds").split(",")) {
                JsonObject user = c.db.find("users", "id", id.trim());
                if (user == null) continue;
                JsonObject dto = new JsonObject();
                dto.addProperty("userId", Db.str(user, "id"));
                dto.addProperty("nickname", Db.str(user, "nickname"));
                dto.addProperty("avatar", Db.str(user, "avatar"));
                dto.addProperty("introduction", Db.str(user, "introduction"));
                out.add(dto);
            }
            return out;
        });
    }

    private static List<JsonObject> newestFirst(Db db, String table, String userId) {
        List<JsonObject> rows = db.where(table, r -> userId.equals(Db.str(r, "toUser")));
        rows.sort(Comparator.comparingLong((JsonObject r) -> Long.parseLong(Db.str(r, "createTime"))).reversed());
        return rows;
    }


    private static JsonObject settings(Db db, String userId) {
        JsonObject row = db.find("message_settings", "userId", userId);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("userId", userId);
            row.addProperty("hotPost", 1);
            row.addProperty("socialIntercourse", 1);
            row.addProperty("systemNotice", 1);
            db.insert("message_settings", row);
        }
        return row;
    }
}
