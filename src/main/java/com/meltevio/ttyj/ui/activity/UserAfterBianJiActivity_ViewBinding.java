/*
 * Binds the four view fields of UserAfterBianJiActivity by resource id and clears them again. The
 * one-argument constructor looks the views up in the activity's decor view, and unbind nulls the
 * fields and can succeed only once.
 */
package com.meltevio.ttyj.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevio.ttyj.R;

public class UserAfterBianJiActivity_ViewBinding implements Unbinder {
  private UserAfterBianJiActivity target;

  public UserAfterBianJiActivity_ViewBinding(UserAfterBianJiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserAfterBianJiActivity_ViewBinding(UserAfterBianJiActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is absent or its view is not of the named class,
    // and the quoted field name is used in that error.
    target.backBt = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backBt'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.titleSave = Utils.findRequiredViewAsType(source, R.id.save, "field 'titleSave'", TextView.class);
    target.bianjiEt = Utils.findRequiredViewAsType(source, R.id.user_bianji_et, "field 'bianjiEt'", EditText.class);
  }

  @Override
  public void unbind() {
    UserAfterBianJiActivity target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBt = null;
    target.title = null;
    target.titleSave = null;
    target.bianjiEt = null;
  }
}
