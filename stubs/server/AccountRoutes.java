// Part of the stand-in backend (see StubServer): accounts and sessions — SMS codes it issues and checks,
// registration (by phone, or binding a third-party account), login, token check, logout, password reset,
// user info. The password field is taken as the app sends it, never decoded: the app sends
// AesUtils.encrypt(password), which with its empty key is null, so Retrofit leaves the field out; an
// account made through the app's screens then holds no password (null) and a login that sends none
// matches it, while the seeded accounts hold "123456" and match only a call that sends exactly that.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Objects;
import java.util.UUID;

final class AccountRoutes {

    /** The code the app reads as "no account is bound to this third-party login yet". */
    static final int OAUTH_UNKNOWN = -1011;
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountRoutes() {
    }

    static void register(StubServer s) {
        s.route("register/sendCodeWithRegister", c -> {
            String phone = c.require("phone");
            if (c.db.find("users", "phone", phone) != null) throw ApiError.failed("该手机号已注册");
            return sendCode(c.db, phone);
        });
        s.route("register/sendCodeWithRegisterThird", c -> sendCode(c.db, c.require("phone")));
        s.route("resetPassword/sendCodeWithResetPassword", c -> {
            String phone = c.require("phone");
            if (c.db.find("users", "phone", phone) == null) throw ApiError.failed("该手机号未注册");
            return sendCode(c.db, phone);
        });
        s.route("register/registerWithPhone", c -> {
            String phone = c.require("phone");
            checkCode(c.db, phone, c.require("code"));
            if (c.db.find("users", "phone", phone) != null) throw ApiError.failed("该手机号已注册");
            newUser(c.db, phone, c.param("password"), "用户" + phone.substring(Math.max(0, phone.length() - 4)), "");
            return null;
        });
        s.route("register/registerWithThird", c -> {
            String phone = c.require("phone");
            checkCode(c.db, phone, c.require("code"));
            JsonObject user = c.db.find("users", "phone", phone);
            if (user == null) {
                user = newUser(c.db, phone, c.param("password"), c.param("nickname", "用户"), c.param("headimgurl", ""));
                user.addProperty("sex", c.intParam("sex", 0));
            }
            bindOauth(c.db, Db.str(user, "id"), c.intParam("oauthId", 0), c.require("openId"), c.param("unionId", ""));
            return session(c.db, user);
        });
        s.route("register/addUserInfo", c -> {
            JsonObject user = c.user();
            copy(c, user, "nickname", "nickname");
            copy(c, user, "profilePhoto", "avatar");
            copy(c, user, "birthday", "birthday");
            copy(c, user, "provinceName", "province");
            copy(c, user, "cityName", "city");
            copy(c, user, "introduction", "introduction");
            if (c.param("sex") != null) user.addProperty("sex", c.intParam("sex", 0));
            return null;
        });
        s.route("login/loginWithPhone", c -> {
            JsonObject user = c.db.find("users", "phone", c.require("phone"));
            if (user == null || !Objects.equals(c.param("password"), Db.str(user, "password"))) {
                throw ApiError.failed("手机号或密码错误");
            }
            return session(c.db, user);
        });
        s.route("login/loginWithThird", c -> {
            int oauthId = c.intParam("oauthId", 0);
            String openId = c.require("openId");
            JsonObject oauth = null;
            for (JsonObject o : c.db.table("oauths")) {
                if (o.get("oauthId").getAsInt() == oauthId && openId.equals(Db.str(o, "openId"))) oauth = o;
            }
            if (oauth == null) throw new ApiError(OAUTH_UNKNOWN, "用户不存在");
            return session(c.db, c.db.find("users", "id", Db.str(oauth, "userId")));
        });
        s.route("login/whetherTheTokenIsInvalid", c -> {
            String userId = c.db.tokens.get(c.param("userId") + "_" + c.param("token"));
            return userId != null && userId.equals(c.param("userId"));
        });
        s.route("login/logout", c -> {
            c.db.tokens.remove(c.param("authorization", ""));
            return null;
        });
        s.route("resetPassword/resetPasswordWithCode", c -> {
            String phone = c.require("phone");
            checkCode(c.db, phone, c.require("code"));
            JsonObject user = c.db.find("users", "phone", phone);
            if (user == null) throw ApiError.failed("该手机号未注册");
            user.addProperty("password", c.param("password"));
            c.db.tokens.values().removeIf(id -> id.equals(Db.str(user, "id")));
            return null;
        });
    }

    /** Issues a fresh 6-digit code for the phone; the stand-in's "SMS" is its log and the db. */
    static String sendCode(Db db, String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        db.smsCodes.put(phone, code);
        System.out.println("[stub-server] SMS to " + phone + ": " + code);
        return "验证码已发送";
    }

    /** A code is good once: a wrong one is refused and the issued one stays. */
    static void checkCode(Db db, String phone, String code) throws ApiError {
        if (!code.equals(db.smsCodes.get(phone))) throw ApiError.failed("验证码错误");
        db.smsCodes.remove(phone);
    }

    private static JsonObject newUser(Db db, String phone, String password, String nickname, String avatar) {
        JsonObject user = new JsonObject();
        user.addProperty("phone", phone);
        user.addProperty("password", password);
        user.addProperty("nickname", nickname);
        user.addProperty("avatar", avatar);
        user.addProperty("sex", 0);
        user.addProperty("status", 1);
        user.addProperty("type", 1);
        return db.insert("users", user);
    }

    private static void bindOauth(Db db, String userId, int oauthId, String openId, String unionId) {
        JsonObject oauth = new JsonObject();
        oauth.addProperty("oauthId", oauthId);
        oauth.addProperty("openId", openId);
        oauth.addProperty("unionId", unionId);
        oauth.addProperty("userId", userId);
        oauth.addProperty("status", 1);
        db.insert("oauths", oauth);
    }

    /** A new token for the user, in the shape of LoginResponse. */
    static JsonObject session(Db db, JsonObject user) {
        String userId = Db.str(user, "id");
        String token = UUID.randomUUID().toString().replace("-", "");
        db.tokens.put(userId + "_" + token, userId);
        JsonObject tokenModel = new JsonObject();
        tokenModel.addProperty("token", token);
        tokenModel.addProperty("userId", userId);
        JsonObject response = new JsonObject();
        response.add("tokenModel", tokenModel);
        response.add("aiaiUcenterUser", publicUser(user));
        JsonArray oauths = new JsonArray();
        db.where("oauths", o -> userId.equals(Db.str(o, "userId"))).forEach(oauths::add);
        response.add("aiaiUcenterUserOauths", oauths);
        return response;
    }

    /** The user as others may see it: everything but the password. */
    static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    private static void copy(Call c, JsonObject row, String param, String field) {
        if (c.param(param) != null) row.addProperty(field, c.param(param));
    }
}
