package app.photo;

import com.cyvivo.hotel.data.bean.base.BaseResult;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.Response;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The picture store behind PhotoUploader: one file in, the address it is kept under out.
 */
public interface PictureApi {

    @Multipart
    @POST("file/uploadPicture")
    Observable<Response<BaseResult<String>>> uploadPicture(@Part MultipartBody.Part file);
}
