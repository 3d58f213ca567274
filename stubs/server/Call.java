// Part of the stand-in backend (see StubServer): one request's parameters and its signed-in user.
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.Map;

public final class Call {

    public final Db db;
    private final Map<String, String> params;
    private final String authorization;

    Call(Db db, HttpExchange exchange, Map<String, String> params) {
        this.db = db;
        this.params = params;
        String header = exchange.getRequestHeaders().getFirst("authorization");
        this.authorization = header != null ? header : params.get("authorization");
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String fallback) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    public String require(String name) throws ApiError {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw ApiError.failed("缺少参数 " + name);
        }
        return value;
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public double doubleParam(String name, double fallback) {
        try {
            return Double.parseDouble(params.get(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The signed-in user, or null when the request carries no authorization. */
    public JsonObject userOrNull() throws ApiError {
        if (authorization == null || authorization.isEmpty()) {
            return null;
        }
        String userId = db.tokens.get(authorization);
        if (userId == null) {
            throw new ApiError(401, "登录已失效，请重新登录", 401);
        }
        return db.find("users", "id", userId);
    }

    /** The signed-in user; a request without authorization is refused. */
    public JsonObject user() throws ApiError {
        JsonObject user = userOrNull();
        if (user == null) {
            throw new ApiError(ApiError.NOT_LOGGED_IN, "请先登录");
        }
        return user;
    }

    /** One page of a list: {@code pageNo}/{@code page}/{@code pageIndex}/{@code pageNumber} from 1, {@code pageSize}/{@code size} (default 10). */
    public <T> java.util.List<T> page(java.util.List<T> all) {
        return page(all, 10);
    }

    /** One page of a list, with the page size the path uses when the request names none. */
    public <T> java.util.List<T> page(java.util.List<T> all, int defaultSize) {
        int page = intParam("pageNo", intParam("page", intParam("pageIndex", intParam("pageNumber", 1))));
        int size = intParam("pageSize", intParam("size", defaultSize));
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new java.util.ArrayList<>() : new java.util.ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
