// Part of the stand-in backend (see StubServer): the "mine" area — uploaded pictures, collected articles and trends,
// footprints (hotels and articles), one's own articles and trends, follows and fans, feedback, and
// account safety (phone change after checking the old phone by SMS code, password, third-party
// bindings). Collected hotels and rooms are HotelRoutes' paths.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class MineRoutes {

    private MineRoutes() {
    }

    static void register(StubServer s) {
        // The picture store (app.photo.PictureApi): keeps the file's name and size, answers the path
        // it is kept under, as the app's picture host serves it.
        s.route("file/uploadPicture", c -> {
            // Only the picture's name and size are kept, not its bytes, so nothing can be served
            // from the returned path, unlike the app's picture host, which serves the stored image
            // there.
            String userId = id(c.user());
            String name = c.require("file");
            int size = c.intParam("file.size", 0);
            if (size <= 0) throw ApiError.failed("图片为空");
            JsonObject row = new JsonObject();
            row.addProperty("userId", userId);
            row.addProperty("name", name);
            row.addProperty("size", size);
            c.db.insert("pictures", row);
            return "/aiai_hotel_picture/" + userId + "_" + id(row) + "_" + name;
        });

        // Collections: articles and trends ("circles").
        s.route("collection/getCollectionArticleList", c -> {
            String userId = listOwner(c);
            JsonArray out = new JsonArray();
            for (JsonObject row : c.page(newestFirst(c.db.where("articleCollections", r -> userId.equals(Db.str(r, "userId"))), "createTime"))) {
                JsonObject article = c.db.find("articles", "id", Db.str(row, "articleId"));
                if (article == null) continue;
                JsonObject author = c.db.find("users", "id", Db.str(article, "userId"));
                JsonObject item = new JsonObject();
                item.addProperty("id", Db.str(row, "id"));
                item.addProperty("articleId", Db.str(article, "id"));
                item.addProperty("nickName", author == null ? "" : Db.str(author, "nickname"));
                item.addProperty("avatar", author == null ? "" : Db.str(author, "avatar"));
                item.addProperty("image", Db.str(article, "image"));
                item.add("topic", topic(c.db, Db.str(article, "topicId")));
                item.addProperty("title", Db.str(article, "title"));
                item.addProperty("description", Db.str(article, "description"));
                out.add(item);
            }
            return out;
        });
        s.route("collection/deleteCollectionArticle",
                c -> uncollect(c, "articleCollections", "articleId", "articleId", "未收藏该文章"));
        s.route("collection/getCollectionTrendList", c -> {
            String userId = listOwner(c);
            String viewer = viewerId(c);
            JsonArray out = new JsonArray();
            for (JsonObject row : c.page(newestFirst(c.db.where("trendCollections", r -> userId.equals(Db.str(r, "userId"))), "createTime"))) {
                JsonObject trend = c.db.find("trends", "id", Db.str(row, "trendId"));
                if (trend == null) continue;
                JsonObject author = c.db.find("users", "id", Db.str(trend, "userId"));
                JsonObject item = new JsonObject();
                item.addProperty("id", Db.str(row, "id"));
                item.addProperty("circleId", Db.str(trend, "id"));
                item.addProperty("nickName", author == null ? "" : Db.str(author, "nickname"));
                item.addProperty("avatar", author == null ? "" : Db.str(author, "avatar"));
                item.addProperty("createTime", Db.str(trend, "createTime"));
                item.addProperty("content", Db.str(trend, "content"));
                item.add("trendImageUrlsDto", CommunityRoutes.images(trend));
                item.addProperty("likeCount", trend.get("likeCount").getAsInt());
                item.addProperty("likeFlag", liked(c.db, viewer, Db.str(trend, "id")));
                out.add(item);
            }
            return out;
        });
        s.route("collection/deleteCollectionCircle",
                c -> uncollect(c, "trendCollections", "trendId", "circleId", "未收藏该动态"));

        // Footprints: one object holding the list, newest first.
        s.route("footprint/getUcenterFootprintHotelList", c -> {
            String userId = id(c.user());
            JsonArray details = new JsonArray();
            for (JsonObject row : c.page(newestFirst(c.db.where("hotelFootprints", r -> userId.equals(Db.str(r, "userId"))), "time"))) {
                JsonObject hotel = c.db.find("hotels", "id", Db.str(row, "hotelId"));
                if (hotel == null) continue;
                JsonObject item = new JsonObject();
                item.addProperty("time", Db.str(row, "time"));
                String roomId = Db.str(row, "roomId");
                JsonObject room = roomId == null || roomId.isEmpty() ? null : c.db.find("rooms", "id", roomId);
                if (room == null) {
                    item.addProperty("hotelId", Db.str(hotel, "id"));
                    item.addProperty("hotelName", Db.str(hotel, "hotelName"));
                    item.addProperty("address", Db.str(hotel, "address"));
                    item.addProperty("starRate", Db.str(hotel, "starRate"));
                    item.addProperty("commentScore", Db.str(hotel, "commentScore"));
                    item.addProperty("thumbnailId", Db.str(hotel, "thumbnailId"));
                } else {
                    item.addProperty("roomHotelId", Db.str(hotel, "id"));
                    item.addProperty("roomHotelName", Db.str(hotel, "hotelName"));
                    item.addProperty("roomId", Db.str(room, "id"));
                    item.addProperty("name", Db.str(room, "name"));
                    JsonObject theme = c.db.find("themes", "id", Db.str(room, "themeId"));
                    item.addProperty("theme", theme == null ? "" : Db.str(theme, "name"));
                    JsonObject image = first(c.db.where("roomImages", r -> Db.str(room, "id").equals(Db.str(r, "roomId"))));
                    if (image != null) {
                        JsonObject roomImage = new JsonObject();
                        roomImage.addProperty("name", Db.str(image, "name"));
                        roomImage.addProperty("url", Db.str(image, "url"));
                        item.add("roomImage", roomImage);
                    }
                    JsonArray tags = new JsonArray();
                    if (room.has("tagIds")) {
                        for (JsonElement tagId : room.getAsJsonArray("tagIds")) {
                            JsonObject tag = c.db.find("tags", "id", tagId.getAsString());
                            if (tag != null) {
                                JsonObject t = new JsonObject();
                                t.addProperty("name", Db.str(tag, "name"));
                                tags.add(t);
                            }
                        }
                    }
                    item.add("hotelTags", tags);
                }
                details.add(item);
            }
            JsonObject out = new JsonObject();
            out.add("footprintDetails", details);
            return out;
        });
        s.route("footprint/deleteUcenterFootprintHotelList", c -> {
            String userId = id(c.user());
            c.db.table("hotelFootprints").removeIf(r -> userId.equals(Db.str(r, "userId")));
            return "清除成功";
        });
        s.route("footprint/getUcenterFootprintArticleList", c -> {
            String userId = id(c.user());
            JsonArray list = new JsonArray();
            for (JsonObject row : c.page(newestFirst(c.db.where("articleFootprints", r -> userId.equals(Db.str(r, "userId"))), "time"))) {
                JsonObject article = c.db.find("articles", "id", Db.str(row, "articleId"));
                if (article == null) continue;
                JsonObject author = c.db.find("users", "id", Db.str(article, "userId"));
                JsonObject item = new JsonObject();
                item.addProperty("articleId", Integer.parseInt(Db.str(article, "id")));
                item.addProperty("title", Db.str(article, "title"));
                item.addProperty("description", Db.str(article, "description"));
                item.addProperty("nickname", author == null ? "" : Db.str(author, "nickname"));
                item.addProperty("avatar", author == null ? "" : Db.str(author, "avatar"));
                item.addProperty("image", Db.str(article, "image"));
                // The day it was looked at.
                item.addProperty("createTime", Db.str(row, "time"));
                list.add(item);
            }
            JsonObject out = new JsonObject();
            out.add("collectionArticalList", list);
            return out;
        });
        s.route("footprint/deleteUcenterFootprintArticleList", c -> {
            String userId = id(c.user());
            c.db.table("articleFootprints").removeIf(r -> userId.equals(Db.str(r, "userId")));
            return "清除成功";
        });

        // One's own articles (drafts too) and trends.
        s.route("article/getMyArticleInfo", c -> {
            String userId = listOwner(c);
            JsonArray out = new JsonArray();
            for (JsonObject article : c.page(newestFirst(c.db.where("articles", r -> userId.equals(Db.str(r, "userId"))), "createTime"))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", Integer.parseInt(Db.str(article, "id")));
                item.addProperty("status", article.get("status").getAsInt());
                item.addProperty("title", Db.str(article, "title"));
                item.addProperty("description", Db.str(article, "description"));
                item.addProperty("content", Db.str(article, "content"));
                item.addProperty("image", Db.str(article, "image"));
                item.add("topic", topic(c.db, Db.str(article, "topicId")));
                item.addProperty("createTime", Db.str(article, "createTime"));
                item.addProperty("likeCount", article.get("likeCount").getAsInt());
                item.addProperty("commentCount", article.get("commentCount").getAsInt());
                out.add(item);
            }
            return out;
        });
        s.route("article/deleteMyArticle", c -> {
            String userId = id(c.user());
            JsonObject article = c.db.find("articles", "id", c.require("articleId"));
            if (article == null || !userId.equals(Db.str(article, "userId"))) throw ApiError.failed("文章不存在");
            c.db.table("articles").remove(article);
            String articleId = Db.str(article, "id");
            c.db.table("articleCollections").removeIf(r -> articleId.equals(Db.str(r, "articleId")));
            c.db.table("articleFootprints").removeIf(r -> articleId.equals(Db.str(r, "articleId")));
            return "删除成功";
        });
        s.route("interestCircle/getMyTrendInfo", c -> {
            String userId = listOwner(c);
            String viewer = viewerId(c);
            JsonArray out = new JsonArray();
            // One entry per trend; its single sub-item carries the content.
            for (JsonObject trend : c.page(newestFirst(c.db.where("trends", r -> userId.equals(Db.str(r, "userId"))), "createTime"))) {
                String trendId = Db.str(trend, "id");
                JsonObject info = new JsonObject();
                info.addProperty("contentId", Integer.parseInt(trendId));
                info.addProperty("content", Db.str(trend, "content"));
                info.addProperty("likeCount", trend.get("likeCount").getAsInt());
                info.addProperty("likeFlag", liked(c.db, viewer, trendId));
                info.addProperty("collectionFlag", viewer != null && first(c.db.where("trendCollections",
                        r -> viewer.equals(Db.str(r, "userId")) && trendId.equals(Db.str(r, "trendId")))) != null);
                info.add("trendImageUrlsDto", CommunityRoutes.images(trend));
                JsonArray infos = new JsonArray();
                infos.add(info);
                JsonObject item = new JsonObject();
                item.addProperty("createTime", Db.str(trend, "createTime"));
                item.addProperty("id", Integer.parseInt(trendId));
                item.addProperty("userId", userId);
                item.add("trendDto", infos);
                out.add(item);
            }
            return out;
        });
        s.route("interestCircle/deleteMyTread", c -> {
            String userId = id(c.user());
            JsonObject trend = c.db.find("trends", "id", c.require("trendId"));
            if (trend == null || !userId.equals(Db.str(trend, "userId"))) throw ApiError.failed("动态不存在");
            c.db.table("trends").remove(trend);
            String trendId = Db.str(trend, "id");
            c.db.table("trendCollections").removeIf(r -> trendId.equals(Db.str(r, "trendId")));
            return "删除成功";
        });

        // Follows: whom a user follows, who follows a user; followFlag is the signed-in user's.
        s.route("attention/getMyAttentionInfo", c -> {
            String userId = listOwner(c);
            List<String> ids = new ArrayList<>();
            for (JsonObject f : newestFirst(c.db.where("follows", r -> userId.equals(Db.str(r, "userId"))), "createTime")) {
                ids.add(Db.str(f, "followUserId"));
            }
            return followList(c, c.page(ids));
        });
        s.route("attention/getMyFunsInfo", c -> {
            String userId = listOwner(c);
            List<String> ids = new ArrayList<>();
            for (JsonObject f : newestFirst(c.db.where("follows", r -> userId.equals(Db.str(r, "followUserId"))), "createTime")) {
                ids.add(Db.str(f, "userId"));
            }
            return followList(c, c.page(ids));
        });
        s.route("attention/addAttentionInfo", c -> {
            String userId = id(c.user());
            String followUserId = c.require("followUserId");
            if (userId.equals(followUserId)) throw ApiError.failed("不能关注自己");
            if (c.db.find("users", "id", followUserId) == null) throw ApiError.failed("用户不存在");
            if (follow(c.db, userId, followUserId) != null) throw ApiError.failed("已经关注过了");
            JsonObject row = new JsonObject();
            row.addProperty("userId", userId);
            row.addProperty("followUserId", followUserId);
            row.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            c.db.insert("follows", row);
            return "关注成功";
        });
        s.route("attention/cancelAttentionInfo", c -> {
            String userId = id(c.user());
            JsonObject row = follow(c.db, userId, c.require("followUserId"));
            if (row == null) throw ApiError.failed("尚未关注该用户");
            c.db.table("follows").remove(row);
            return "取消关注成功";
        });

        // Feedback: an empty text is refused.
        s.route("blacklist/getFeedback", c -> {
            String userId = id(c.user());
            String content = c.require("content");
            JsonObject row = new JsonObject();
            row.addProperty("userId", userId);
            row.addProperty("type", c.param("type", "1"));
            row.addProperty("content", content);
            row.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            c.db.insert("feedbacks", row);
            return "提交成功";
        });

        // Account safety.
        s.route("setting/sendCodeWithOldPhone", c -> {
            JsonObject user = c.user();
            String phone = c.require("phone");
            if (!phone.equals(Db.str(user, "phone"))) throw ApiError.failed("手机号与当前绑定的不一致");
            return AccountRoutes.sendCode(c.db, phone);
        });
        s.route("setting/oldPhoneCheck", c -> {
            String phone = c.require("phone");
            JsonObject user = c.db.find("users", "phone", phone);
            if (user == null) throw ApiError.failed("该手机号未注册");
            AccountRoutes.checkCode(c.db, phone, c.require("code"));
            // Lets this user bind a new phone once.
            JsonObject row = new JsonObject();
            row.addProperty("userId", id(user));
            c.db.insert("phoneChecks", row);
            return null;
        });
        s.route("setting/sendCodeWithNewPhone", c -> {
            c.user();
            String phone = c.require("phone");
            if (c.db.find("users", "phone", phone) != null) throw ApiError.failed("该手机号已注册");
            return AccountRoutes.sendCode(c.db, phone);
        });
        s.route("setting/bindWithNewPhone", c -> {
            JsonObject user = c.user();
            String userId = id(user);
            JsonObject check = first(c.db.where("phoneChecks", r -> userId.equals(Db.str(r, "userId"))));
            if (check == null) throw ApiError.failed("请先验证原手机号");
            String phone = c.require("phone");
            if (c.db.find("users", "phone", phone) != null) throw ApiError.failed("该手机号已注册");
            AccountRoutes.checkCode(c.db, phone, c.require("code"));
            c.db.table("phoneChecks").remove(check);
            user.addProperty("phone", phone);
            for (JsonObject o : c.db.where("oauths", r -> userId.equals(Db.str(r, "userId")) && r.get("oauthId").getAsInt() == 1)) {
                o.addProperty("openId", phone);
            }
            return null;
        });
        s.route("setting/updatePassword", c -> {
            JsonObject user = c.user();
            String password = c.require("password");
            if (password.length() < 6) throw ApiError.failed("密码至少6位");
            user.addProperty("password", password);
            return null;
        });
        s.route("setting/bindWithThird", c -> {
            String userId = id(c.user());
            int oauthId = c.intParam("oauthId", 0);
            String openId = c.require("openId");
            if (oauth(c.db, userId, oauthId) != null) throw ApiError.failed("已绑定该类型的账号");
            for (JsonObject o : c.db.table("oauths")) {
                if (o.get("oauthId").getAsInt() == oauthId && openId.equals(Db.str(o, "openId"))) {
                    throw ApiError.failed("该账号已绑定其他用户");
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("oauthId", oauthId);
            row.addProperty("openId", openId);
            row.addProperty("unionId", c.param("unionId", ""));
            row.addProperty("userId", userId);
            row.addProperty("status", 1);
            c.db.insert("oauths", row);
            return null;
        });
        s.route("setting/unbindWithThird", c -> {
            String userId = id(c.user());
            int oauthId = c.intParam("oauthId", 0);
            if (oauthId == 1) throw ApiError.failed("手机号不能解绑");
            JsonObject row = oauth(c.db, userId, oauthId);
            if (row == null) throw ApiError.failed("未绑定该类型的账号");
            c.db.table("oauths").remove(row);
            return null;
        });
        // The string carries no app id, partner id or sign, which an Alipay SDK auth info string
        // needs, so the SDK cannot use it; here it only names the API and a target id built from
        // the user's id and the current time in milliseconds.
        s.route("ali/getAlipayAuthInfo", c -> "apiname=com.alipay.account.auth&method=alipay.open.auth.sdk.code.get"
                + "&target_id=" + id(c.user()) + "_" + System.currentTimeMillis());
    }

    private static String id(JsonObject row) {
        return Db.str(row, "id");
    }

    /** Drops the signed-in user's row of a collection table whose key holds the id sent as param. */
    private static String uncollect(Call c, String table, String key, String param, String notCollected) throws ApiError {
        String userId = id(c.user());
        String collected = c.require(param);
        JsonObject row = first(c.db.where(table, r -> userId.equals(Db.str(r, "userId")) && collected.equals(Db.str(r, key))));
        if (row == null) throw ApiError.failed(notCollected);
        c.db.table(table).remove(row);
        return "取消收藏成功";
    }

    /** The user whose list is asked for: the userId sent, else the signed-in user. */
    private static String listOwner(Call c) throws ApiError {
        String userId = c.param("userId");
        if (userId == null || userId.isEmpty()) return id(c.user());
        if (c.db.find("users", "id", userId) == null) throw ApiError.failed("用户不存在");
        return userId;
    }

    private static String viewerId(Call c) throws ApiError {
        JsonObject viewer = c.userOrNull();
        return viewer == null ? null : id(viewer);
    }

    private static JsonArray followList(Call c, List<String> ids) throws ApiError {
        String viewer = viewerId(c);
        JsonArray out = new JsonArray();
        for (String userId : ids) {
            JsonObject user = c.db.find("users", "id", userId);
            if (user == null) continue;
            JsonObject item = new JsonObject();
            item.addProperty("id", Integer.parseInt(userId));
            item.addProperty("userId", userId);
            item.addProperty("nickname", Db.str(user, "nickname"));
            item.addProperty("avatar", Db.str(user, "avatar"));
            item.addProperty("introduction", Db.str(user, "introduction"));
            item.addProperty("followFlag", viewer != null && follow(c.db, viewer, userId) != null);
            out.add(item);
        }
        return out;
    }

    private static JsonObject follow(Db db, String userId, String followUserId) {
        return first(db.where("follows", r -> userId.equals(Db.str(r, "userId")) && followUserId.equals(Db.str(r, "followUserId"))));
    }

    private static JsonObject oauth(Db db, String userId, int oauthId) {
        return first(db.where("oauths", r -> userId.equals(Db.str(r, "userId")) && r.get("oauthId").getAsInt() == oauthId));
    }

    private static boolean liked(Db db, String userId, String trendId) {
        return userId != null && first(db.where("trendLikes",
                r -> userId.equals(Db.str(r, "userId")) && trendId.equals(Db.str(r, "trendId")))) != null;
    }

    private static JsonObject topic(Db db, String topicId) {
        JsonObject topic = new JsonObject();
        JsonObject row = topicId == null ? null : db.find("topics", "id", topicId);
        topic.addProperty("id", row == null ? 0 : Integer.parseInt(id(row)));
        topic.addProperty("topicName", row == null ? "" : Db.str(row, "topicName"));
        return topic;
    }


    private static JsonObject first(List<JsonObject> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Newest first by a millisecond time kept as text. */
    private static List<JsonObject> newestFirst(List<JsonObject> rows, String field) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparingLong((JsonObject r) -> {
            try {
                return Long.parseLong(Db.str(r, field));
            } catch (RuntimeException e) {
                return 0L;
            }
        }).reversed());
        return sorted;
    }
}
