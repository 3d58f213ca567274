package app.api2;

import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.cyvivo.hotel.data.bean.talrolin.CarSexInfo;
import com.cyvivo.hotel.data.bean.talrolin.TrendDetail;
import com.cyvivo.hotel.data.bean.mine.MyTrend;

import reactive.Call;

import java.util.List;

import http.FormUrlEncoded;
import http.Field2;
import http.POST;

import retrofit2.Response;

/**
 * Every call is a form-encoded POST. Its result is wrapped as Response<BaseResult<...>>, and the
 * payload type is the innermost argument. The last four methods post under interestCircle/ rather
 * than carSexSpot/, though they share this interface. Paged methods take pageNumber and pageSize
 * as plain ints, and the server receives them under those field names even where the Java
 * parameter is called page.
 */
public interface CarSexSpotApi {

    /**
     * 车震点详情
     */
    @FormUrlEncoded
    @POST("carSexSpot/getCarSexSpotDetail")
    Call<Response<BaseResult<String>>> getCarSexSpotDetail(@Field2("userId") String userId, @Field2("id") String carSexId);

    /**
     * 给车震点点赞
     */
    @FormUrlEncoded
    @POST("carSexSpot/addGiveTheThumbsUpForCarSexSpot")
    Call<Response<BaseResult<String>>> likeCarSexSpot(@Field2("userId") String userId);

    /**
     * 给车震点评论点赞
     */
    @FormUrlEncoded
    @POST("carSexSpot/addGiveTheThumbsUpForCarSexSpotComment")
    Call<Response<BaseResult<String>>> likeCarSexSpotComment(@Field2("userId") String userId);

    /**
     * 给车震点评论
     */
    @FormUrlEncoded
    @POST("carSexSpot/addCarSexSpotComment")
    Call<Response<BaseResult<String>>> addCarSexSpotComment(@Field2("userId") String userId);

    /**
     * 添加车震点信息
     */
    @FormUrlEncoded
    @POST("carSexSpot/addCarSexSpotInfo")
    Call<Response<BaseResult<String>>> addCarSexSpot(@Field2("userId") String userId);

    /**
     * 举报车震点
     */
    @FormUrlEncoded
    @POST("carSexSpot/addReportCarSexSpot")
    Call<Response<BaseResult<String>>> reportCarSexSpot(@Field2("userId") String userId);

    /**
     * 举报车震点评论回复类型
     */
    @FormUrlEncoded
    @POST("carSexSpot/addReportCarSexSpotReplyType")
    Call<Response<BaseResult<CarSexInfo>>> reportCarSexSpotReplyType(@Field2("userId") String userId);

    /**
     * 举报车震点评论
     */
    @FormUrlEncoded
    @POST("carSexSpot/addReportCarSexSpotReply")
    Call<Response<BaseResult<String>>> reportCarSexSpotReply(@Field2("userId") String userId);

    /**
     * 购买过的车震点评论
     */
    @FormUrlEncoded
    @POST("carSexSpot/getCarSexSpotCommentMyBuy")
    Call<Response<BaseResult<String>>> getCarSexSpotCommentsBought(@Field2("userId") String userId, @Field2("pageNumber") int page,@Field2("pageSize") int pageSize);

    /**
     * 我购买过的车震点
     */
    @FormUrlEncoded
    @POST("carSexSpot/getCarSexSpotMyBuy")
    Call<Response<BaseResult<String>>> getCarSexSpotsBought(@Field2("userId") String userId, @Field2("pageNumber") int page,@Field2("pageSize") int pageSize);

    /**
     * 我发布的车震点
     */
    @FormUrlEncoded
    @POST("carSexSpot/getCarSexSpotMyPublish")
    Call<Response<BaseResult<String>>> getCarSexSpotsPublished(@Field2("userId") String userId, @Field2("pageNumber") int page,@Field2("pageSize") int pageSize);






    /**
     * 删除我的动态
     */
    @FormUrlEncoded
    @POST("interestCircle/deleteMyTread")
    Call<Response<BaseResult<String>>> deleteMyTrend(@Field2("userId") String userId, @Field2("trendId") int id);

    /**
     * 获取我的动态列表
     */
    @FormUrlEncoded
    @POST("interestCircle/getMyTrendInfo")
    Call<Response<BaseResult<List<MyTrend>>>> getMyTrends(@Field2("userId") String userId, @Field2("pageNumber") int page, @Field2("pageSize") int pageSize);

    /**
     * 添加动态
     */
    @FormUrlEncoded
    @POST("interestCircle/addMyTrendInfo")
    Call<Response<BaseResult<String>>> addMyTrend(@Field2("userId") String userId, @Field2("content") String content, @Field2("imageUrls") String pictures);

    /**
     * 动态详情
     */
    @FormUrlEncoded
    @POST("interestCircle/getMyTrendDetail")
    Call<Response<BaseResult<TrendDetail>>> getMyTrendDetail(@Field2("userId") String userId, @Field2("id") int trendId);
}
