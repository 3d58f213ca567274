/*
 * Reads a response body as text, checks its code field, and parses the whole text with the target
 * type's adapter. When the code is not 100 and the adapter fails, the text is parsed into a plain
 * BaseResult instead. The body is closed on every path. Checked exceptions are rethrown as
 * unchecked, so they reach the observer's onError.
 */
package app.api.callback;

import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        return parseResponseBody(value);
    }

    public T parseResponseBody(ResponseBody body) throws IOException {
        try {
            // The body is read once into a string because it can be parsed up to three times: as a
            // JSONObject, and by one or two Gson passes.
            String strRspData = body.string();
            JSONObject jsonObject = new JSONObject(strRspData);
            // A missing or non-numeric code becomes 0, which takes the failure branch.
            int serviceCode = jsonObject.optInt("code");
            String message = jsonObject.optString("message", "");

            if (serviceCode == 100) { // 请求成功
                if (jsonObject.has("content")) {
                    return adapter.fromJson(strRspData);
                }
                return adapter.fromJson(strRspData);

            } else { // 请求成功，但是后台提示失败错误状态码
                try {
                    return adapter.fromJson(strRspData);
                } catch (Exception e) {
                    // 无法按目标类型解析时，按 BaseResult 解析
                    Class resultClass = new BaseResult<>().getClass();
                    return (T) gson.fromJson(strRspData, resultClass);
                }
            }
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            throw new RuntimeException(e.getMessage());
        } finally {
            body.close();
        }
    }
}
