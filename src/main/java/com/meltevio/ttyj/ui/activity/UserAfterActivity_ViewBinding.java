/*
 * Connects UserAfterActivity's four view fields to their layout ids, with the one-argument
 * constructor searching the window's decor view. unbind nulls the target first and then the
 * fields, so a repeated call throws IllegalStateException.
 */
package com.meltevio.ttyj.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevio.ttyj.R;

public class UserAfterActivity_ViewBinding implements Unbinder {
  private UserAfterActivity target;

  public UserAfterActivity_ViewBinding(UserAfterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserAfterActivity_ViewBinding(UserAfterActivity target, View source) {
    this.target = target;

    target.backBt = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backBt'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.titleSave = Utils.findRequiredViewAsType(source, R.id.save, "field 'titleSave'", TextView.class);
    target.bianjiEt = Utils.findRequiredViewAsType(source, R.id.user_bianji_et, "field 'bianjiEt'", EditText.class);
  }

  @Override
  public void unbind() {
    UserAfterActivity target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBt = null;
    target.title = null;
    target.titleSave = null;
    target.bianjiEt = null;
  }
}
