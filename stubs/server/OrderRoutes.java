// Part of the stand-in backend (see StubServer): the signed-in user's hotel orders — the list (all, to check
// in, or to comment, as the app's order tabs ask), an order's
// detail, cancelling an unpaid order and deleting a finished or expired one. Rows of the "orders" table
// carry the fields of the app's OrderDetail (and Order) beans plus the owner's "userId".
package server;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

final class OrderRoutes {

    static final String UNPAID = "A0";
    static final String CANCELLED = "A2";
    /** The statuses whose orders the app offers to delete: finished and expired. */
    static final List<String> DELETABLE = Arrays.asList("A9", "A10");

    /** The order tab "待入住" (status "1"): paid, booked or confirmed, not yet checked in. */
    static final List<String> TO_CHECK_IN = Arrays.asList("A1", "A5", "A6", "A8");
    /** The order tab "待评价" (status "2"): finished or checked out, not yet commented. */
    static final List<String> TO_COMMENT = Arrays.asList("A9", "A12");

    private OrderRoutes() {
    }

    static void register(StubServer s) {
        s.route("order/getOrderList", c -> {
            String userId = Db.str(c.user(), "id");
            String tab = c.param("status", "0");
            List<JsonObject> mine = c.db.where("orders", o -> userId.equals(Db.str(o, "userId"))
                    && ("1".equals(tab) ? TO_CHECK_IN.contains(Db.str(o, "status"))
                    : !"2".equals(tab) || TO_COMMENT.contains(Db.str(o, "status")) && !o.get("hasComment").getAsBoolean()));
            mine.sort(Comparator.comparingLong((JsonObject o) -> o.get("createTime").getAsLong()).reversed());
            return Db.array(c.page(mine));
        });
        s.route("order/getOrderDetail", c -> own(c));
        s.route("order/cancelOrder", c -> {
            JsonObject order = own(c);
            if (!UNPAID.equals(Db.str(order, "status"))) throw ApiError.failed("当前订单状态不可取消");
            order.addProperty("status", CANCELLED);
            return "取消成功";
        });
        s.route("hotelComment/addHotelOrderComment", OrderRoutes::comment);
        s.route("order/deleteOrder", c -> {
            JsonObject order = own(c);
            if (!DELETABLE.contains(Db.str(order, "status"))) throw ApiError.failed("当前订单状态不可删除");
            c.db.table("orders").remove(order);
            return "删除成功";
        });
    }

    /**
     * A comment on a finished or checked-out order (the app's CommentSumbit, sent as JSON): kept with the hotel's
     * comments, the order marked commented, and a comment coupon granted; the content is {"msg", "object": coupon}.
     */
    static Object comment(Call c) throws ApiError {
        JsonObject order = own(c);
        if (!TO_COMMENT.contains(Db.str(order, "status"))) throw ApiError.failed("订单完成后才能评价");
        if (order.get("hasComment").getAsBoolean()) throw ApiError.failed("该订单已经评价过了");
        String content = c.param("content", "");
        if (content.trim().isEmpty()) throw ApiError.failed("请填写评价内容");
        JsonObject user = c.user();
        JsonObject comment = new JsonObject();
        comment.addProperty("hotelId", Db.str(order, "hotelId"));
        comment.addProperty("roomId", Db.str(order, "roomId"));
        comment.addProperty("orderId", Db.str(order, "orderId"));
        comment.addProperty("userId", Db.str(user, "id"));
        comment.addProperty("userName", c.param("status", "0").equals("1") ? "匿名用户" : Db.str(user, "nickname"));
        comment.addProperty("roomName", Db.str(order, "roomName"));
        comment.addProperty("commentTime", String.valueOf(System.currentTimeMillis()));
        comment.addProperty("content", content);
        comment.addProperty("commentNumber", c.param("commentNumber", "5"));
        com.google.gson.JsonArray images = new com.google.gson.JsonArray();
        String sent = c.param("hotelCommentImages");
        if (sent != null && sent.startsWith("[")) {
            com.google.gson.JsonParser.parseString(sent).getAsJsonArray()
                    .forEach(i -> images.add(i.getAsJsonObject().get("imgUrl")));
        }
        comment.add("images", images);
        c.db.insert("hotelComments", comment);
        order.addProperty("hasComment", true);

        long now = System.currentTimeMillis();
        JsonObject coupon = new JsonObject();
        coupon.addProperty("userId", Db.str(user, "id"));
        coupon.addProperty("couponId", 3);
        coupon.addProperty("name", "评论返现券");
        coupon.addProperty("description", "评论专享");
        coupon.addProperty("price", 10.0);
        coupon.addProperty("source", "评论奖励");
        coupon.addProperty("status", 0);
        coupon.addProperty("beginTime", String.valueOf(now));
        coupon.addProperty("endTime", String.valueOf(now + 30L * 86_400_000L));
        c.db.insert("coupons", coupon);
        JsonObject result = new JsonObject();
        result.addProperty("msg", "评论成功");
        result.add("object", coupon);
        return result;
    }

    /** The signed-in user's order named by the orderId parameter. */
    static JsonObject own(Call c) throws ApiError {
        String userId = Db.str(c.user(), "id");
        JsonObject order = c.db.find("orders", "orderId", c.require("orderId"));
        if (order == null || !userId.equals(Db.str(order, "userId"))) throw ApiError.failed("订单不存在");
        return order;
    }
}
