/*
 * Declares the article endpoints of the user's profile area as Retrofit calls: paged listing,
 * adding, deleting and collecting. Each method form-encodes its @Field arguments into a POST body
 * and returns a cold Observable, so the request goes out only when something subscribes.
 */
package api;

import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.cyvivo.hotel.data.bean.mine.Artical;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import retrofit2.Response;

public interface ArticleApi {

    /**
     * Page arguments are sent as decimal text, so pageNumber 2 and pageSize 10 become
     * pageNumber=2&pageSize=10 in the request body.
     */
    @FormUrlEncoded
    @POST("article/getMyArticleInfo")
    Observable<Response<BaseResult<List<Artical>>>> getMyArticleInfo(@Field("userId") String userId,
                                                              @Field("pageNumber") int pageNumber,
                                                              @Field("pageSize") int pageSize);

    /**
     * 添加文章
     */
    @FormUrlEncoded
    @POST("article/addArticle")
    Observable<Response<BaseResult<Artical>>> addArticle(@Field("userId") String userId,
                                                 @Field("topicId") int topicId,
                                                 @Field("title") String title,
                                                 @Field("description") String description,
                                                 @Field("content") String content,
                                                 @Field("imageUrl") String imageUrl,
                                                 @Field("isAnonymous") String isAnonymous);

    /**
     * 删除文章
     */
    @FormUrlEncoded
    @POST("article/deleteMyArticle")
    Observable<Response<BaseResult<String>>> deleteMyArticle(@Field("userId") String userId,
                                                      @Field("articleId") String articleId);

    /**
     * Takes the same userId and articleId pair as deleteMyArticle; removing a collected article
     * goes through CollectionApi.deleteCollectionArticle.
     */
    @FormUrlEncoded
    @POST("article/addCollectionArticle")
    Observable<Response<BaseResult<String>>> addCollectionArticle(@Field("userId") String userId,
                                                           @Field("articleId") String articleId);
}
