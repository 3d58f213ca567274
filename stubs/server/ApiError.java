// Part of the stand-in backend (see StubServer): a failure answer, sent with its code and message.
package server;

public final class ApiError extends Exception {

    public static final int FAILED = 101;
    public static final int NOT_LOGGED_IN = 102;

    final int code;
    final int httpStatus;

    public ApiError(int code, String message) {
        this(code, message, 200);
    }

    public ApiError(int code, String message, int httpStatus) {
        super(message);
        this.code = code;
        this.httpStatus = httpStatus;
    }

    public static ApiError failed(String message) {
        return new ApiError(FAILED, message);
    }
}
