// Part of the stand-in backend (see StubServer): the hotel home and the city choice — the home banners of a
// city, the theme rooms recommended in a city and its special-price rooms (tonight's cheapest rooms), the hot
// foreign cities and the recommended foreign hotels by region, the city lists (inland or foreign, with their
// hot cities) and the lookup of a city by its name. Rooms, hotels, themes and tags are HotelRoutes' tables;
// tonight's price is HotelRoutes.price.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HotelSearchRoutes {

    /** How many rooms a theme shows on the home page, and how many special-price rooms there are. */
    private static final int THEME_ROOMS = 4;
    private static final int SPECIAL_ROOMS = 4;

    private HotelSearchRoutes() {
    }

    static void register(StubServer s) {
        s.route("hotel/selectBanner", c -> {
            String city = c.param("cityCode", "");
            JsonArray list = new JsonArray();
            for (JsonObject b : c.db.where("banners", b -> {
                String bannerCity = Db.str(b, "cityCode");
                return bannerCity == null || bannerCity.isEmpty() || bannerCity.equals(city);
            })) {
                JsonObject out = new JsonObject();
                for (String f : new String[]{"name", "image", "flag", "clickAddress"}) out.add(f, b.get(f));
                list.add(out);
            }
            return list;
        });
        s.route("index/getChinaRecommendRoom", c -> {
            String city = c.require("cityCode");
            JsonArray list = new JsonArray();
            for (JsonObject theme : c.db.table("themes")) {
                List<JsonObject> rooms = openRooms(c.db, city, r -> Db.str(theme, "id").equals(Db.str(r, "themeId")));
                if (rooms.isEmpty()) continue;
                rooms.sort(Comparator.comparingDouble((JsonObject r) -> score(hotelOf(c.db, r))).reversed());
                JsonArray models = new JsonArray();
                rooms.stream().limit(THEME_ROOMS).forEach(r -> models.add(themeRoom(c.db, r, hotelOf(c.db, r))));
                JsonObject item = new JsonObject();
                item.add("aiaiTheme", theme(theme));
                item.add("chinaRecommendRoomModels", models);
                list.add(item);
            }
            return list;
        });
        s.route("index/getChinaRecommendSpecialOfferRoom", c -> {
            String city = c.require("cityCode");
            LocalDate tonight = LocalDate.now();
            List<JsonObject> rooms = openRooms(c.db, city, r -> true);
            rooms.sort(Comparator.comparingInt(r -> HotelRoutes.price(r, tonight)));
            JsonArray list = new JsonArray();
            rooms.stream().limit(SPECIAL_ROOMS).forEach(r -> list.add(themeRoom(c.db, r, hotelOf(c.db, r))));
            return list;
        });
        s.route("index/getInternationalHotCity", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject area : c.db.where("areas", a -> "1".equals(Db.str(a, "isForeign")) && "1".equals(Db.str(a, "hot")))) {
                JsonObject out = new JsonObject();
                out.add("cityCode", area.get("cityCode"));
                out.add("cityName", area.get("cityName"));
                out.add("imgUrl", area.get("imgUrl"));
                list.add(out);
            }
            return list;
        });
        s.route("index/getInternationalRecommendHotel", c -> {
            // One row per region, in the order the regions first appear, each with its hotels' rooms.
            Map<String, JsonArray> plates = new LinkedHashMap<>();
            for (JsonObject h : c.db.table("foreignHotels")) {
                plates.computeIfAbsent(Db.str(h, "plateName"), k -> new JsonArray()).add(foreignRoom(c.db, h));
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonArray> e : plates.entrySet()) {
                JsonObject plate = new JsonObject();
                plate.addProperty("plateName", e.getKey());
                JsonObject item = new JsonObject();
                item.add("intPlate", plate);
                item.add("themeRoomLists", e.getValue());
                list.add(item);
            }
            return list;
        });
        s.route("area/getArea", c -> {
            String foreign = c.intParam("isForeign", 0) == 1 ? "1" : "0";
            JsonArray cities = new JsonArray();
            JsonArray hots = new JsonArray();
            for (JsonObject area : c.db.where("areas", a -> foreign.equals(Db.str(a, "isForeign")))) {
                cities.add(city(area));
                if ("1".equals(Db.str(area, "hot"))) {
                    JsonObject hot = city(area);
                    hot.addProperty("id", hots.size() + 1);
                    hot.addProperty("isCn", "1".equals(foreign) ? "0" : "1");
                    hot.addProperty("status", "1");
                    hots.add(hot);
                }
            }
            JsonObject out = new JsonObject();
            out.add("aiaiAreas", cities);
            out.add("aiaiAreaHots", hots);
            return out;
        });
        s.route("area/getCityCodeWithCityName", c -> {
            // "深圳市" and "深圳" both find 深圳; an exact name comes before names that only contain the words.
            String name = c.require("cityName").trim();
            if (name.endsWith("市") && name.length() > 1) name = name.substring(0, name.length() - 1);
            final String words = name;
            List<JsonObject> found = c.db.where("areas", a -> Db.str(a, "cityName").contains(words));
            found.sort(Comparator.comparing((JsonObject a) -> !Db.str(a, "cityName").equals(words)));
            JsonArray list = new JsonArray();
            found.forEach(a -> list.add(city(a)));
            return list;
        });
    }

    /** The rooms not sold out in the city's hotels that pass the test. */
    private static List<JsonObject> openRooms(Db db, String city, java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonObject room : db.table("rooms")) {
            JsonObject hotel = hotelOf(db, room);
            if (hotel == null || !city.equals(Db.str(hotel, "city"))) continue;
            if (room.has("soldOut") && room.get("soldOut").getAsBoolean()) continue;
            if (test.test(room)) rooms.add(room);
        }
        return rooms;
    }

    private static JsonObject hotelOf(Db db, JsonObject room) {
        return db.find("hotels", "id", Db.str(room, "hotelId"));
    }

    private static double score(JsonObject hotel) {
        return Double.parseDouble(Db.str(hotel, "commentScore"));
    }

    /** A room as the home page lists it (ThemeRoomList), priced for tonight. */
    private static JsonObject themeRoom(Db db, JsonObject room, JsonObject hotel) {
        JsonObject out = new JsonObject();
        out.add("address", hotel.get("address"));
        out.addProperty("aiaiPrice", HotelRoutes.price(room, LocalDate.now()));
        out.add("city", hotel.get("city"));
        out.add("commentScore", hotel.get("commentScore"));
        out.add("district", hotel.get("district"));
        out.addProperty("hotelId", Integer.parseInt(Db.str(hotel, "id")));
        out.add("hotelName", hotel.get("hotelName"));
        out.add("name", room.get("name"));
        out.add("roomTypeId", room.get("roomTypeId"));
        JsonObject image = null;
        for (JsonObject img : db.where("roomImages", i -> Db.str(room, "id").equals(Db.str(i, "roomId")))) {
            image = new JsonObject();
            image.add("name", img.get("name"));
            image.add("url", img.get("url"));
            break;
        }
        out.add("aiaiRoomtypeImage", image);
        out.add("aiaiTags", tags(db, room.getAsJsonArray("tagIds")));
        JsonObject theme = db.find("themes", "id", Db.str(room, "themeId"));
        out.add("theme", theme == null ? null : theme.get("name"));
        out.add("aiaiTheme", theme == null ? null : theme(theme));
        return out;
    }

    /** A foreign hotel's featured room, in the same shape. */
    private static JsonObject foreignRoom(Db db, JsonObject h) {
        JsonObject out = new JsonObject();
        for (String f : new String[]{"address", "city", "commentScore", "district", "hotelName"}) out.add(f, h.get(f));
        out.addProperty("aiaiPrice", h.get("price").getAsDouble());
        out.addProperty("hotelId", Integer.parseInt(Db.str(h, "id")));
        out.add("name", h.get("roomName"));
        out.add("roomTypeId", h.get("roomTypeId"));
        out.add("aiaiRoomtypeImage", null);
        out.add("aiaiTags", tags(db, h.getAsJsonArray("tagIds")));
        JsonObject theme = db.find("themes", "id", Db.str(h, "themeId"));
        out.add("theme", theme == null ? null : theme.get("name"));
        out.add("aiaiTheme", theme == null ? null : theme(theme));
        return out;
    }

    private static JsonArray tags(Db db, JsonArray tagIds) {
        JsonArray tags = new JsonArray();
        if (tagIds == null) return tags;
        for (JsonElement id : tagIds) {
            JsonObject tag = db.find("tags", "id", id.getAsString());
            if (tag == null) continue;
            JsonObject out = new JsonObject();
            out.add("name", tag.get("name"));
            tags.add(out);
        }
        return tags;
    }

    private static JsonObject theme(JsonObject row) {
        JsonObject out = new JsonObject();
        out.addProperty("id", Integer.parseInt(Db.str(row, "id")));
        out.add("name", row.get("name"));
        out.add("subtitle", row.get("subtitle"));
        return out;
    }

    private static JsonObject city(JsonObject area) {
        JsonObject out = new JsonObject();
        out.add("cityCode", area.get("cityCode"));
        out.add("cityName", area.get("cityName"));
        return out;
    }
}
