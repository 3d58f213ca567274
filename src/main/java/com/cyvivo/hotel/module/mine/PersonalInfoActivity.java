/*
 * Shows the signed-in user's profile from the session cache and lets the user edit the avatar,
 * sex, birthday, region and signature, with the nickname typed in place. Edits go straight into
 * the cached LoginResponse's UserInfo. The save action sends them through a UserInfoPresenter, and
 * when the presenter reports back through showData, the activity stores the avatar URL and
 * signature, writes the whole response back to PrefsCache, returns RESULT_SAVED and finishes. A
 * new avatar passes from the camera or gallery into an external crop activity, which writes a
 * 200x200 image to a fresh file whose URI is kept in cameraUri.
 */
package com.cyvivo.hotel.module.mine;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import app.account.UserInfoPresenter;
import app.account.UserInfoView;
import app.base.view.DataView;
import app.cache.BirthdayPicker;
import app.cache.PrefsCache;
import app.cache.RegionPicker;
import com.cyvivo.hotel.util.ImageLoader;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.login.LoginResponse;
import com.cyvivo.hotel.util.CommonUtils;
import com.cyvivo.hotel.util.DateUtils2;
import com.cyvivo.hotel.util.PermissionUtils;
import com.cyvivo.hotel.util.StringUtils;
import com.cyvivo.hotel.util.ToastUtils;
import com.cyvivo.hotel.widget.CustomDialog;
import com.cyvivo.library.base.module.BaseTitleActivity;
import com.cyvivo.library.widget.EditItemView;

import transform.AvatarTransformation;
import photopicker.PhotoPicker;
import media.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

/**
 * 说明用户的基本个人信息，编辑操作
 */

