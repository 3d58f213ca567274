// Part of the stand-in backend (see StubServer): hotels, their room types and nightly prices, pictures,
// comments, the hotel search, themes and tags, and the user's collections of hotels and rooms. Prices are
// computed per night from a room's base price (Friday and Saturday nights cost a fifth more); a room marked
// soldOut is full on every night.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HotelRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private HotelRoutes() {
    }

    static void register(StubServer s) {
        s.route("hotel/getHotelInfoDetail", c -> hotelDetail(c, hotel(c.db, c.require("hotelId"))));
        s.route("hotel/getHotelInfoImageDetail", c -> {
            JsonObject hotel = hotel(c.db, c.require("hotelId"));
            JsonArray images = new JsonArray();
            for (JsonObject img : c.db.where("roomImages", r -> id(hotel).equals(Db.str(r, "hotelId")))) {
                images.add(image(img));
            }
            return images;
        });
        s.route("hotel/selectThemeAndTag", c -> {
            JsonObject out = new JsonObject();
            JsonArray themes = new JsonArray();
            c.db.table("themes").forEach(t -> themes.add(theme(t)));
            JsonArray tags = new JsonArray();
            c.db.table("tags").forEach(t -> tags.add(tag(t)));
            out.add("theme", themes);
            out.add("tag", tags);
            return out;
        });
        s.route("hotel/getHotelInfoListByCondition", HotelRoutes::search);
        s.route("room/getRoomtypeList", c -> {
            JsonObject hotel = hotel(c.db, c.require("hotelId"));
            List<LocalDate> nights = nights(c.require("arrivalDate"), c.require("departureDate"));
            JsonArray list = new JsonArray();
            for (JsonObject room : rooms(c.db, id(hotel))) {
                JsonObject item = new JsonObject();
                item.add("aiaiRoomtype", roomType(room));
                List<JsonObject> imgs = roomImages(c.db, id(room));
                item.add("aiaiRoomtypeImage", imgs.isEmpty() ? null : image(imgs.get(0)));
                item.add("aiaiTags", roomTags(c.db, room));
                int total = 0;
                boolean full = false;
                for (LocalDate night : nights) {
                    total += price(room, night);
                    full |= soldOut(room);
                }
                item.addProperty("aiaiPrice", Math.round(total / (double) nights.size()));
                item.addProperty("full", full);
                list.add(item);
            }
            return list;
        });
        s.route("room/getRoomTypeInfoDetail", c -> roomDetail(c, room(c.db, c.require("roomTypeId"))));
        s.route("room/getRoomtypeListHotel", c -> {
            JsonArray list = new JsonArray();
            for (String roomId : c.require("roomIds").split(",")) {
                JsonObject room = c.db.find("rooms", "id", roomId.trim());
                if (room != null) list.add(roomDetail(c, room));
            }
            return list;
        });
        s.route("room/getRoomTypeInfoImageDetail", c -> {
            JsonObject room = room(c.db, c.require("roomTypeId"));
            JsonArray images = new JsonArray();
            roomImages(c.db, id(room)).forEach(img -> images.add(image(img)));
            return images;
        });
        s.route("room/getRoomTypePriceWithDate", c -> {
            JsonObject room = room(c.db, c.require("roomTypeId"));
            List<LocalDate> nights = nights(c.require("arrivalDate"), c.require("departureDate"));
            JsonObject out = new JsonObject();
            JsonArray list = new JsonArray();
            int total = 0;
            for (LocalDate night : nights) {
                JsonObject info = priceInfo(room, night);
                info.addProperty("status", soldOut(room) ? 0 : 1);
                info.addProperty("priceDate", millis(night));
                info.addProperty("ratePlanId", Integer.parseInt(Db.str(room, "ratePlanId")));
                list.add(info);
                total += price(room, night);
            }
            out.addProperty("totalPrice", total);
            out.add("roomtypeList", list);
            return out;
        });
        s.route("room/getRoomTypePriceWithCalendar", c -> {
            JsonObject room = room(c.db, c.require("roomTypeId"));
            JsonArray list = new JsonArray();
            LocalDate today = LocalDate.now();
            for (int i = 0; i < 90; i++) {
                LocalDate day = today.plusDays(i);
                JsonObject info = priceInfo(room, day);
                info.addProperty("status", soldOut(room) ? "0" : "1");
                info.addProperty("priceDate", String.valueOf(millis(day)));
                info.addProperty("ratePlanId", Db.str(room, "ratePlanId"));
                list.add(info);
            }
            return list;
        });
        s.route("hotelComment/queryHotelComment", c -> {
            String hotelId = id(hotel(c.db, c.require("hotelId")));
            return comments(c, c.db.where("hotelComments", r -> hotelId.equals(Db.str(r, "hotelId"))));
        });
        s.route("hotelComment/queryHotelRoomComment", c -> {
            String roomId = c.require("roomId");
            return comments(c, c.db.where("hotelComments", r -> roomId.equals(Db.str(r, "roomId"))));
        });
        s.route("hotelComment/queryMyHotelRoomComment", c -> {
            JsonObject comment = c.db.find("hotelComments", "orderId", c.require("orderId"));
            if (comment == null) throw ApiError.failed("该订单还没有评论");
            return comment(comment);
        });
        s.route("hotel/addHotelCollection", c -> {
            JsonObject user = c.user();
            String hotelId = id(hotel(c.db, c.require("hotelId")));
            if (hotelCollection(c.db, id(user), hotelId) != null) throw ApiError.failed("已经收藏过了");
            JsonObject row = new JsonObject();
            row.addProperty("userId", id(user));
            row.addProperty("hotelId", hotelId);
            row.addProperty("createTime", LocalDateTime.now().format(TIME));
            c.db.insert("hotelCollections", row);
            return "收藏成功";
        });
        s.route("hotel/addHotelRoomTypeCollection", c -> {
            JsonObject user = c.user();
            JsonObject room = room(c.db, c.require("roomId"));
            if (roomCollection(c.db, id(user), id(room)) != null) throw ApiError.failed("已经收藏过了");
            JsonObject row = new JsonObject();
            row.addProperty("userId", id(user));
            row.addProperty("hotelId", Db.str(room, "hotelId"));
            row.addProperty("roomId", id(room));
            row.addProperty("createTime", LocalDateTime.now().format(TIME));
            c.db.insert("roomCollections", row);
            return "收藏成功";
        });
        s.route("collection/deleteCollectionHotel", c -> {
            JsonObject row = hotelCollection(c.db, id(c.user()), c.require("hotelId"));
            if (row == null) throw ApiError.failed("还没有收藏该酒店");
            c.db.table("hotelCollections").remove(row);
            return "取消收藏";
        });
        s.route("collection/deleteCollectionHotelRoom", c -> {
            JsonObject row = roomCollection(c.db, id(c.user()), c.require("roomId"));
            if (row == null) throw ApiError.failed("还没有收藏该房型");
            c.db.table("roomCollections").remove(row);
            return "取消收藏";
        });
        s.route("collection/getCollectionHotelList", c -> {
            String userId = id(c.user());
            JsonArray list = new JsonArray();
            for (JsonObject row : newestFirst(c.db.where("hotelCollections", r -> userId.equals(Db.str(r, "userId"))))) {
                JsonObject hotel = c.db.find("hotels", "id", Db.str(row, "hotelId"));
                if (hotel == null) continue;
                JsonObject item = new JsonObject();
                item.addProperty("id", id(row));
                item.addProperty("hotelId", id(hotel));
                for (String f : new String[]{"hotelName", "address", "commentScore", "thumbnailId"}) item.add(f, hotel.get(f));
                list.add(item);
            }
            return pageOf(c, list);
        });
        s.route("collection/getCollectionHotelRoomList", c -> {
            String userId = id(c.user());
            JsonArray list = new JsonArray();
            for (JsonObject row : newestFirst(c.db.where("roomCollections", r -> userId.equals(Db.str(r, "userId"))))) {
                JsonObject room = c.db.find("rooms", "id", Db.str(row, "roomId"));
                if (room == null) continue;
                JsonObject hotel = c.db.find("hotels", "id", Db.str(room, "hotelId"));
                JsonObject item = new JsonObject();
                item.addProperty("id", id(row));
                item.addProperty("hotelId", Db.str(room, "hotelId"));
                item.addProperty("roomId", id(room));
                item.addProperty("name", Db.str(room, "name"));
                item.addProperty("hotelName", hotel == null ? "" : Db.str(hotel, "hotelName"));
                JsonObject theme = c.db.find("themes", "id", Db.str(room, "themeId"));
                item.addProperty("theme", theme == null ? "" : Db.str(theme, "name"));
                List<JsonObject> imgs = roomImages(c.db, id(room));
                item.add("hotelRoomTypeImages", imgs.isEmpty() ? null : image(imgs.get(0)));
                item.add("hotelTags", roomTags(c.db, room));
                list.add(item);
            }
            return pageOf(c, list);
        });
    }

    // ---- answers

    private static JsonObject hotelDetail(Call c, JsonObject hotel) throws ApiError {
        JsonObject out = new JsonObject();
        for (String f : new String[]{"id", "hotelName", "address", "baiduLat", "baiduLon", "city", "commentScore",
                "description", "dist", "district", "facilities", "introEditor", "phone", "roomAmenities", "thumbnailId"}) {
            out.add(f, hotel.get(f));
        }
        JsonArray images = new JsonArray();
        List<JsonObject> all = c.db.where("roomImages", r -> id(hotel).equals(Db.str(r, "hotelId")));
        all.forEach(img -> images.add(image(img)));
        out.add("aiaiRoomtypeImages", images);
        out.addProperty("aiaiRoomtypeImagesCount", all.size());
        String userId = viewer(c);
        out.addProperty("myAttention", userId != null && hotelCollection(c.db, userId, id(hotel)) != null);
        return out;
    }

    private static JsonObject roomDetail(Call c, JsonObject room) throws ApiError {
        JsonObject hotel = hotel(c.db, Db.str(room, "hotelId"));
        JsonObject out = new JsonObject();
        out.addProperty("ratePlanId", Db.str(room, "ratePlanId"));
        out.addProperty("aiaiPrice", price(room, LocalDate.now()));
        out.add("aiaiRoomtype", roomType(room));
        JsonObject info = new JsonObject();
        for (String f : new String[]{"id", "hotelName", "address", "baiduLat", "baiduLon", "city", "commentScore",
                "description", "district", "facilities", "introEditor", "phone", "roomAmenities", "thumbnailId",
                "starRate", "hoteltype"}) {
            info.add(f, hotel.get(f));
        }
        out.add("aiaiHotelInfo", info);
        JsonArray images = new JsonArray();
        List<JsonObject> imgs = roomImages(c.db, id(room));
        imgs.forEach(img -> images.add(image(img)));
        out.add("aiaiRoomtypeImages", images);
        out.add("aiaiTags", roomTags(c.db, room));
        JsonObject theme = c.db.find("themes", "id", Db.str(room, "themeId"));
        out.add("aiaiTheme", theme == null ? null : theme(theme));
        out.addProperty("count", imgs.size());
        String userId = viewer(c);
        out.addProperty("myAttention", userId != null && roomCollection(c.db, userId, id(room)) != null);
        return out;
    }

    /** Hotels of a city (and keyword, theme, tags, score and price range), priced for the stay, ordered and paged. */
    private static Object search(Call c) throws ApiError {
        String city = c.param("cityCode");
        String keyWord = c.param("keyWord");
        String themeId = c.param("themeId");
        String tagIds = c.param("tagIds");
        double minScore = c.doubleParam("commentScore", 0);
        double minPrice = c.doubleParam("minPrice", 0);
        double maxPrice = c.doubleParam("maxPrice", 0);
        LocalDate today = LocalDate.now();
        List<LocalDate> nights = nights(c.param("arrivalDate", today.toString()), c.param("departureDate", today.plusDays(1).toString()));
        double lat = c.doubleParam("baiduLat", 0);
        double lon = c.doubleParam("baiduLon", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject hotel : c.db.table("hotels")) {
            if (city != null && !city.isEmpty() && !city.equals(Db.str(hotel, "city"))) continue;
            if (keyWord != null && !keyWord.isEmpty() && !"null".equals(keyWord)
                    && !(Db.str(hotel, "hotelName") + Db.str(hotel, "address")).contains(keyWord)) continue;
            if (themeId != null && !themeId.isEmpty() && !"null".equals(themeId) && !has(hotel, "themeIds", themeId)) continue;
            if (tagIds != null && !tagIds.isEmpty()) {
                boolean all = true;
                for (String t : tagIds.split(",")) if (!t.trim().isEmpty() && !has(hotel, "tagIds", t.trim())) all = false;
                if (!all) continue;
            }
            if (Double.parseDouble(Db.str(hotel, "commentScore")) < minScore) continue;
            double price = 0;
            for (JsonObject room : rooms(c.db, id(hotel))) {
                if (soldOut(room)) continue;
                int total = 0;
                for (LocalDate night : nights) total += price(room, night);
                double avg = Math.round(total / (double) nights.size());
                if (price == 0 || avg < price) price = avg;
            }
            if (minPrice > 0 && price < minPrice) continue;
            if (maxPrice > 0 && price > maxPrice) continue;
            JsonObject item = new JsonObject();
            for (String f : new String[]{"address", "baiduLat", "baiduLon", "city", "dist", "district", "hotelName", "thumbnailId"}) {
                item.add(f, hotel.get(f));
            }
            item.addProperty("id", Integer.parseInt(id(hotel)));
            item.addProperty("commentScore", Double.parseDouble(Db.str(hotel, "commentScore")));
            item.addProperty("price", price);
            item.addProperty("priceUpDown", "");
            JsonArray images = new JsonArray();
            c.db.where("roomImages", r -> id(hotel).equals(Db.str(r, "hotelId"))).stream().limit(3).forEach(img -> images.add(image(img)));
            item.add("aiaiHotelImageDto", images);
            item.addProperty("distance", (lat - hotel.get("baiduLat").getAsDouble()) * (lat - hotel.get("baiduLat").getAsDouble())
                    + (lon - hotel.get("baiduLon").getAsDouble()) * (lon - hotel.get("baiduLon").getAsDouble()));
            found.add(item);
        }
        switch (c.intParam("orderType", 1)) {
            case 2: found.sort(Comparator.comparingDouble(h -> h.get("distance").getAsDouble())); break;
            case 3: found.sort(Comparator.comparingDouble(h -> h.get("price").getAsDouble())); break;
            case 4: found.sort(Comparator.comparingDouble((JsonObject h) -> h.get("price").getAsDouble()).reversed()); break;
            case 5: found.sort(Comparator.comparingDouble((JsonObject h) -> h.get("commentScore").getAsDouble()).reversed()); break;
            default: break;
        }
        found.forEach(h -> h.remove("distance"));
        return pageOf(c, Db.array(found));
    }

    private static JsonArray comments(Call c, List<JsonObject> rows) {
        JsonArray list = new JsonArray();
        newestFirstByTime(rows).forEach(r -> list.add(comment(r)));
        return pageOf(c, list);
    }

    private static JsonObject comment(JsonObject row) {
        JsonObject body = new JsonObject();
        for (String f : new String[]{"userName", "roomName", "commentTime", "content", "commentNumber"}) body.add(f, row.get(f));
        JsonArray images = new JsonArray();
        if (row.has("images")) {
            for (JsonElement url : row.getAsJsonArray("images")) {
                JsonObject img = new JsonObject();
                img.add("imgUrl", url);
                images.add(img);
            }
        }
        JsonObject out = new JsonObject();
        out.add("aiaiHotelRoomComment", body);
        out.add("aiaiHotelRoomCommentImages", images);
        return out;
    }

    private static JsonObject roomType(JsonObject room) {
        JsonObject out = new JsonObject();
        for (String f : new String[]{"roomTypeId", "hotelId", "name", "area", "bath", "bedType", "broadnet", "floor",
                "highLights", "maxCustomers", "status", "wifi", "window"}) {
            out.add(f, room.get(f));
        }
        return out;
    }

    private static JsonObject priceInfo(JsonObject room, LocalDate night) {
        JsonObject info = new JsonObject();
        info.addProperty("id", id(room) + "_" + night);
        info.addProperty("hotelId", Db.str(room, "hotelId"));
        info.addProperty("roomId", id(room));
        info.addProperty("bedType", Db.str(room, "bedType"));
        info.addProperty("productName", Db.str(room, "name"));
        info.addProperty("currencyCode", "RMB");
        info.addProperty("price", price(room, night));
        int rooms = soldOut(room) ? 0 : 5;
        info.addProperty("availableRoom", rooms);
        info.addProperty("openRoom", rooms);
        return info;
    }

    private static JsonArray roomTags(Db db, JsonObject room) {
        JsonArray tags = new JsonArray();
        for (JsonElement tagId : room.getAsJsonArray("tagIds")) {
            JsonObject tag = db.find("tags", "id", tagId.getAsString());
            if (tag != null) tags.add(tag(tag));
        }
        return tags;
    }

    private static JsonObject theme(JsonObject row) {
        JsonObject out = new JsonObject();
        out.addProperty("id", Integer.parseInt(id(row)));
        out.add("name", row.get("name"));
        out.add("subtitle", row.get("subtitle"));
        return out;
    }

    private static JsonObject tag(JsonObject row) {
        JsonObject out = new JsonObject();
        out.add("name", row.get("name"));
        return out;
    }

    private static JsonObject image(JsonObject row) {
        JsonObject out = new JsonObject();
        out.add("name", row.get("name"));
        out.add("url", row.get("url"));
        return out;
    }

    // ---- data

    private static JsonObject hotel(Db db, String id) throws ApiError {
        JsonObject hotel = db.find("hotels", "id", id);
        if (hotel == null) throw ApiError.failed("找不到该酒店");
        return hotel;
    }

    private static JsonObject room(Db db, String id) throws ApiError {
        JsonObject room = db.find("rooms", "id", id);
        if (room == null) throw ApiError.failed("找不到该房型");
        return room;
    }

    private static List<JsonObject> rooms(Db db, String hotelId) {
        return db.where("rooms", r -> hotelId.equals(Db.str(r, "hotelId")));
    }

    private static List<JsonObject> roomImages(Db db, String roomId) {
        return db.where("roomImages", r -> roomId.equals(Db.str(r, "roomId")));
    }

    private static JsonObject hotelCollection(Db db, String userId, String hotelId) {
        for (JsonObject r : db.table("hotelCollections")) {
            if (userId.equals(Db.str(r, "userId")) && hotelId.equals(Db.str(r, "hotelId"))) return r;
        }
        return null;
    }

    private static JsonObject roomCollection(Db db, String userId, String roomId) {
        for (JsonObject r : db.table("roomCollections")) {
            if (userId.equals(Db.str(r, "userId")) && roomId.equals(Db.str(r, "roomId"))) return r;
        }
        return null;
    }

    /** The signed-in user, else the userId the app sends, else nobody. */
    private static String viewer(Call c) throws ApiError {
        JsonObject user = c.userOrNull();
        if (user != null) return id(user);
        String userId = c.param("userId");
        return userId == null || userId.isEmpty() ? null : userId;
    }

    private static boolean soldOut(JsonObject room) {
        return room.has("soldOut") && room.get("soldOut").getAsBoolean();
    }

    /** One night's price: the base price, a fifth more on Friday and Saturday nights. */
    static int price(JsonObject room, LocalDate night) {
        int base = room.get("basePrice").getAsInt();
        DayOfWeek day = night.getDayOfWeek();
        return day == DayOfWeek.FRIDAY || day == DayOfWeek.SATURDAY ? base * 6 / 5 : base;
    }

    /** The nights of a stay, arrival included, departure not; a stay must be at least one night. */
    static List<LocalDate> nights(String arrival, String departure) throws ApiError {
        LocalDate from;
        LocalDate to;
        try {
            from = LocalDate.parse(arrival.trim());
            to = LocalDate.parse(departure.trim());
        } catch (DateTimeParseException e) {
            throw ApiError.failed("日期格式不正确");
        }
        if (!to.isAfter(from)) throw ApiError.failed("离店日期须晚于入住日期");
        List<LocalDate> nights = new ArrayList<>();
        for (LocalDate d = from; d.isBefore(to); d = d.plusDays(1)) nights.add(d);
        return nights;
    }

    private static long millis(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static boolean has(JsonObject row, String field, String value) {
        if (!row.has(field)) return false;
        for (JsonElement e : row.getAsJsonArray(field)) if (value.equals(e.getAsString())) return true;
        return false;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparing((JsonObject r) -> Db.str(r, "createTime")).reversed());
        return rows;
    }

    private static List<JsonObject> newestFirstByTime(List<JsonObject> rows) {
        // Comment times are epoch milliseconds, as the app reads them.
        rows.sort(Comparator.comparingLong((JsonObject r) -> Long.parseLong(Db.str(r, "commentTime"))).reversed());
        return rows;
    }

    /** One page of a list, by {@code pageNumber} (from 1) and {@code pageSize} (default 10). */
    private static JsonArray pageOf(Call c, JsonArray all) {
        int page = Math.max(1, c.intParam("pageNumber", 1));
        int size = Math.max(1, c.intParam("pageSize", 10));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.add(all.get(i));
        return out;
    }

    private static String id(JsonObject row) {
        return Db.str(row, "id");
    }
}
