// Part of the stand-in backend (see StubServer): the wallet — balances, transaction records with their
// month totals, recharge orders (created unpaid: no payment channel can be reached here, so a recharge
// never lands), withdrawals checked by an SMS code; the user's discount coupons; invoice addresses and
// invoice records.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class WalletRoutes {

    /** Transaction flags (TradingRecordAdapter): 3 rewarded and 4 recharge are income, the rest spending. */
    static final int FLAG_RECHARGE = 4;
    static final int FLAG_WITHDRAW = 5;
    /** Withdrawal types the app sends (1 WeChat, 3 Alipay) and the oauth each needs bound (2, 4). */
    private static final Map<Integer, Integer> PAYOUT_OAUTH = Map.of(1, 2, 3, 4);
    /** The invoice address fields the app sends (InvoiceAddress.getParamsMap and InvoiceApi). */
    private static final String[] ADDRESS_FIELDS = {"provinceName", "cityName", "areaName", "address", "name",
            "phone", "isDefault", "email", "taxNumber", "invoiceTitle", "status"};

    private WalletRoutes() {
    }

    static void register(StubServer s) {
        s.route("account/getAccountBalance", c -> {
            JsonObject wallet = wallet(c.db, userId(c));
            JsonObject answer = new JsonObject();
            answer.addProperty("balance", wallet.get("balance").getAsDouble());
            answer.addProperty("rechargeBalance", wallet.get("rechargeBalance").getAsDouble());
            return answer;
        });
        s.route("account/getTradingRecordInfo", c -> {
            String userId = userId(c);
            List<JsonObject> all = c.db.where("transactions", t -> userId.equals(Db.str(t, "userId")));
            all.sort(Comparator.comparingLong((JsonObject t) -> t.get("createTime").getAsLong()).reversed());
            List<JsonObject> page = c.page(all, 20);
            // Month totals (spending and income) of every month this page touches, over all its records.
            Map<String, double[]> months = new LinkedHashMap<>();
            for (JsonObject t : page) months.put(month(t), new double[2]);
            for (JsonObject t : all) {
                double[] sums = months.get(month(t));
                if (sums == null) continue;
                int flag = t.get("flag").getAsInt();
                sums[flag == 3 || flag == FLAG_RECHARGE ? 1 : 0] += t.get("price").getAsDouble();
            }
            JsonArray times = new JsonArray();
            months.forEach((month, sums) -> {
                JsonObject time = new JsonObject();
                time.addProperty("createTime", month);
                time.addProperty("pay", sums[0]);
                time.addProperty("income", sums[1]);
                times.add(time);
            });
            JsonObject answer = new JsonObject();
            answer.add("transactionDetails", Db.array(page));
            answer.add("transactionDetailsTime", times);
            return answer;
        });
        s.route("walletPay/addWalletRecharge", c -> {
            String userId = userId(c);
            double amount = c.doubleParam("totalCost", 0);
            if (!(amount > 0)) throw ApiError.failed("充值金额必须大于0");
            int vendor = c.intParam("payVendorId", 0);
            if (vendor != 1 && vendor != 3) throw ApiError.failed("不支持的支付方式");
            JsonObject order = new JsonObject();
            order.addProperty("userId", userId);
            order.addProperty("amount", amount);
            order.addProperty("payVendorId", vendor);
            order.addProperty("status", 0);
            order.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            order = c.db.insert("rechargeOrders", order);
            String orderId = Db.str(order, "id");
            JsonObject payment = new JsonObject();
            payment.addProperty("payOrderId", orderId);
            payment.add("alipayTradeAppPayResponse", alipayOrder(orderId, String.valueOf(amount), "钱包充值"));
            payment.add("unifiedorderSuccess", wechatPrepay(orderId));
            return payment;
        });
        s.route("account/sendCodeWithWithdrawal", c -> {
            JsonObject user = c.user();
            String phone = c.require("phone");
            if (!phone.equals(Db.str(user, "phone"))) throw ApiError.failed("手机号与当前账户不符");
            AccountRoutes.sendCode(c.db, phone);
            return new JsonArray();
        });
        s.route("account/addWithdrawal", c -> {
            String userId = userId(c);
            JsonObject user = c.db.find("users", "id", userId);
            String phone = c.require("phone");
            if (!phone.equals(Db.str(user, "phone"))) throw ApiError.failed("手机号与当前账户不符");
            AccountRoutes.checkCode(c.db, phone, c.require("code"));
            int type = c.intParam("type", 0);
            Integer oauthId = PAYOUT_OAUTH.get(type);
            if (oauthId == null) throw ApiError.failed("请选择收款账户");
            if (c.db.where("oauths", o -> userId.equals(Db.str(o, "userId")) && o.get("oauthId").getAsInt() == oauthId).isEmpty()) {
                throw ApiError.failed("尚未绑定收款账户");
            }
            double amount = c.doubleParam("withdrawalAmount", 0);
            JsonObject wallet = wallet(c.db, userId);
            double balance = wallet.get("balance").getAsDouble();
            if (!(amount > 0)) throw ApiError.failed("提现金额必须大于0");
            if (amount > balance) throw ApiError.failed("余额不足");
            wallet.addProperty("balance", Math.round((balance - amount) * 100) / 100.0);
            JsonObject record = new JsonObject();
            record.addProperty("userId", userId);
            record.addProperty("flag", FLAG_WITHDRAW);
            record.addProperty("origin", type);
            record.addProperty("price", amount);
            record.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            c.db.insert("transactions", record);
            return null;
        });
        s.route("coupon/getCouponUserList", c -> {
            String userId = userId(c);
            // "1" asks for all of the user's coupons; any other value for those of that status.
            String status = c.param("status", "1");
            List<JsonObject> coupons = c.db.where("coupons", k -> userId.equals(Db.str(k, "userId"))
                    && ("1".equals(status) || status.equals(Db.str(k, "status"))));
            coupons.sort(Comparator.comparingInt((JsonObject k) -> k.get("status").getAsInt())
                    .thenComparing(k -> -k.get("endTime").getAsLong()));
            return Db.array(c.page(coupons, 20));
        });
        s.route("address/getInvoiceAddressList", c -> {
            String userId = userId(c);
            List<JsonObject> rows = c.db.where("invoiceAddresses", a -> userId.equals(Db.str(a, "userId")));
            // The default address first, then the newest.
            rows.sort(Comparator.comparingInt((JsonObject a) -> -a.get("isDefault").getAsInt())
                    .thenComparing(a -> -Integer.parseInt(Db.str(a, "id"))));
            return Db.array(c.page(rows, 20));
        });
        s.route("address/addInvoiceAddress", c -> {
            String userId = userId(c);
            JsonObject row = new JsonObject();
            row.addProperty("userId", userId);
            row.addProperty("isDefault", 0);
            copyAddress(c, row);
            // The user's first address becomes the default.
            if (c.db.where("invoiceAddresses", a -> userId.equals(Db.str(a, "userId"))).isEmpty()) {
                row.addProperty("isDefault", 1);
            }
            c.db.insert("invoiceAddresses", row);
            keepOneDefault(c.db, userId, row);
            return null;
        });
        s.route("address/editInvoiceAddress", c -> {
            String userId = userId(c);
            JsonObject row = c.db.find("invoiceAddresses", "id", c.require("addressId"));
            if (row == null || !userId.equals(Db.str(row, "userId"))) throw ApiError.failed("地址不存在");
            copyAddress(c, row);
            keepOneDefault(c.db, userId, row);
            return null;
        });
        s.route("address/getInvoiceRecord", c -> {
            String userId = userId(c);
            List<JsonObject> rows = c.db.where("invoiceRecords", r -> userId.equals(Db.str(r, "userId")));
            rows.sort(Comparator.comparingLong((JsonObject r) -> r.get("createTime").getAsLong()).reversed());
            return Db.array(rows);
        });
    }

    /** The signed-in user's id; a userId sent for someone else is refused. */
    private static String userId(Call c) throws ApiError {
        String id = Db.str(c.user(), "id");
        String asked = c.param("userId");
        if (asked != null && !asked.isEmpty() && !asked.equals(id)) throw ApiError.failed("无权访问该账户");
        return id;
    }

    /** The user's wallet, opened empty on first use. */
    static JsonObject wallet(Db db, String userId) {
        JsonObject wallet = db.find("wallets", "userId", userId);
        if (wallet == null) {
            wallet = new JsonObject();
            wallet.addProperty("userId", userId);
            wallet.addProperty("balance", 0.0);
            wallet.addProperty("rechargeBalance", 0.0);
            db.insert("wallets", wallet);
        }
        return wallet;
    }


    /** A record's month as the app's headers name it ("yyyy年MM月"), in this host's time zone. */
    private static String month(JsonObject t) {
        return new SimpleDateFormat("yyyy年MM月").format(new Date(t.get("createTime").getAsLong()));
    }

    private static void copyAddress(Call c, JsonObject row) {
        for (String field : ADDRESS_FIELDS) {
            String value = c.param(field);
            if (value == null) continue;
            if (field.equals("isDefault") || field.equals("status")) {
                row.addProperty(field, "1".equals(value.trim()) || "true".equalsIgnoreCase(value.trim()) ? 1 : 0);
            } else {
                row.addProperty(field, value);
            }
        }
    }

    /** When the row is the default, the user's other addresses stop being it. */
    private static void keepOneDefault(Db db, String userId, JsonObject row) {
        JsonElement isDefault = row.get("isDefault");
        if (isDefault == null || isDefault.getAsInt() != 1) return;
        for (JsonObject other : db.where("invoiceAddresses", a -> userId.equals(Db.str(a, "userId")))) {
            if (other != row) other.addProperty("isDefault", 0);
        }
    }

    /** The Alipay order string the app hands to PayTask (the stand-in answers it unpaid). */
    static JsonObject alipayOrder(String orderId, String amount, String subject) {
        JsonObject alipay = new JsonObject();
        alipay.addProperty("code", "10000");
        alipay.addProperty("msg", "Success");
        alipay.addProperty("outTradeNo", orderId);
        // The order string has only app_id, biz_content and method, with the biz_content values
        // joined in unescaped and no sign. An order string from Alipay's real app-pay API also
        // carries charset, timestamp, version, sign_type and a sign over these parameters, and
        // Alipay refuses an unsigned order.
        alipay.addProperty("body", "app_id=stub&biz_content={\"out_trade_no\":\"" + orderId
                + "\",\"total_amount\":\"" + amount + "\",\"subject\":\"" + subject + "\"}&method=alipay.trade.app.pay");
        return alipay;
    }

    /** The WeChat prepay the app hands to the WeChat SDK. */
    static JsonObject wechatPrepay(String orderId) {
        JsonObject wx = new JsonObject();
        // The appid and partnerid are fixed placeholders, and the sign set below is empty. A real
        // WeChat Pay prepay carries the merchant's registered app and partner ids and a signature
        // computed over these fields, which WeChat checks before it takes payment.
        wx.addProperty("appid", "stub");
        wx.addProperty("partnerid", "stub");
        wx.addProperty("prepayid", "wx" + orderId);
        wx.addProperty("package", "Sign=WXPay");
        wx.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        wx.addProperty("sign", "");
        return wx;
    }
}
