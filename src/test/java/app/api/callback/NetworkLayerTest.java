/*
 * Robolectric tests that drive login and profile calls through the app's API classes against the
 * server from StubServerRule. Each outcome is recorded with a Recorder callback, and the test
 * waits on it with Ui.waitFor. The tests check that code 100 carries data, that failure codes and
 * their messages reach onResult, and that a missing or unknown token is refused. They also check
 * how GsonResponseBodyConverter turns JSON bodies into BaseResult. Tests that need a signed-in
 * user store a login response in PrefsCache before calling.
 */
package app.api.callback;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.cyvivo.hotel.data.bean.login.LoginResponse;
import com.cyvivo.hotel.test.StubServerRule;
import com.cyvivo.hotel.test.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import account.LoginApi;
import account.ProfileApi;
import app.cache.PrefsCache;

import com.cyvivo.hotel.data.bean.area.City;
import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The app's network layer (ApiClient, converters, observers, AuthInterceptor) against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    @Rule
    public StubServerRule serverRule = new StubServerRule();

    /** Records what reaches a callback. */
    static class Recorder<T> implements ResultCallback<T> {
        /**
         * code stays null until onResult runs, so a null code after waiting means the call ended
         * in onFailure instead.
         */
        Integer code;
        String msg;
        T data;
        String failure;

        @Override
        public void onResult(int code, String msg, T data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }

        @Override
        public void onFailure(String msg) {
            failure = msg;
        }

        boolean done() {
            // Ui.waitFor polls this, and the wait ends as soon as either callback has fired.
            return code != null || failure != null;
        }
    }

    /** Signs in, then keeps the login with a token the server does not know. */
    private void signInWithAnExpiredToken() {
        // Logs in for real first so that the stored response is complete, then replaces only the
        // token before saving it.
        LoginResponse stale = login("13800000001", "123456");
        stale.tokenInfo.token = "expired";
        PrefsCache.getInstance(RuntimeEnvironment.getApplication()).setLoginResponse(stale);
    }

    private LoginResponse login(String phone, String password) {
        Recorder<LoginResponse> r = new Recorder<>();
        new LoginApi().loginWithPassword(phone, password, r);
        Ui.waitFor(r::done);
        // Every login in these tests must answer code 100; any other code fails the calling test
        // here.
        assertEquals(Integer.valueOf(100), r.code);
        return r.data;
    }

    @Test
    public void loginAnswersFromTheServersData() {
        LoginResponse response = login("13800000002", "123456");
        assertEquals("山海客", response.userInfo.nickname);
        assertEquals("2", response.tokenInfo.userId);
        assertNotNull(response.tokenInfo.token);
    }

    @Test
    public void aChangeMadeWithTheStoredTokenIsSeenByTheNextRead() {
        Application app = RuntimeEnvironment.getApplication();
        // The profile update below is made with the token from this stored login response.
        PrefsCache.getInstance(app).setLoginResponse(login("13800000001", "123456"));

        Recorder<Object> update = new Recorder<>();
        new ProfileApi().updateProfile("新名字", "2", "", "1990-01-01", "广东省", "深圳", "hi", update);
        Ui.waitFor(update::done);
        assertEquals(Integer.valueOf(100), update.code);

        // A fresh login returns the user info as the server now holds it, so the new nickname
        // shows that the update was applied.
        assertEquals("新名字", login("13800000001", "123456").userInfo.nickname);
    }

    @Test
    public void aFailureCodeReachesOnResultWithTheServersMessage() {
        Recorder<LoginResponse> r = new Recorder<>();
        // A wrong password is answered with code 101 and a message. These still arrive through
        // onResult, with null data, and not through onFailure.
        new LoginApi().loginWithPassword("13800000001", "wrong", r);
        Ui.waitFor(r::done);
        assertEquals(Integer.valueOf(101), r.code);
        assertEquals("手机号或密码错误", r.msg);
        assertNull(r.data);
    }

    @Test
    public void aCallWithoutTheTokenIsRefused() {
        Recorder<Object> r = new Recorder<>();
        // No login is stored in this test, so the call goes out without a token, and code 102 is
        // expected through onResult.
        new ProfileApi().updateProfile("x", "1", "", "", "", "", "", r);
        Ui.waitFor(r::done);
        assertEquals(Integer.valueOf(102), r.code);
    }

    @Test
    public void anUnknownTokenGetsHttp401AndTheFailurePath() {
        signInWithAnExpiredToken();

        Recorder<Object> r = new Recorder<>();
        new ProfileApi().updateProfile("x", "1", "", "", "", "", "", r);
        Ui.waitFor(r::done);
        // Unlike the 102 case, the unknown token leads to onFailure: code stays null and only
        // failure is set.
        assertNull(r.code);
        assertNotNull(r.failure);
    }

    @Test
    public void aRawCallWithAnUnknownTokenGetsTheServersRefusal() {
        signInWithAnExpiredToken();

        Recorder<String> r = new Recorder<>();
        // With the same unknown token, submitComment reports 401 as a code through onResult,
        // rather than through onFailure.
        new net.garrinia.HotelRepository().submitComment(new com.cyvivo.hotel.data.bean.hotel.CommentSumbit(), r);
        Ui.waitFor(r::done);
        assertEquals(Integer.valueOf(401), r.code);
    }

    @Test
    public void theConverterBindsCode100AndFallsBackToBaseResultOnAnotherCode() throws Exception {
        Gson gson = new Gson();
        TypeToken<BaseResult<List<City>>> type = new TypeToken<BaseResult<List<City>>>() {
        };
        GsonResponseBodyConverter<BaseResult<List<City>>> converter =
                new GsonResponseBodyConverter<>(gson, gson.getAdapter(type));

        // With code 100, the content array is bound as the List<City> result.
        BaseResult<List<City>> ok = converter.convert(body("{\"code\":100,\"message\":\"ok\",\"content\":[{\"cityName\":\"深圳\"}]}"));
        assertEquals("深圳", ok.getResult().get(0).getCityName());

        // With another code, content is a string that does not fit List<City>, yet the converter
        // still yields a BaseResult that carries the code and the message.
        BaseResult<List<City>> failed = converter.convert(body("{\"code\":105,\"message\":\"无此城市\",\"content\":\"x\"}"));
        assertEquals(105, failed.getCode());
        assertEquals("无此城市", failed.getMsg());

        // A body that is not JSON must raise a RuntimeException; reaching the AssertionError means
        // it did not.
        try {
            converter.convert(body("<html>"));
            throw new AssertionError("a body that is no JSON must fail");
        } catch (RuntimeException expected) {
        }
    }

    private static ResponseBody body(String json) {
        // Wraps a JSON string as an application/json response body for the converter.
        return ResponseBody.create(MediaType.parse("application/json"), json);
    }
}
