/*
 * Binds the phone login fragment's phone field, password field and eye image to views found by id
 * under the source view, and nulls them again on unbind. Each lookup is required, so a missing id
 * or a view of the wrong type fails while this object is constructed.
 */
package com.meltevio.ttyj.ui.fragment.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevio.ttyj.R;

public class PhonLoginFragment_ViewBinding implements Unbinder {
  private PhonLoginFragment target;

  public PhonLoginFragment_ViewBinding(PhonLoginFragment target, View source) {
    this.target = target;

    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.login_phone_et, "field 'phoneEt'", EditText.class);
    target.mimaEt = Utils.findRequiredViewAsType(source, R.id.login_mima_et, "field 'mimaEt'", EditText.class);
    target.yanjingImg = Utils.findRequiredViewAsType(source, R.id.login_yanjing_bt, "field 'yanjingImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    PhonLoginFragment target = this.target;
    // The first unbind clears target, so a second call throws instead of touching a detached
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEt = null;
    target.mimaEt = null;
    target.yanjingImg = null;
  }
}