public class PersonalInfoActivity extends BaseTitleActivity
    implements DataView, PhotoPicker.ImagePickerResultListener, PhotoPicker.PhotoPickListener {

  /**
   * This is a result code, not a request code, so sharing the 1000 range with REQUEST_CAMERA and
   * REQUEST_CROP causes no clash.
   */
  public static final int RESULT_SAVED = 1001;

  /**
   * These fields are filled by PersonalInfoActivity_ViewBinding and set back to null on unbind, so
   * they are usable only while the layout is bound.
   */
  @BindView(R.id.rl_headphoto)
  View mHeadPhotoView;

  @BindView(R.id.iv_headPhoto)
  ImageView mIvHeadPhoto;

  @BindView(R.id.eiv_nickname)
  EditItemView mEivNickName;

  @BindView(R.id.eiv_sex)
  EditItemView mEivSex;

  @BindView(R.id.eiv_birthday)
  EditItemView mEivBirthday;

  @BindView(R.id.eiv_city)
  EditItemView mEivCity;


  @BindView(R.id.eiv_signature)
  EditItemView mEivSignature;

  /**
   * Birthday display pattern: the year, then a zero-padded month and day, e.g. 2000, 3, 7 gives
   * 2000/03/07.
   */
  private static final String DATE_FORMAT = "%d/%02d/%02d";
  /**
   * 头像选择的dialog
   */
  private CustomDialog picDialog;
  /**
   * 性别选择的dialog
   */
  private CustomDialog sexDialog;
  /**
   * 日期选择器
   */
  private BirthdayPicker birthdayPicker;

  /**
   * A camera result with this code leads straight into startCrop.
   */
  private static final int REQUEST_CAMERA = 1000;

  /**
   * The crop activity started by startCrop reports back with this code.
   */
  private static final int REQUEST_CROP = 1002;

  /**
   * 会话缓存信息
   */
  private PrefsCache userSession;

  /**
   * userInfo is assigned from this object's nested UserInfo, so editing userInfo and then saving
   * loginResponse persists those edits.
   */
  private LoginResponse loginResponse;

  private LoginResponse.UserInfo userInfo;
  /**
   * 图片的path
   */
  private String imagePath;

  /**
   * 照片
   */
  private Uri cameraUri;

  /**
   * Output of the last completed crop, restored when a later crop is cancelled.
   */
  private Uri croppedUri;

  /**
   * Created at the end of readIntentExtras; saveProfile calls it, so saving depends on that setup
   * having run.
   */
  private UserInfoView profileUpdater;

  /**
   * 头像使用的dialog的点击事件监听
   */
  private View.OnClickListener picDialogListener = new View.OnClickListener() {
    @Override public void onClick(final View view) {

      // hide keeps the dialog object, so showPicDialog can show it again later.
      if (picDialog.isShowing()) {
        picDialog.hide();
      }
      // When storage permissions are missing, the listener asks for them and, on grant, calls
      // itself again with the same view, so the chosen source opens without a second tap; a denial
      // only shows a toast.
      if (!PermissionUtils.hasPermissions(PersonalInfoActivity.this,
          Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        PermissionUtils.requestPermissions(PersonalInfoActivity.this,
            new PermissionUtils.PermissionListener() {
              @Override public void onGranted(List<String> granted) {
                picDialogListener.onClick(view);
              }

              @Override public void onDenied(List<String> denied) {
                ToastUtils.showToast(PersonalInfoActivity.this, "已拒绝");
              }
            }, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return;
      }
      switch (view.getId()) {
        // The capture returns through onActivityResult with REQUEST_CAMERA; an IOException from
        // opening the camera is reported with a toast.
        case R.id.tv_from_camera:
          try {
            PhotoPicker.getInstance().openCamera(PersonalInfoActivity.this, REQUEST_CAMERA);
          } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showToast(PersonalInfoActivity.this, "打开相机失败");
          }
          break;
        case R.id.tv_from_photo:
          // Gallery picking is capped at one image, and the result arrives in onImagesPicked
          // rather than in onActivityResult.
          PhotoPicker.getInstance().setMaxCount(1);
          PhotoPicker.getInstance().openGallery(PersonalInfoActivity.this, false, PersonalInfoActivity.this);
          break;
        default:
          break;
      }
    }
  };

  /**
   * The presenter calls this after a save; the data is taken as the avatar URL, and a non-String
   * value fails the cast.
   */
  @Override public void showData(Object data) {
    applyAvatar((String) data);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_personal_info;
  }

  @Override protected void initData() {
    // Puts a save action in the title bar; the profile is sent only when it is tapped.
    setTitleWithBackRes(R.string.personal_info);
    setRightTextAction(getString(R.string.save), new View.OnClickListener() {
      @Override public void onClick(View view) {
        saveProfile();
      }
    });
  }

  /**
   * Collects the edited fields and hands them to the presenter; an empty nickname stops here with
   * a toast and nothing is sent.
   */
  private void saveProfile() {
    String nickName = mEivNickName.getMiddleText();

    if (TextUtils.isEmpty(nickName)) {
      showToast(getString(R.string.nickname_not_null));
      return;
    }

    // Writing the nickname into the cached UserInfo now lets applyAvatar persist it later.
    userInfo.setNickname(nickName);

    String avatar;
    boolean customAvatar;
    // cameraUri is non-null only after a crop completes, so non-null means a new local image: its
    // file path is sent with customAvatar true instead of the stored avatar.
    if (cameraUri == null) {
      avatar = userInfo.avatar;
      customAvatar = false;
    } else {
      avatar = cameraUri.getPath();
      customAvatar = true;
    }

    String signature = mEivSignature.getMiddleText();

    // sex goes as text, e.g. 2 becomes "2"; birthday, province and city are whatever the pickers
    // last stored in userInfo.
    profileUpdater.saveUserInfo(nickName, userInfo.sex + "", avatar, userInfo.birthday,
        customAvatar, userInfo.province, userInfo.city, signature);
  }

  /**
   * Loads the profile from PrefsCache rather than from the intent, fills every row, and creates
   * the presenter last.
   */
  @Override protected void readIntentExtras() {
    userSession = PrefsCache.getInstance(this);
    loginResponse = userSession.getLoginResponse();
    userInfo = loginResponse.userInfo;

    loadAvatar(userInfo.avatar, false);

    mEivNickName.setMiddleText(userInfo.getNickname());
    mEivNickName.getMiddleView().setMaxLines(15);
    // Places the cursor after the existing nickname.
    mEivNickName.getMiddleView().setSelection(userInfo.getNickname().length());
    mEivSex.setMiddleText(StringUtils.getGenderText(userInfo.sex));
    if (!TextUtils.isEmpty(userInfo.birthday)) {
      mEivBirthday.setMiddleText(StringUtils.formatDateString(userInfo.birthday));
    }

    // Province and city are normalised the same way: null, or the text "null" in any letter case,
    // becomes empty. For example, province "Null" and city "B" display as " B", with a leading
    // space.
    String province = "";
    if (!TextUtils.isEmpty(userInfo.province) && "null".equals(userInfo.province.toLowerCase())) {
      province = "";
    } else {
      if (userInfo.province == null) {
        province = "";
      } else {
        province = userInfo.province;
      }
    }
    String city = "";
    if (!TextUtils.isEmpty(userInfo.city) && "null".equals(userInfo.city.toLowerCase())) {
      city = "";
    } else {
      if (userInfo.city == null) {
        city = "";
      } else {
        city = userInfo.city;
      }
    }

    String cityName = String.format("%s %s", province, city);
    mEivCity.setMiddleText(cityName);
    mEivSignature.setMiddleText(userInfo.introduction);

    profileUpdater = new UserInfoPresenter(this);
  }

  /**
   * Shows the avatar through AvatarTransformation, with the default head-photo image as fallback;
   * skipCache is passed through to ImageLoader, and only the crop result sets it true.
   */
  private void loadAvatar(String url, boolean skipCache) {
    AvatarTransformation transformation = new AvatarTransformation();
    ImageLoader.loadUrl(this, url, skipCache, R.mipmap.ic_headphoto_default, mIvHeadPhoto,
        transformation);
  }

  /**
   * One handler covers the clickable rows; the nickname row has no entry because it is edited in
   * place.
   */
  @OnClick({
      R.id.rl_headphoto, R.id.eiv_birthday, R.id.eiv_city, R.id.eiv_sex,
      R.id.eiv_signature
  }) protected void onViewClick(View v) {
    switch (v.getId()) {
      case R.id.rl_headphoto:
        showPicDialog();
        break;
      case R.id.eiv_birthday:
        showBirthdayPicker();
        break;
      case R.id.eiv_city:
        // A new RegionPicker is made on each tap, and its confirm listener stores the raw province
        // and city texts in userInfo without the null-text cleanup used when loading.
        final RegionPicker regionPicker = new RegionPicker(this);
        regionPicker.show(new View.OnClickListener() {
          @Override public void onClick(View v) {
            userInfo.province = regionPicker.getProvinceText();
            userInfo.city = regionPicker.getCityText();
            mEivCity.setMiddleText(String.format("%s %s", userInfo.province, userInfo.city));
          }
        });
        break;
      case R.id.eiv_sex:
        showSexDialog();
        break;
      case R.id.eiv_signature:
        // The signature is edited in NickNameUpdateActivity; onActivityResult writes a
        // request-code-100 result's key_nickname text into this row.
        NickNameUpdateActivity.start(this, mEivSignature.getMiddleText());
        break;
      default:
        break;
    }
  }

  /**
   * 显示选择头像的dialog
   */
  private void showPicDialog() {
    // The dialog is built once and reused; all three buttons share picDialogListener, which tells
    // them apart by id.
    if (picDialog == null) {
      View dialogView =
          getLayoutInflater().inflate(R.layout.layout_pic_select, null);
      dialogView.findViewById(R.id.tv_from_camera).setOnClickListener(picDialogListener);
      dialogView.findViewById(R.id.tv_from_photo).setOnClickListener(picDialogListener);
      dialogView.findViewById(R.id.tv_cancel).setOnClickListener(picDialogListener);
      picDialog =
          new CustomDialog.CustomDialogBuilder(PersonalInfoActivity.this).setContentView(
              dialogView).build();
    }
    picDialog.show();
  }

  /**
   * 显示选择日期的dialog
   */
  private void showBirthdayPicker() {
    // The picker is created once and kept, and each show installs a fresh confirm listener.
    if (birthdayPicker == null) {
      birthdayPicker = new BirthdayPicker(this);
    }

    birthdayPicker.show(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // The picker month is shown as is but reduced by one for Calendar, whose months start at
        // 0: year 2000, month 3, day 7 displays 2000/03/07 and sets Calendar month 2. The stored
        // birthday is that date re-formatted with "-" separators.
        int year = birthdayPicker.getYear();
        int month = birthdayPicker.getMonth();
        int date = birthdayPicker.getDay();
        String text = String.format(DATE_FORMAT, year, month, date);
        mEivBirthday.setMiddleText(text);

        Calendar birthdayDate = Calendar.getInstance();
        birthdayDate.set(year, month - 1, date);

        userInfo.birthday = DateUtils2.formatMillis(birthdayDate.getTimeInMillis(), "-");

        birthdayPicker.dismissIfShowing();
      }
    });
  }

  /**
   * Updates both the cached UserInfo and the row text, so the choice is sent on the next save.
   */
  private void setSex(int sex) {
    userInfo.sex = sex;
    mEivSex.setMiddleText(StringUtils.getGenderText(sex));
  }

  /**
   * 显示选择性别的dialog
   */
  private void showSexDialog() {
    // 给对话框设置监听事件

    if (sexDialog == null) {
      View dialogView =
          getLayoutInflater().inflate(R.layout.layout_sex_select, null);
      dialogView.findViewById(R.id.tv_man).setOnClickListener(sexDialogListener);
      dialogView.findViewById(R.id.tv_nv).setOnClickListener(sexDialogListener);
      dialogView.findViewById(R.id.tv_servrecy).setOnClickListener(sexDialogListener);
      dialogView.findViewById(R.id.tv_cancel).setOnClickListener(sexDialogListener);
      sexDialog =
          new CustomDialog.CustomDialogBuilder(PersonalInfoActivity.this).setContentView(
              dialogView).build();
    }
    sexDialog.show();
  }

  /**
   * 性别设置的dialog的点击事件监听
   */
  private View.OnClickListener sexDialogListener = new View.OnClickListener() {
    // The codes are 1 for tv_man, 2 for tv_nv and 0 for tv_servrecy; cancel leaves sex unchanged,
    // and the dialog is hidden in every case.
    @Override public void onClick(View view) {
      switch (view.getId()) {
        case R.id.tv_man:
          setSex(1);
          break;
        case R.id.tv_nv:
          setSex(2);
          break;
        case R.id.tv_servrecy:
          setSex(0);
          break;
        default:
          break;
      }

      if (sexDialog.isShowing()) {
        sexDialog.hide();
      }
    }
  };

  @Override public void onImagesPicked(List<LocalMedia> pickedImages) {
    // Only a pick of exactly one image goes on to cropping; null, empty or multi-image results are
    // ignored.
    if (pickedImages != null && pickedImages.size() == 1) {
      this.imagePath = pickedImages.get(0).path;
      startCrop();
    }
  }

  /**
   * Last step of a save: the whole LoginResponse is written back to PrefsCache, including the
   * earlier nickname, sex, birthday and region edits, before RESULT_SAVED is returned and the
   * screen closes.
   */
  public void applyAvatar(String url) {
    userInfo.avatar = url;
    userInfo.introduction = mEivSignature.getMiddleText();
    userSession.setLoginResponse(loginResponse);
    setResult(RESULT_SAVED);
    finish();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Removes this activity as the shared PhotoPicker's pick listener; the cast gives null the
    // PhotoPickListener type.
    PhotoPicker.getInstance().setPhotoPickListener((PhotoPicker.PhotoPickListener) null);
    // The click listeners only hide these dialogs, so they are dismissed here.
    if (picDialog != null) {
      picDialog.dismiss();
    }
    if (sexDialog != null) {
      sexDialog.dismiss();
    }
    if (birthdayPicker != null) {
      birthdayPicker.dismiss();
    }
  }

  @Override public void onBitmapReady(Bitmap bitmap, float ratio) {

  }

  /**
   * 创建裁剪的intent
   */
  private Intent buildCropIntent(Uri fromFileUri) {
    Intent cropIntent = new Intent("com.android.camera.action.CROP");

    // The grant flags let the crop app read a FileProvider content URI and write its output.
    cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    // The previous output URI is saved before a new file is created, so a cancelled crop can
    // restore it in onActivityResult; each crop writes to a new file.
    croppedUri = cameraUri;
    cameraUri = Uri.fromFile(CommonUtils.createImageFile(this));
    Log.d(className, "mCameraUri: " + cameraUri);
    cropIntent.putExtra("crop", true);

    cropIntent.putExtra("aspectX", 1);
    cropIntent.putExtra("aspectY", 1);
    // Requests a square 200x200 result; with return-data false, the crop app writes to
    // EXTRA_OUTPUT instead of returning the bitmap in the intent.
    cropIntent.putExtra("outputX", 200);
    cropIntent.putExtra("outputY", 200);
    cropIntent.putExtra("scale", true);
    cropIntent.putExtra("return-data", false);

    if (fromFileUri != null) {
      cropIntent.setDataAndType(fromFileUri, "image/*");
    }
    if (cameraUri != null) {
      cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
    }

    cropIntent.putExtra("noFaceDetection", true);
    cropIntent.putExtra("outputFormat", "PNG");

    return cropIntent;
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed results are ignored for every request code; a cancelled crop restores
    // the previous crop output.
    if (resultCode != RESULT_OK) {
      if (requestCode == REQUEST_CROP) {
        cameraUri = croppedUri;
      }
      return;
    }

    // A camera result is cropped from the path PhotoPicker recorded for the capture.
    if (requestCode == REQUEST_CAMERA) {
      this.imagePath = PhotoPicker.getInstance().getCameraImagePath();
      startCrop();
    } else if (requestCode == 100) {
      String nickName = data.getStringExtra("key_nickname");
      mEivSignature.setMiddleText(nickName);
    } else if (requestCode == REQUEST_CROP) {
      // A completed crop is shown from its new file at once, bypassing the cache; it is uploaded
      // only on the next save.
      if (cameraUri != null) {
        loadAvatar(cameraUri.getPath(), true);
      }
    }
  }

  /**
   * 开始裁剪
   */
  private void startCrop() {
    // Nothing happens if the picked or captured file is missing. From API 24, a content URI under
    // the fileProvider authority replaces the file URI, because file URIs may not be shared with
    // other apps there.
    if (new File(imagePath).exists()) {
      Uri uri;
      if (Build.VERSION.SDK_INT >= 24) {
        uri = FileProvider.getUriForFile(this, "com.cyvivo.hotel.fileProvider", new File(imagePath));
      } else {
        uri = Uri.fromFile(new File(imagePath));
      }
      startActivityForResult(buildCropIntent(uri), REQUEST_CROP);
    }
  }
}
