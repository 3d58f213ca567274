/*
 * Declares Retrofit endpoints for the carSexSpot and interestCircle server paths, each sent as a
 * form-encoded POST whose @Field values become the request body. Every method returns an RxJava
 * Observable of the whole Retrofit Response around a BaseResult, so callers can check the HTTP
 * status before reading the payload. Most payloads are typed as String. The exceptions are
 * reportCarSexSpotReplyType (CarSexInfo), getMyTrends (a List of MyTrend) and getMyTrendDetail
 * (TrendDetail). Paged calls take pageNumber and pageSize, and the int values are sent as their
 * decimal text.
 */
package app.api2;

import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.cyvivo.hotel.data.bean.talrolin.CarSexInfo;
import com.cyvivo.hotel.data.bean.talrolin.TrendDetail;
import com.cyvivo.hotel.data.bean.mine.MyTrend;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.POST;

import retrofit2.Response;

public interface CarSexSpotApi {

    /**
     * 车震点详情
     */
    @FormUrlEncoded
    @POST("carSexSpot/getCarSexSpotDetail")
    Observable<Response<BaseResult<String>>> getCarSexSpotDetail(@Field("userId") String userId, @Field("id") String carSexId);

    /**
     * 给车震点点赞
     */
    @FormUrlEncoded
    @POST("carSexSpot/addGiveTheThumbsUpForCarSexSpot")
    Observable<Response<BaseResult<String>>> likeCarSexSpot(@Field("userId") String userId);

    /**
     * 给车震点评论点赞
     */
    @FormUrlEncoded
    @POST("carSexSpot/addGiveTheThumbsUpForCarSexSpotComment")
    Observable<Response<BaseResult<String>>> likeCarSexSpotComment(@Field("userId") String userId);

    /**
     * 给车震点评论
     */
    @FormUrlEncoded
    @POST("carSexSpot/addCarSexSpotComment")
    Observable<Response<BaseResult<String>>> addCarSexSpotComment(@Field("userId") String userId);

    /**
     * 添加车震点信息
     */
    @FormUrlEncoded
    @POST("carSexSpot/addCarSexSpotInfo")
    Observable<Response<BaseResult<String>>> addCarSexSpot(@Field("userId") String userId);

    /**
     * 举报车震点
     */
    @FormUrlEncoded
    @POST("carSexSpot/addReportCarSexSpot")
    Observable<Response<BaseResult<String>>> reportCarSexSpot(@Field("userId") String userId);

    /**
     * 举报车震点评论回复类型
     */
    @FormUrlEncoded
    @POST("carSexSpot/addReportCarSexSpotReplyType")
    Observable<Response<BaseResult<CarSexInfo>>> reportCarSexSpotReplyType(@Field("userId") String userId);

    /**
     * 举报车震点评论
     */
    @FormUrlEncoded
    @POST("carSexSpot/addReportCarSexSpotReply")
    Observable<Response<BaseResult<String>>> reportCarSexSpotReply(@Field("userId") String userId);

    /**
     * 购买过的车震点评论
     */
    @FormUrlEncoded
    @POST("carSexSpot/getCarSexSpotCommentMyBuy")
    Observable<Response<BaseResult<String>>> getCarSexSpotCommentsBought(@Field("userId") String userId, @Field("pageNumber") int page,@Field("pageSize") int pageSize);

    /**
     * 我购买过的车震点
     */
    @FormUrlEncoded
    @POST("carSexSpot/getCarSexSpotMyBuy")
    Observable<Response<BaseResult<String>>> getCarSexSpotsBought(@Field("userId") String userId, @Field("pageNumber") int page,@Field("pageSize") int pageSize);

    /**
     * 我发布的车震点
     */
    @FormUrlEncoded
    @POST("carSexSpot/getCarSexSpotMyPublish")
    Observable<Response<BaseResult<String>>> getCarSexSpotsPublished(@Field("userId") String userId, @Field("pageNumber") int page,@Field("pageSize") int pageSize);

    /**
     * 举报类型
     */
    @FormUrlEncoded
    @POST("carSexSpot/addReportCarSexSpotType")
    Observable<Response<BaseResult<String>>> reportCarSexSpotType(@Field("userId") String userId);





    /**
     * 删除我的动态
     */
    @FormUrlEncoded
    @POST("interestCircle/deleteMyTread")
    Observable<Response<BaseResult<String>>> deleteMyTrend(@Field("userId") String userId, @Field("trendId") int id);

    /**
     * 获取我的动态列表
     */
    @FormUrlEncoded
    @POST("interestCircle/getMyTrendInfo")
    Observable<Response<BaseResult<List<MyTrend>>>> getMyTrends(@Field("userId") String userId, @Field("pageNumber") int page, @Field("pageSize") int pageSize);

    /**
     * 添加动态
     */
    @FormUrlEncoded
    @POST("interestCircle/addMyTrendInfo")
    Observable<Response<BaseResult<String>>> addMyTrend(@Field("userId") String userId, @Field("content") String content, @Field("imageUrls") String pictures);

    /**
     * 动态详情
     */
    @FormUrlEncoded
    @POST("interestCircle/getMyTrendDetail")
    Observable<Response<BaseResult<TrendDetail>>> getMyTrendDetail(@Field("userId") String userId, @Field("id") int trendId);
}
