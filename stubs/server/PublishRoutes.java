// Part of the stand-in backend (see StubServer): publishing — an article (title, description, html
// content, cover address, topic, anonymous flag) and a trend (words and the picture addresses the
// picture store gave) go into the same "articles" and "trends" tables the community feeds and the
// "mine" lists read — and the car spots: the switch that shows their tab, the spots near a point
// (nearest first, within NEARBY_METRES), one spot's detail, and liking a spot.
// The stand-in has no reviewer: a published article is approved at once (status 1).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class PublishRoutes {

    /** How far from the asked point a spot still counts as near. */
    static final double NEARBY_METRES = 30_000;

    private PublishRoutes() {
    }

    static void register(StubServer s) {
        // 添加文章: answers the new article as the "mine" list shows it.
        s.route("article/addArticle", c -> {
            String userId = id(c.user());
            String title = c.param("title", "").trim();
            if (title.isEmpty()) throw ApiError.failed("请输入文章标题");
            String content = c.param("content", "").trim();
            if (content.isEmpty()) throw ApiError.failed("请输入文章内容");
            String topicId = c.require("topicId");
            if (c.db.find("topics", "id", topicId) == null) throw ApiError.failed("话题不存在");
            JsonObject row = new JsonObject();
            row.addProperty("userId", userId);
            row.addProperty("title", title);
            row.addProperty("description", c.param("description", ""));
            row.addProperty("content", content);
            row.addProperty("image", c.param("imageUrl", ""));
            row.addProperty("topicId", topicId);
            row.addProperty("status", 1);
            row.addProperty("isAnonymous", c.intParam("isAnonymous", 1));
            row.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            row.addProperty("likeCount", 0);
            row.addProperty("commentCount", 0);
            c.db.insert("articles", row);
            JsonObject out = new JsonObject();
            out.addProperty("id", Integer.parseInt(id(row)));
            out.addProperty("status", 1);
            out.addProperty("title", title);
            out.addProperty("description", Db.str(row, "description"));
            out.addProperty("content", content);
            out.addProperty("image", Db.str(row, "image"));
            JsonObject topic = new JsonObject();
            JsonObject topicRow = c.db.find("topics", "id", topicId);
            topic.addProperty("id", Integer.parseInt(topicId));
            topic.addProperty("topicName", Db.str(topicRow, "topicName"));
            out.add("topic", topic);
            out.addProperty("createTime", Db.str(row, "createTime"));
            out.addProperty("likeCount", 0);
            out.addProperty("commentCount", 0);
            return out;
        });

        // 添加动态: imageUrls is the uploaded addresses joined with commas (empty for none).
        s.route("interestCircle/addMyTrendInfo", c -> {
            String userId = id(c.user());
            String content = c.param("content", "").trim();
            if (content.isEmpty()) throw ApiError.failed("动态内容不能为空");
            JsonArray images = new JsonArray();
            for (String url : c.param("imageUrls", "").split(",")) {
                if (!url.trim().isEmpty()) images.add(url.trim());
            }
            if (images.size() > 9) throw ApiError.failed("最多只能上传9张图片");
            JsonObject row = new JsonObject();
            row.addProperty("userId", userId);
            row.addProperty("content", content);
            row.add("images", images);
            row.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            row.addProperty("likeCount", 0);
            row.addProperty("commentCount", 0);
            c.db.insert("trends", row);
            return "发布成功";
        });

        // The car spot switch the app asks for at start (HotelBackService): type 1 shows the spots tab.
        s.route("carSexSpot/addReportCarSexSpotReplyType", c -> {
            List<JsonObject> rows = c.db.table("carSexSwitch");
            if (rows.isEmpty()) throw ApiError.failed("暂无车震点设置");
            JsonObject row = rows.get(0);
            JsonObject out = new JsonObject();
            out.addProperty("id", id(row));
            out.addProperty("tips", Db.str(row, "tips"));
            out.addProperty("type", row.get("type").getAsInt());
            return out;
        });

        // Car spots near a point, nearest first.
        s.route("communityCarSexSpot/getCarSexSpotWithLatitudeAndLongitude", c -> {
            double lng = parse(c.require("longitude"));
            double lat = parse(c.require("latitude"));
            String viewer = viewer(c);
            List<JsonObject> near = new ArrayList<>();
            for (JsonObject spot : c.db.table("carSexSpots")) {
                if (distance(lat, lng, spot) <= NEARBY_METRES) near.add(spot);
            }
            near.sort(Comparator.comparingDouble(r -> distance(lat, lng, r)));
            JsonArray out = new JsonArray();
            for (JsonObject spot : c.page(near)) {
                JsonObject item = spot(c.db, spot, viewer);
                item.addProperty("distance", Math.round(distance(lat, lng, spot)));
                out.add(item);
            }
            return out;
        });
        s.route("carSexSpot/getCarSexSpotDetail", c -> spot(c.db, spotRow(c), viewer(c)));
        s.route("carSexSpot/addGiveTheThumbsUpForCarSexSpot", c -> {
            String userId = id(c.user());
            JsonObject spot = spotRow(c);
            String spotId = id(spot);
            if (liked(c.db, userId, spotId)) throw ApiError.failed("已经点过赞了");
            JsonObject like = new JsonObject();
            like.addProperty("userId", userId);
            like.addProperty("spotId", spotId);
            c.db.insert("carSexSpotLikes", like);
            return "点赞成功";
        });
    }

    private static JsonObject spotRow(Call c) throws ApiError {
        JsonObject spot = c.db.find("carSexSpots", "id", c.require("id"));
        if (spot == null) throw ApiError.failed("地点不存在");
        return spot;
    }

    /** A spot shaped as CommunitySpot reads it, with its likes. */
    private static JsonObject spot(Db db, JsonObject r, String viewer) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id(r));
        item.addProperty("name", Db.str(r, "name"));
        item.addProperty("address", Db.str(r, "address"));
        item.addProperty("content", Db.str(r, "content"));
        item.addProperty("latitude", Db.str(r, "latitude"));
        item.addProperty("longitude", Db.str(r, "longitude"));
        JsonArray pictures = new JsonArray();
        if (r.has("pictures")) {
            for (JsonElement url : r.getAsJsonArray("pictures")) {
                JsonObject picture = new JsonObject();
                picture.addProperty("url", url.getAsString());
                pictures.add(picture);
            }
        }
        item.add("aiaiCommunitySpotPicture", pictures);
        String spotId = id(r);
        item.addProperty("likeCount", db.where("carSexSpotLikes", l -> spotId.equals(Db.str(l, "spotId"))).size());
        item.addProperty("likeFlag", viewer != null && liked(db, viewer, spotId));
        return item;
    }

    private static boolean liked(Db db, String userId, String spotId) {
        return !db.where("carSexSpotLikes", l -> userId.equals(Db.str(l, "userId")) && spotId.equals(Db.str(l, "spotId"))).isEmpty();
    }

    /** Great-circle distance in metres from the point to the spot. */
    private static double distance(double lat, double lng, JsonObject spot) {
        double lat2 = parse(Db.str(spot, "latitude"));
        double lng2 = parse(Db.str(spot, "longitude"));
        double dLat = Math.toRadians(lat2 - lat);
        double dLng = Math.toRadians(lng2 - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static double parse(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    /** The viewer: the user id sent, else the signed-in user, else nobody. */
    private static String viewer(Call c) throws ApiError {
        String userId = c.param("userId");
        if (userId != null && !userId.isEmpty() && c.db.find("users", "id", userId) != null) return userId;
        JsonObject user = c.userOrNull();
        return user == null ? null : id(user);
    }

    private static String id(JsonObject row) {
        return Db.str(row, "id");
    }
}
