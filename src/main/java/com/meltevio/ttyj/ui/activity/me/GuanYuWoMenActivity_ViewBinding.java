/*
 * Finds the five views of GuanYuWoMenActivity by id, casts each one to its field type, and assigns
 * it. unbind sets the fields back to null and can run only once.
 */
package com.meltevio.ttyj.ui.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevio.ttyj.R;

public class GuanYuWoMenActivity_ViewBinding implements Unbinder {
  private GuanYuWoMenActivity target;

  /**
   * The one-argument form searches from the decor view, so the content view must be set first.
   */
  public GuanYuWoMenActivity_ViewBinding(GuanYuWoMenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuanYuWoMenActivity_ViewBinding(GuanYuWoMenActivity target, View source) {
    this.target = target;

    target.backBt = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backBt'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.banbenTv = Utils.findRequiredViewAsType(source, R.id.banben, "field 'banbenTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.guanyu_name, "field 'nameTv'", TextView.class);
    target.gongsiTv = Utils.findRequiredViewAsType(source, R.id.guanyu_gongsi, "field 'gongsiTv'", TextView.class);
  }

  @Override
  public void unbind() {
    GuanYuWoMenActivity target = this.target;
    // target is cleared before the fields are, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBt = null;
    target.titleTv = null;
    target.banbenTv = null;
    target.nameTv = null;
    target.gongsiTv = null;
  }
}
