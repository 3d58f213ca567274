/*
 * Bottom-anchored dialog offering a phone number and an email address: callers set both texts, and
 * a tap on either reads the text back from its view to open the dialer or EmailSendActivity, while
 * cancel dismisses. initView inflates the layout and binds the fields in the constructor, so the
 * setters work before show.
 */
package com.cyvivo.hotel.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.module.mine.EmailSendActivity;
import com.cyvivo.hotel.util.ToastUtils;

import screen.ScreenUtils;

public class ContaceUsDialog extends CustomDialog {


    private View contentView;

    @BindView(R.id.tv_telephone)
    TextView tvTelephone;
    @BindView(R.id.tv_email)
    TextView tvEmail;

    private Unbinder mUnBinder;

    public ContaceUsDialog(@NonNull Context context) {
        super(context, R.style.style_my_dialog);
        initView();
    }


    
    private void initView() {
        contentView = getLayoutInflater().inflate(R.layout.layout_contace_us, null);
        setContentView(contentView);
        mUnBinder = ButterKnife.bind(this, contentView);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
    
    public void setEmail(String email){
    	tvEmail.setText(email);
    }
    
    public void setTelephone(String telephone){
    	tvTelephone.setText(telephone);
    }


    @OnClick({R.id.tv_telephone, R.id.tv_email, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_telephone:
            	// Both branches use the text currently shown, so setTelephone and setEmail decide
            	// what is dialed or emailed.
            	dialTelephone(getContext(), tvTelephone.getText().toString());
                break;
            case R.id.tv_email:
            	EmailSendActivity.start(getContext(), tvEmail.getText().toString());
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        getWindow().setGravity(Gravity.BOTTOM);
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = screenWidth;
        contentView.setLayoutParams(layoutParams);
    }

	/**
	 * ACTION_DIAL only opens the dialer with the number filled in and does not place the call;
	 * when no app handles it, a toast asks the user to dial by hand.
	 */
	public void dialTelephone(Context context,String telphoneNumber) {
		try {
			Intent intent = new Intent("android.intent.action.DIAL");
			intent.setData(Uri.parse("tel:" + telphoneNumber));
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastUtils
					.showToast(context, "无法跳转到拨打电话界面,请手动拨打该号码");
			e.printStackTrace();
		}
	}
	
	public void onDialFinished(Context context, String phone) {

	}
}
