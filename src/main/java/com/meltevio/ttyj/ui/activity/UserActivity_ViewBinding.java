/*
 * Connects UserActivity's twelve annotated view fields to their layout ids and clears them again.
 * Each lookup goes through findRequiredViewAsType, which is given the field name for its error
 * text. The one-argument constructor searches the window's decor view, so the activity's content
 * must be set before binding. unbind nulls the stored target before clearing the fields, so
 * calling it a second time throws IllegalStateException instead of touching the activity again.
 */
package com.meltevio.ttyj.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevio.ttyj.R;

public class UserActivity_ViewBinding implements Unbinder {
  private UserActivity target;

  public UserActivity_ViewBinding(UserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserActivity_ViewBinding(UserActivity target, View source) {
    this.target = target;

    target.backBt = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backBt'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.headRel = Utils.findRequiredViewAsType(source, R.id.user_head_rel, "field 'headRel'", RelativeLayout.class);
    target.nameRel = Utils.findRequiredViewAsType(source, R.id.user_name_rel, "field 'nameRel'", RelativeLayout.class);
    target.sexRel = Utils.findRequiredViewAsType(source, R.id.user_sex_rel, "field 'sexRel'", RelativeLayout.class);
    target.dizhiRel = Utils.findRequiredViewAsType(source, R.id.user_dizhi_rel, "field 'dizhiRel'", RelativeLayout.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.user_head_img, "field 'headImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'nameTv'", TextView.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.user_sex_tv, "field 'sexTv'", TextView.class);
    target.dizhiTv = Utils.findRequiredViewAsType(source, R.id.user_dizhi_tv, "field 'dizhiTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.user_mobile_tv, "field 'phoneTv'", TextView.class);
    target.idTv = Utils.findRequiredViewAsType(source, R.id.user_id_tv, "field 'idTv'", TextView.class);
  }

  @Override
  public void unbind() {
    UserActivity target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBt = null;
    target.title = null;
    target.headRel = null;
    target.nameRel = null;
    target.sexRel = null;
    target.dizhiRel = null;
    target.headImg = null;
    target.nameTv = null;
    target.sexTv = null;
    target.dizhiTv = null;
    target.phoneTv = null;
    target.idTv = null;
  }
}
