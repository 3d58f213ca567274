// Not part of the Baidu SDK: the stand-ins' small table of places (bd09ll coordinates, approximate),
// shared by the stand-in geocoder, POI search, location client and map view.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PlaceTable {

    /** Kind of the entry that stands for a whole city (its centre). */
    public static final String CITY = "城市";
    /** City answered when nothing else is known. */
    public static final String DEFAULT_CITY = "深圳市";

    public static final class Place {
        public final String name;
        public final String category;
        public final String province;
        public final String city;
        public final String cityCode;
        public final String adcode;
        public final String district;
        public final String street;
        public final String streetNumber;
        public final LatLng location;

        Place(String name, String category, String province, String city, String cityCode, String adcode,
              String district, String street, String streetNumber, double lat, double lng) {
            this.name = name;
            this.category = category;
            this.province = province;
            this.city = city;
            this.cityCode = cityCode;
            this.adcode = adcode;
            this.district = district;
            this.street = street;
            this.streetNumber = streetNumber;
            this.location = new LatLng(lat, lng);
        }

        /** Full postal-style address, e.g. 广东省深圳市南山区深南大道9037号. */
        public String address() {
            return province + (province.equals(city) ? "" : city) + district + street + streetNumber;
        }
    }

    private static final Place[] PLACES = {
            new Place("深圳市", CITY, "广东省", "深圳市", "340", "440304", "福田区", "福中三路", "", 22.548465, 114.066111),
            new Place("莲花山公园", "景点", "广东省", "深圳市", "340", "440304", "福田区", "红荔路", "6030号", 22.559740, 114.066420),
            new Place("华强北商业街", "购物", "广东省", "深圳市", "340", "440304", "福田区", "华强北路", "", 22.551520, 114.094500),
            new Place("东门步行街", "购物", "广东省", "深圳市", "340", "440303", "罗湖区", "解放路", "", 22.551100, 114.125400),
            new Place("世界之窗", "景点", "广东省", "深圳市", "340", "440305", "南山区", "深南大道", "9037号", 22.540500, 113.980000),
            new Place("欢乐谷", "娱乐", "广东省", "深圳市", "340", "440305", "南山区", "侨城西街", "18号", 22.546700, 113.987500),
            new Place("深圳湾公园", "景点", "广东省", "深圳市", "340", "440305", "南山区", "滨海大道", "", 22.524000, 113.955000),
            new Place("海上世界", "美食", "广东省", "深圳市", "340", "440305", "南山区", "望海路", "", 22.489000, 113.923000),
            new Place("广州市", CITY, "广东省", "广州市", "257", "440104", "越秀区", "府前路", "", 23.135300, 113.270800),
            new Place("广州塔", "景点", "广东省", "广州市", "257", "440105", "海珠区", "阅江西路", "222号", 23.112500, 113.330900),
            new Place("北京路步行街", "购物", "广东省", "广州市", "257", "440104", "越秀区", "北京路", "", 23.130000, 113.276000),
            new Place("上下九步行街", "美食", "广东省", "广州市", "257", "440103", "荔湾区", "上下九路", "", 23.122300, 113.252500),
            new Place("长隆欢乐世界", "娱乐", "广东省", "广州市", "257", "440113", "番禺区", "汉溪大道", "", 23.009000, 113.335300),
            new Place("北京市", CITY, "北京市", "北京市", "131", "110101", "东城区", "长安街", "", 39.915100, 116.404000),
            new Place("故宫博物院", "景点", "北京市", "北京市", "131", "110101", "东城区", "景山前街", "4号", 39.923000, 116.403800),
            new Place("王府井步行街", "购物", "北京市", "北京市", "131", "110101", "东城区", "王府井大街", "", 39.921000, 116.417000),
            new Place("上海市", CITY, "上海市", "上海市", "289", "310101", "黄浦区", "人民大道", "", 31.236300, 121.480300),
            new Place("外滩", "景点", "上海市", "上海市", "289", "310101", "黄浦区", "中山东一路", "", 31.245900, 121.497300),
            new Place("南京路步行街", "购物", "上海市", "上海市", "289", "310101", "黄浦区", "南京东路", "", 31.241000, 121.483000),
    };

    private PlaceTable() {
    }

    public static List<Place> all() {
        List<Place> list = new ArrayList<>();
        Collections.addAll(list, PLACES);
        return list;
    }

    private static String simple(String name) {
        if (name == null) {
            return "";
        }
        String s = name.trim();
        return s.endsWith("市") && s.length() > 1 ? s.substring(0, s.length() - 1) : s;
    }

    private static boolean inCity(Place p, String city) {
        return city == null || city.trim().isEmpty() || simple(p.city).equals(simple(city));
    }

    /** The centre entry of a city, by its name with or without 市; null when the table lacks it. */
    public static Place cityCentre(String city) {
        for (Place p : PLACES) {
            if (CITY.equals(p.category) && simple(p.city).equals(simple(city))) {
                return p;
            }
        }
        return null;
    }

    /**
     * Geocodes a name: an exact place name first, then a city name (its centre), then a place whose
     * name or address contains the text or is contained in it, last the centre of a city named in the
     * text. The city, when given, narrows the search.
     */
    public static Place geocode(String city, String address) {
        String text = simple(address);
        if (text.isEmpty()) {
            text = simple(city);
        }
        if (text.isEmpty()) {
            return null;
        }
        for (Place p : PLACES) {
            if (inCity(p, city) && simple(p.name).equals(text)) {
                return p;
            }
        }
        Place centre = cityCentre(text);
        if (centre != null && inCity(centre, city)) {
            return centre;
        }
        for (Place p : PLACES) {
            if (inCity(p, city) && !CITY.equals(p.category)
                    && (p.name.contains(text) || text.contains(p.name) || p.address().contains(text))) {
                return p;
            }
        }
        for (Place p : PLACES) {
            if (CITY.equals(p.category) && inCity(p, city) && text.contains(simple(p.city))) {
                return p;
            }
        }
        return null;
    }

    /** The place nearest to a point (reverse geocoding). */
    public static Place nearest(LatLng point) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place p : PLACES) {
            double d = DistanceUtil.getDistance(point, p.location);
            if (d < bestDistance) {
                bestDistance = d;
                best = p;
            }
        }
        return best;
    }

    /**
     * Places (not city centres) within radius metres of the centre whose name or kind contains the
     * keyword (any keyword when empty), nearest first, at most limit of them (no limit when limit <= 0).
     */
    public static List<Place> nearby(final LatLng centre, int radius, String keyword, int limit) {
        List<Place> found = new ArrayList<>();
        String key = keyword == null ? "" : keyword.trim();
        for (Place p : PLACES) {
            if (CITY.equals(p.category)) {
                continue;
            }
            if (DistanceUtil.getDistance(centre, p.location) > radius) {
                continue;
            }
            if (key.isEmpty() || p.name.contains(key) || p.category.contains(key) || key.contains(p.category)) {
                found.add(p);
            }
        }
        Collections.sort(found, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(DistanceUtil.getDistance(centre, a.location),
                        DistanceUtil.getDistance(centre, b.location));
            }
        });
        return limit > 0 && found.size() > limit ? new ArrayList<>(found.subList(0, limit)) : found;
    }
}
