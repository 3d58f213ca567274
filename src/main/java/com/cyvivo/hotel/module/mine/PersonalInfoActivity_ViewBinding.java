/*
 * Connects PersonalInfoActivity's layout to its fields: each required view is found by id in a
 * root view and assigned to the matching field. The head-photo row and the sex, birthday, region
 * and signature rows also get debounced click listeners that forward the clicked view to
 * onViewClick. These clickable views are kept here, so unbind can remove their listeners after
 * clearing the activity's fields.
 */
package com.cyvivo.hotel.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;
import com.cyvivo.library.widget.EditItemView;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  private View headPhotoView;

  private View sexView;

  private View birthdayView;

  private View cityView;

  private View signatureView;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Searching from the decor view lets the lookups reach the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // The head-photo row is stored as a plain View, so it needs no cast; the other clickable rows
    // are cast to EditItemView after lookup.
    view = Utils.findRequiredView(source, R.id.rl_headphoto, "field 'mHeadPhotoView' and method 'onViewClick'");
    target.mHeadPhotoView = view;
    headPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The photo image and the nickname row are fields only and get no click listener.
    target.mIvHeadPhoto = Utils.findRequiredViewAsType(source, R.id.iv_headPhoto, "field 'mIvHeadPhoto'", ImageView.class);
    target.mEivNickName = Utils.findRequiredViewAsType(source, R.id.eiv_nickname, "field 'mEivNickName'", EditItemView.class);
    view = Utils.findRequiredView(source, R.id.eiv_sex, "field 'mEivSex' and method 'onViewClick'");
    target.mEivSex = Utils.castView(view, R.id.eiv_sex, "field 'mEivSex'", EditItemView.class);
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.eiv_birthday, "field 'mEivBirthday' and method 'onViewClick'");
    target.mEivBirthday = Utils.castView(view, R.id.eiv_birthday, "field 'mEivBirthday'", EditItemView.class);
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.eiv_city, "field 'mEivCity' and method 'onViewClick'");
    target.mEivCity = Utils.castView(view, R.id.eiv_city, "field 'mEivCity'", EditItemView.class);
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.eiv_signature, "field 'mEivSignature' and method 'onViewClick'");
    target.mEivSignature = Utils.castView(view, R.id.eiv_signature, "field 'mEivSignature'", EditItemView.class);
    signatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared first, so a second unbind fails at the check above instead of clearing
    // twice.
    this.target = null;

    target.mHeadPhotoView = null;
    target.mIvHeadPhoto = null;
    target.mEivNickName = null;
    target.mEivSex = null;
    target.mEivBirthday = null;
    target.mEivCity = null;
    target.mEivSignature = null;

    // Removing the listeners drops the references to the activity that the click callbacks hold.
    headPhotoView.setOnClickListener(null);
    headPhotoView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    cityView.setOnClickListener(null);
    cityView = null;
    signatureView.setOnClickListener(null);
    signatureView = null;
  }
}
