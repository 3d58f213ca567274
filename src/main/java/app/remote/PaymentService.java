/*
 * Issues payment calls through PaymentApi: creating a payment from a JSON payload, checking a room
 * price, and fetching a hotel price. Each builds the Observable from the API and passes it with
 * the callback to the inherited apiClient.execute.
 */
package app.remote;

import app.api.callback.ResultCallback;

import app.cache.ServiceHolder;

import app.service.PaymentApi;

import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.cyvivo.hotel.data.bean.pay.HotelPriceCheckResult;
import com.cyvivo.hotel.data.bean.pay.PayMent;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import retrofit2.Response;

public class PaymentService extends ServiceHolder {
    private PaymentApi api;

    public PaymentService() {
        api = apiClient.create(PaymentApi.class);
    }

    public <T> void createPayment(String payload, String zId, ResultCallback<T> callback) {
        // The payload is sent unchanged as a JSON body with UTF-8 content type, so the caller must
        // pass already-serialized JSON.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),payload);
        Observable<Response<BaseResult<PayMent>>> call = api.createPayment(requestBody,zId);
        apiClient.execute(call, callback);
    }

    public <T> void checkHotelPrice(String hotId, String roomId, String hotSingId, String jobId, String price, ResultCallback<T> callback){
        // Every field, including the price, is passed as a string, so any formatting is up to the
        // caller.
        Observable<Response<BaseResult<HotelPriceCheckResult>>> call = api.checkHotelPrice(hotId,roomId,hotSingId,jobId,price);
        apiClient.execute(call, callback);
    }

    public <T> void getHotelPrice(String zId, ResultCallback<T> callback){
        apiClient.execute(api.getHotelPrice(zId), callback);
    }
}
