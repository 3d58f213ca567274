/*
 * Launched only through start(), which uses startActivityForResult, so the caller receives the
 * result in onActivityResult under REQUEST_CODE. readIntentExtras() fills the field, and
 * onViewClicked() sends its text back with RESULT_OK.
 */
package com.cyvivo.hotel.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import butterknife.BindView;

import com.cyvivo.hotel.R;
import com.cyvivo.library.base.module.BaseTitleActivity;

/**
 * 修改个性签名: the text comes in and, on OK, goes back to the caller under "key_nickname".
 */
public class NickNameUpdateActivity extends BaseTitleActivity {

  /**
   * PersonalInfoActivity reads the result under this request code.
   */
  public static final int REQUEST_CODE = 100;

  private static final String KEY_NICKNAME = "key_nickname";

  @BindView(R.id.et_dynamic_content)
  EditText etDynamicContent;

  public static void start(Activity activity, String text) {
    Intent starter = new Intent(activity, NickNameUpdateActivity.class);
    starter.putExtra(KEY_NICKNAME, text);
    activity.startActivityForResult(starter, REQUEST_CODE);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_nick_name_update;
  }

  @Override protected void initData() {
    setTitleWithBackRes(R.string.mine_signature);
  }

  @Override protected void readIntentExtras() {
    String text = getIntent().getStringExtra(KEY_NICKNAME);
    if (text != null) {
      etDynamicContent.setText(text);
      // Puts the cursor at the end of the prefilled text; a missing extra leaves the field empty.
      etDynamicContent.setSelection(text.length());
    }
  }

  protected void onViewClicked() {
    Intent data = new Intent();
    data.putExtra(KEY_NICKNAME, etDynamicContent.getText().toString());
    // The result is set only here, before finish(); leaving by the back key returns without it.
    setResult(RESULT_OK, data);
    hideKeyboard();
    finish();
  }
}
