/*
 * Saves the user profile through ProfileApi, uploading the ID photo first when asked. With
 * needUpload set, the value returned by the upload replaces idPhoto in the profile request. A
 * failed upload ends the save with its message, and the profile is not sent. The saving message
 * stays up across both steps until a callback hides it.
 */
package app.account;

import com.cyvivo.hotel.R;

import account.ProfileApi;
import app.api.callback.LifecycleResultCallback;
import app.base.BasePresenter;
import app.base.view.DataView;
import app.photo.PhotoUploader;
import app.photo.Uploader;

public class UserInfoPresenter extends BasePresenter implements UserInfoView {
    /**
     * Shared PhotoUploader from getInstance, used only for the ID photo upload.
     */
    private PhotoUploader accountManager;
    private ProfileApi userApi;

    public UserInfoPresenter(DataView view) {
        super(view);
        accountManager = PhotoUploader.getInstance();
        userApi = new ProfileApi();
    }

    @Override
    public void saveUserInfo(final String realName, final String idNumber, final String idPhoto,
                             final String phone, boolean needUpload,
                             final String masterCarTypeName, final String relation, final String carTypeName) {
        showMessageRes(R.string.saving_user_info);
        if (needUpload) {
            accountManager.uploadProfilePhoto(idPhoto, new Uploader.UploadCallback<String>() {
                @Override
                public void onResult(boolean success, String message, String data) {
                    if (success) {
                        // data is the value the upload returned, and it is sent in place of the
                        // local idPhoto.
                        uploadUserInfo(realName, idNumber, data, phone, masterCarTypeName, relation, carTypeName);
                    } else {
                        hideLoadingAndShowError(message);
                    }
                }
            });
        } else {
            uploadUserInfo(realName, idNumber, idPhoto, phone, masterCarTypeName, relation, carTypeName);
        }
    }

    private void uploadUserInfo(String realName, String idNumber, final String idPhoto, String phone,
                                String masterCarTypeName, String relation, String carTypeName) {
        userApi.updateProfile(realName, idNumber, idPhoto, phone,
                masterCarTypeName, relation, carTypeName, new LifecycleResultCallback<Object>(view) {
                    @Override
                    public void onSuccess(Object data) {
                        hideLoading();
                        // On success the view gets the photo value that was sent, so after an
                        // upload it receives the uploaded value rather than the local one.
                        view.showData(idPhoto);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        hideLoadingAndShowError(errorMsg);
                    }
                });
    }
}
