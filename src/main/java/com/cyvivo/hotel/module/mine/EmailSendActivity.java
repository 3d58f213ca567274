/*
 * Lets the user write a subject and body for an email to an address passed in through start, then
 * hands them to a mail app. start puts the address in the intent, readIntentExtras shows it in
 * tvEmailAddress, and sendEmail reads it back from that view when the send action is tapped. When
 * no app takes the mailto intent, showCopyFallbackDialog copies the address to the clipboard and
 * closes the screen once the dialog is confirmed.
 */
package com.cyvivo.hotel.module.mine;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvivo.hotel.R;
import com.cyvivo.library.base.module.BaseTitleActivity;

public class EmailSendActivity extends BaseTitleActivity {

  @BindView(R.id.tv_email_address)
  TextView tvEmailAddress;
  @BindView(R.id.edt_email_theme)
  EditText edtEmailTheme;
  @BindView(R.id.edt_content)
  EditText edtContent;

  private static final String KEY_EMAIL_ADDRESS = "key_email_address";

  /**
   * Any Context can open the screen; the address travels under KEY_EMAIL_ADDRESS and is read back
   * in readIntentExtras.
   */
  public static void start(Context context,String email){
    Intent starter = new Intent(context,EmailSendActivity.class);
    starter.putExtra(KEY_EMAIL_ADDRESS,email);
    context.startActivity(starter);
  }

  @Override
  protected void initData() {
    setTitleWithBack("邮件");
    setTitleBackground(-1);
    leftIcon.setImageResource(R.mipmap.ic_black_finish);
    titleText.setTextColor(Color.BLACK);
    rightText.setTextColor(getResources().getColor(R.color.colorPrimary));
    // TextView.setTextSize with a plain number uses sp, so this is 13sp.
    rightText.setTextSize(13);
    setRightTextAction("发送",new View.OnClickListener(){

      @Override
      public void onClick(View v) {
        EmailSendActivity.this.sendEmail();
      }
    });
  }

  /**
   * Checks the subject first and then the body; the first empty one gets a toast and focus, and
   * nothing is sent. Only length zero counts as empty, so a field of spaces passes.
   */
  private void sendEmail(){
    String subject = edtEmailTheme.getText().toString();
    if(TextUtils.isEmpty(subject)){
      showToast("请输入邮件主题");
      edtEmailTheme.requestFocus();
      return;
    }

    String text = edtContent.getText().toString();
    if(TextUtils.isEmpty(text)){
      showToast("请输入邮件内容");
      edtContent.requestFocus();
      return;
    }

    try {
      // The shown address text is used as the intent's data URI, with a mailto scheme added when
      // missing. If no app can handle the intent, startActivity throws and the address is copied instead.
      Intent data=new Intent(Intent.ACTION_SENDTO);
      String address = tvEmailAddress.getText().toString();
      data.setData(Uri.parse(address.regionMatches(true, 0, "mailto:", 0, 7) ? address : "mailto:" + address));
      data.putExtra(Intent.EXTRA_SUBJECT, subject);
      data.putExtra(Intent.EXTRA_TEXT, text);
      startActivity(data);
    }catch (Exception e){
      e.printStackTrace();
      showCopyFallbackDialog();
    }

  }


  /**
   * Puts the address on the clipboard as plain text labelled email. Only the dialog's positive
   * button finishes the activity; closing the dialog another way leaves the screen open.
   */
  private void showCopyFallbackDialog(){
    ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    ClipData mClipData = ClipData.newPlainText("email", tvEmailAddress.getText().toString());
    mClipboardManager.setPrimaryClip(mClipData);

    new AlertDialog.Builder(this).setTitle("提示")
            .setMessage("您的手机不支持邮箱发送,请使用其他软件发送,邮箱地址已复制到剪切板")
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                EmailSendActivity.this.finish();
              }
            })
            .create().show();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_email_send;
  }

  /**
   * Fills the address view that both sendEmail and the clipboard fallback read; a missing extra
   * leaves it empty.
   */
  @Override
  protected void readIntentExtras() {
    tvEmailAddress.setText(getIntent().getStringExtra(KEY_EMAIL_ADDRESS));
  }
}
