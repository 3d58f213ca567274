/*
 * Adds the stored authorization token as a header on each outgoing request. It also has a helper
 * that turns a string into a lowercase hex MD5 digest. The token is read from the application
 * object at request time, so a token set or cleared between calls takes effect on the next
 * request.
 */
package app.api.callback;

import android.text.TextUtils;

import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.login.LoginResponse;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {

    private String salt = "SALT_PLACEHOLDER";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        LoginResponse.TokenBean tokenBean = MyApplication.getInstance().getTokenInfo();
        // With no token, or an empty authorization string, the request goes out unchanged and
        // without the header.
        if (tokenBean != null && !TextUtils.isEmpty(tokenBean.getAuthorization())) {
            builder.header("authorization", tokenBean.getAuthorization());
        }

        return chain.proceed(builder.build());
    }

    private String md5Hex(String decryt) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        byte[] digest = null;
        try {
            digest = md.digest(decryt.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Each byte is masked to 0..255 and padded to two hex digits, so byte 0x0A gives "a" and
        // then "0a". A 16-byte digest therefore yields 32 characters.
        for (int i = 0; i < digest.length; i++) {
            String toHexString = Integer.toHexString(digest[i] & 0xFF);
            if (toHexString.length() == 1) { // 一位的前面需要补0.
                stringBuilder.append("0");
            }
            stringBuilder.append(toHexString);
        }
        return stringBuilder.toString();
    }
}
