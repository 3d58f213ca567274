package api;

import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.cyvivo.hotel.data.bean.mine.Artical;

import if_.y_2;

import java.util.List;

import lj.c_2;
import lj.e_2;
import lj.o_2;

import retrofit2.Response;

/**
 * Article calls. Each yields the raw HTTP Response, so callers can read the status as well as the
 * BaseResult body.
 */
public interface ArticleApi {

    /**
     * Paged list of one user's articles. The paging base and the largest pageSize are not fixed
     * here.
     */
    @e_2
    @o_2(a = "article/getMyArticleInfo")
    y_2<Response<BaseResult<List<Artical>>>> getMyArticleInfo(@c_2(a = "userId") String userId,
                                                              @c_2(a = "pageNumber") int pageNumber,
                                                              @c_2(a = "pageSize") int pageSize);

    /**
     * 添加文章
     */
    @e_2
    @o_2(a = "article/addArticle")
    y_2<Response<BaseResult<Artical>>> addArticle(@c_2(a = "userId") String userId,
                                                 @c_2(a = "topicId") int topicId,
                                                 @c_2(a = "title") String title,
                                                 @c_2(a = "description") String description,
                                                 @c_2(a = "content") String content,
                                                 @c_2(a = "imageUrl") String imageUrl,
                                                 @c_2(a = "isAnonymous") String isAnonymous);

    /**
     * 删除文章
     */
    @e_2
    @o_2(a = "article/deleteMyArticle")
    y_2<Response<BaseResult<String>>> deleteMyArticle(@c_2(a = "userId") String userId,
                                                      @c_2(a = "articleId") String articleId);

    /**
     * Adds an article to the user's collection. The reverse call is
     * CollectionApi.deleteCollectionArticle.
     */
    @e_2
    @o_2(a = "article/addCollectionArticle")
    y_2<Response<BaseResult<String>>> addCollectionArticle(@c_2(a = "userId") String userId,
                                                           @c_2(a = "articleId") String articleId);
}
