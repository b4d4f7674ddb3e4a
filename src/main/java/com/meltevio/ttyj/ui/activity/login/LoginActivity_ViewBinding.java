/*
 * Fills the ten @BindView fields of LoginActivity by looking up their ids in a source view, and
 * unbind nulls them all again. A second call to unbind throws.
 */
package com.meltevio.ttyj.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevio.ttyj.R;

/**
 * Provides unbinding from the view in {@link LoginActivity}
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks that the bindings are already
   * released.
   */
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Without an explicit source view, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has a
    // different type.
    target.loginBt = Utils.findRequiredViewAsType(source, R.id.login_bt, "field 'loginBt'", Button.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.wxLogin_bt = Utils.findRequiredViewAsType(source, R.id.login_weixin_bt, "field 'wxLogin_bt'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.login_vp, "field 'viewPager'", ViewPager.class);
    target.xieyiLin = Utils.findRequiredViewAsType(source, R.id.login_xieyi_lin, "field 'xieyiLin'", LinearLayout.class);
    target.xuanzhongImg = Utils.findRequiredViewAsType(source, R.id.xuanzhong_img, "field 'xuanzhongImg'", ImageView.class);
    target.yonghuxieyiTv = Utils.findRequiredViewAsType(source, R.id.yonghuxieyi_bt, "field 'yonghuxieyiTv'", TextView.class);
    target.yinsizhengceTv = Utils.findRequiredViewAsType(source, R.id.yinsizhengce_bt, "field 'yinsizhengceTv'", TextView.class);
    target.backBt = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backBt'", ImageView.class);
    target.signTv = Utils.findRequiredViewAsType(source, R.id.packagesign_tv, "field 'signTv'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first makes any later unbind throw instead of writing to the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginBt = null;
    target.rootView = null;
    target.wxLogin_bt = null;
    target.viewPager = null;
    target.xieyiLin = null;
    target.xuanzhongImg = null;
    target.yonghuxieyiTv = null;
    target.yinsizhengceTv = null;
    target.backBt = null;
    target.signTv = null;
  }
}
