/*
 * Declares the profile save that UserInfoPresenter implements, with an optional photo upload
 * first.
 */
package app.account;

public interface UserInfoView {
    void saveUserInfo(String realName, String idNumber, String idPhoto,
                      String phone, boolean needUpload,
                      String masterCarTypeName, String relation, String carTypeName);
}
