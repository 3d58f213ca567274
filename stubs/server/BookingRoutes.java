// Part of the stand-in backend (see StubServer): booking a room — the user's saved guests and insured persons,
// the price check before paying, the hotel order itself (created from the room, the stay, the guests, the
// insured persons, a coupon and an invoice; its price computed here from the room's nightly prices), and paying
// an order. Only the wallet pays here: it takes the SMS code this server sent to the user's phone and the
// wallet's recharge balance. WeChat and Alipay orders are answered with their pay data and stay unpaid, for
// no payment channel can be reached from here. Coupons and invoice addresses are WalletRoutes' tables.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

final class BookingRoutes {

    /** payVendorId of the app's requests: 1 WeChat, 3 Alipay, 5 the wallet. */
    static final int VENDOR_WECHAT = 1;
    static final int VENDOR_ALIPAY = 3;
    static final int VENDOR_WALLET = 5;
    static final String PAID = "A1";
    /** Transaction flag of a hotel payment (TradingRecordAdapter: hotel name, room, nights). */
    static final int FLAG_HOTEL = 1;
    /** How long an unpaid order waits for its payment. */
    private static final long PAY_WINDOW = 30L * 60_000L;
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECKS = "10X98765432";

    private BookingRoutes() {
    }

    static void register(StubServer s) {
        s.route("customer/getMyCustomerList", c -> Db.array(own(c, "customers")));
        s.route("customer/addMyCustomer", c -> {
            String name = c.param("name", "").trim();
            String first = c.param("firstName", "").trim();
            String last = c.param("lastName", "").trim();
            if (name.isEmpty() && (first.isEmpty() || last.isEmpty())) throw ApiError.failed("请填写入住人姓名");
            String phone = c.param("phone", "").trim();
            if (phone.replaceAll("[^0-9]", "").length() < 5) throw ApiError.failed("请填写正确的手机号");
            JsonObject row = new JsonObject();
            row.addProperty("userId", userId(c));
            row.addProperty("name", name);
            row.addProperty("lastName", last);
            row.addProperty("firstName", first);
            row.addProperty("phone", phone);
            c.db.insert("customers", row);
            return "添加成功";
        });
        s.route("customer/deleteMyCustomer", c -> {
            c.db.table("customers").remove(ownRow(c, "customers", c.require("customerId"), "入住人不存在"));
            return "删除成功";
        });
        s.route("customer/getMyInsuranceList", c -> Db.array(own(c, "insurances")));
        s.route("customer/addMyInsuranceInfo", c -> {
            String userId = userId(c);
            String name = c.require("name").trim();
            String idCard = c.require("idCard").trim().toUpperCase();
            if (!idCardValid(idCard)) throw ApiError.failed("身份证号码有误");
            if (!c.db.where("insurances", i -> userId.equals(Db.str(i, "userId")) && idCard.equals(Db.str(i, "idCard"))).isEmpty()) {
                throw ApiError.failed("该身份证号已添加过");
            }
            JsonObject row = new JsonObject();
            row.addProperty("userId", userId);
            row.addProperty("name", name);
            row.addProperty("idCard", idCard);
            c.db.insert("insurances", row);
            return "添加成功";
        });
        s.route("customer/deleteMyInsurance", c -> {
            c.db.table("insurances").remove(ownRow(c, "insurances", c.require("insuranceId"), "被保人不存在"));
            return "删除成功";
        });
        s.route("hotelOrder/checkHotelPrice", c -> {
            JsonObject room = room(c);
            List<LocalDate> nights = HotelRoutes.nights(c.require("arrivalDate"), c.require("departureDate"));
            JsonArray daily = new JsonArray();
            int total = 0;
            for (LocalDate night : nights) {
                int price = HotelRoutes.price(room, night);
                daily.add(price);
                total += price;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("currentPrice", total / (double) nights.size());
            answer.addProperty("dailyPrice", HotelRoutes.price(room, nights.get(0)));
            answer.addProperty("totalPrice", total);
            answer.add("dailyPrices", daily);
            return answer;
        });
        // The wallet pay screen asks for its SMS code here, the user's phone in the hotelId field.
        s.route("hotelOrder/getHotelPrice", c -> {
            String phone = c.require("hotelId");
            if (!phone.equals(Db.str(c.user(), "phone"))) throw ApiError.failed("手机号与当前账户不符");
            AccountRoutes.sendCode(c.db, phone);
            return null;
        });
        s.route("hotelOrder/addHotelOrder", BookingRoutes::addHotelOrder);
        s.route("orderPay/addOrderPay", c -> {
            JsonObject user = c.user();
            JsonObject order = OrderRoutes.own(c);
            if (!OrderRoutes.UNPAID.equals(Db.str(order, "status"))) throw ApiError.failed("该订单不是待付款订单");
            if (order.get("endTime").getAsLong() < System.currentTimeMillis()) throw ApiError.failed("订单已失效");
            return pay(c, user, order, c.intParam("payVendorId", 0));
        });
    }

    /**
     * A hotel order (the app's OrderRequest, sent as JSON): the room of that hotel and rate plan for the stay,
     * priced here, less the user's unused coupon; at least one guest. Paid at once from the wallet, else left
     * unpaid with the chosen channel's pay data.
     */
    static Object addHotelOrder(Call c) throws ApiError {
        JsonObject user = c.user();
        String userId = Db.str(user, "id");
        JsonObject room = room(c);
        if (room.has("soldOut") && room.get("soldOut").getAsBoolean()) throw ApiError.failed("该房型已满房");
        String ratePlanId = c.param("ratePlanId", "");
        if (!ratePlanId.equals(Db.str(room, "ratePlanId"))) throw ApiError.failed("价格计划已变更，请重新选择");
        List<LocalDate> nights = HotelRoutes.nights(c.require("arrivalDate"), c.require("departureDate"));
        if (nights.get(0).isBefore(LocalDate.now())) throw ApiError.failed("入住日期不能早于今天");
        int vendor = c.intParam("payVendorId", 0);
        if (vendor != VENDOR_WECHAT && vendor != VENDOR_ALIPAY && vendor != VENDOR_WALLET) {
            throw ApiError.failed("不支持的支付方式");
        }
        JsonArray guests = new JsonArray();
        for (JsonElement e : list(c.param("contacts"))) {
            JsonObject contact = e.getAsJsonObject();
            String name = Db.str(contact, "name");
            if (name == null || name.trim().isEmpty()) continue;
            JsonObject guest = new JsonObject();
            guest.addProperty("name", name.trim());
            guest.addProperty("phone", Db.str(contact, "phone"));
            guests.add(guest);
        }
        if (guests.size() == 0) throw ApiError.failed("请选择入住人");
        JsonArray insured = list(c.param("insurance"));
        for (JsonElement e : insured) {
            if (!idCardValid(String.valueOf(Db.str(e.getAsJsonObject(), "idno")).toUpperCase())) {
                throw ApiError.failed("被保人身份证号码有误");
            }
        }

        int roomPrice = 0;
        for (LocalDate night : nights) roomPrice += HotelRoutes.price(room, night);
        double price = roomPrice;
        JsonObject coupon = null;
        String couponId = c.param("couponId", "");
        if (!couponId.isEmpty()) {
            coupon = c.db.find("coupons", "id", couponId);
            if (coupon == null || !userId.equals(Db.str(coupon, "userId")) || coupon.get("status").getAsInt() != 0) {
                throw ApiError.failed("优惠券不可用");
            }
            long now = System.currentTimeMillis();
            if (Long.parseLong(Db.str(coupon, "endTime")) < now) throw ApiError.failed("优惠券已过期");
            double off = coupon.get("price").getAsDouble();
            if (off >= roomPrice) throw ApiError.failed("优惠券金额不能高于房价");
            price = roomPrice - off;
        }
        JsonObject invoice = c.param("invoice") == null ? new JsonObject()
                : JsonParser.parseString(c.param("invoice")).getAsJsonObject();
        String invoiceId = Db.str(invoice, "addrInvoiceId");
        if (invoiceId != null && !invoiceId.isEmpty()) {
            JsonObject address = c.db.find("invoiceAddresses", "id", invoiceId);
            if (address == null || !userId.equals(Db.str(address, "userId"))) throw ApiError.failed("发票信息不存在");
        }
        JsonObject hotel = c.db.find("hotels", "id", Db.str(room, "hotelId"));

        long now = System.currentTimeMillis();
        JsonObject order = new JsonObject();
        order.addProperty("userId", userId);
        order.addProperty("hotelId", Db.str(hotel, "id"));
        order.addProperty("hotelName", Db.str(hotel, "hotelName"));
        order.addProperty("roomId", Db.str(room, "id"));
        order.addProperty("roomName", Db.str(room, "name"));
        order.addProperty("roomImage", "");
        order.addProperty("arrivalDate", millis(nights.get(0)));
        order.addProperty("departureDate", millis(nights.get(nights.size() - 1).plusDays(1)));
        order.addProperty("nightNum", nights.size());
        order.addProperty("createTime", now);
        order.addProperty("endTime", now + PAY_WINDOW);
        order.addProperty("countDownTime", "");
        order.addProperty("price", price);
        order.addProperty("roomPrice", roomPrice);
        order.addProperty("status", OrderRoutes.UNPAID);
        order.addProperty("hasComment", false);
        order.addProperty("address", Db.str(hotel, "address"));
        order.add("baiduLat", hotel.get("baiduLat"));
        order.add("baiduLon", hotel.get("baiduLon"));
        order.addProperty("commentScore", Db.str(hotel, "commentScore"));
        order.addProperty("theme", Db.str(hotel, "hoteltype"));
        order.add("aiaiTags", new JsonArray());
        order.add("aiaiRoomtypeImages", new JsonArray());
        order.addProperty("ratePlanId", ratePlanId);
        boolean withInvoice = invoiceId != null && !invoiceId.isEmpty();
        order.addProperty("isNeedInvoice", withInvoice ? 1 : 0);
        order.addProperty("invoiceType", withInvoice ? Db.str(invoice, "type") : "");
        order.addProperty("isInsurance", insured.size() > 0 ? 1 : 0);
        order.addProperty("insuranceCount", insured.size());
        order.add("aiaiPayOrderCustomer", guests);
        order.addProperty("couponId", couponId);
        order.addProperty("orderId", orderNumber(c.db));
        if (vendor == VENDOR_WALLET) {
            // Checked before the order is kept, so a refused wallet payment leaves no order behind.
            walletPay(c, user, price, order);
        }
        c.db.insert("orders", order);
        if (coupon != null) coupon.addProperty("status", 1);
        return payment(order, vendor);
    }

    /** Pays an order by the chosen channel: the wallet at once, the others only answered with their pay data. */
    private static Object pay(Call c, JsonObject user, JsonObject order, int vendor) throws ApiError {
        if (vendor == VENDOR_WALLET) {
            walletPay(c, user, order.get("price").getAsDouble(), order);
        } else if (vendor != VENDOR_WECHAT && vendor != VENDOR_ALIPAY) {
            throw ApiError.failed("不支持的支付方式");
        }
        return payment(order, vendor);
    }

    /**
     * The wallet pays with the SMS code sent to the user's own phone, from its recharge balance (the amount
     * the pay chooser shows): the balance falls, a hotel transaction is recorded and the order becomes paid.
     */
    private static void walletPay(Call c, JsonObject user, double amount, JsonObject order) throws ApiError {
        String userId = Db.str(user, "id");
        String phone = c.param("phone", "");
        if (!phone.equals(Db.str(user, "phone"))) throw ApiError.failed("手机号与当前账户不符");
        JsonObject wallet = WalletRoutes.wallet(c.db, userId);
        double balance = wallet.get("rechargeBalance").getAsDouble();
        if (amount > balance) throw ApiError.failed("钱包余额不足");
        AccountRoutes.checkCode(c.db, phone, c.require("code"));
        wallet.addProperty("rechargeBalance", Math.round((balance - amount) * 100) / 100.0);
        JsonObject record = new JsonObject();
        record.addProperty("userId", userId);
        record.addProperty("flag", FLAG_HOTEL);
        record.addProperty("origin", VENDOR_WALLET);
        record.addProperty("price", amount);
        record.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        record.addProperty("hotelName", Db.str(order, "hotelName"));
        record.addProperty("roomName", Db.str(order, "roomName"));
        record.addProperty("fate", order.get("nightNum").getAsInt());
        record.addProperty("author", "");
        record.addProperty("title", "");
        record.addProperty("rewardPeople", "");
        c.db.insert("transactions", record);
        order.addProperty("status", PAID);
    }

    /** The app's PayMent: the order id, and the pay data of the one channel chosen (none for the wallet). */
    private static JsonObject payment(JsonObject order, int vendor) {
        String orderId = Db.str(order, "orderId");
        JsonObject payment = new JsonObject();
        payment.addProperty("payOrderId", orderId);
        if (vendor == VENDOR_ALIPAY) {
            payment.add("alipayTradeAppPayResponse", WalletRoutes.alipayOrder(orderId,
                    String.valueOf(order.get("price").getAsDouble()), Db.str(order, "hotelName")));
        } else if (vendor == VENDOR_WECHAT) {
            payment.add("unifiedorderSuccess", WalletRoutes.wechatPrepay(orderId));
        }
        return payment;
    }

    /** The room type of the request (roomTypeId), which must belong to its hotel (hotelId). */
    private static JsonObject room(Call c) throws ApiError {
        JsonObject room = c.db.find("rooms", "id", c.require("roomTypeId"));
        if (room == null || !c.require("hotelId").equals(Db.str(room, "hotelId"))) throw ApiError.failed("找不到该房型");
        return room;
    }

    /** The next order number after the largest one kept, e.g. 202510012 after 202510011. */
    private static String orderNumber(Db db) {
        long max = 202510000L;
        for (JsonObject o : db.table("orders")) {
            try {
                max = Math.max(max, Long.parseLong(Db.str(o, "orderId")));
            } catch (RuntimeException ignored) {
                // an order number that isn't a number takes no part
            }
        }
        return String.valueOf(max + 1);
    }

    private static JsonArray list(String json) {
        if (json == null || !json.trim().startsWith("[")) return new JsonArray();
        return JsonParser.parseString(json).getAsJsonArray();
    }

    private static List<JsonObject> own(Call c, String table) throws ApiError {
        String userId = userId(c);
        return c.db.where(table, r -> userId.equals(Db.str(r, "userId")));
    }

    private static JsonObject ownRow(Call c, String table, String id, String missing) throws ApiError {
        String userId = Db.str(c.user(), "id");
        JsonObject row = c.db.find(table, "id", id);
        if (row == null || !userId.equals(Db.str(row, "userId"))) throw ApiError.failed(missing);
        return row;
    }

    /** The signed-in user's id; a userId sent for someone else is refused. */
    private static String userId(Call c) throws ApiError {
        String id = Db.str(c.user(), "id");
        String asked = c.param("userId");
        if (asked != null && !asked.isEmpty() && !asked.equals(id)) throw ApiError.failed("无权访问该账户");
        return id;
    }

    /** An 18-digit resident ID: 17 digits, then the check character of their weighted sum. */
    static boolean idCardValid(String id) {
        if (id == null || !id.matches("\\d{17}[0-9X]")) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        return ID_CHECKS.charAt(sum % 11) == id.charAt(17);
    }

    private static long millis(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
