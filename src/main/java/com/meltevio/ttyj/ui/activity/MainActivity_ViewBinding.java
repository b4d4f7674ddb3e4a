/*
 * Binds MainActivity's annotated views by id and releases them afterwards. The constructor finds
 * each view in the given root and assigns it straight to the matching activity field, which is why
 * those fields are not private. unbind clears every field and forgets the activity, so the binding
 * can be released only once.
 */
package com.meltevio.ttyj.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevio.ttyj.R;
import com.meltevio.ttyj.customview.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Defaults the lookup root to the window's decor view, so the layout must already be set before
   * this is called.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an error naming the field in quotes when the id is absent or the view
   * has another type.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.loadRel = Utils.findRequiredViewAsType(source, R.id.main_loading_rel, "field 'loadRel'", RelativeLayout.class);
    target.homeLin = Utils.findRequiredViewAsType(source, R.id.tab_home_lin, "field 'homeLin'", LinearLayout.class);
    target.vipLin = Utils.findRequiredViewAsType(source, R.id.tab_vip_lin, "field 'vipLin'", LinearLayout.class);
    target.meLin = Utils.findRequiredViewAsType(source, R.id.tab_me_lin, "field 'meLin'", LinearLayout.class);
    target.homeTab = Utils.findRequiredViewAsType(source, R.id.main_tab_home, "field 'homeTab'", ImageView.class);
    target.vipTab = Utils.findRequiredViewAsType(source, R.id.main_tab_fenlei, "field 'vipTab'", ImageView.class);
    target.meTab = Utils.findRequiredViewAsType(source, R.id.main_tab_me, "field 'meTab'", ImageView.class);
    target.homeTv = Utils.findRequiredViewAsType(source, R.id.home_tv, "field 'homeTv'", TextView.class);
    target.vipTv = Utils.findRequiredViewAsType(source, R.id.vip_tv, "field 'vipTv'", TextView.class);
    target.wodeTv = Utils.findRequiredViewAsType(source, R.id.wode_tv, "field 'wodeTv'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", NoScrollViewPager.class);
    target.guanggaofr = Utils.findRequiredViewAsType(source, R.id.main_guanggao_fr, "field 'guanggaofr'", FrameLayout.class);
    target.loginRel = Utils.findRequiredViewAsType(source, R.id.main_login_rel, "field 'loginRel'", RelativeLayout.class);
    target.loginBt = Utils.findRequiredViewAsType(source, R.id.login_wx_bt, "field 'loginBt'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadRel = null;
    target.homeLin = null;
    target.vipLin = null;
    target.meLin = null;
    target.homeTab = null;
    target.vipTab = null;
    target.meTab = null;
    target.homeTv = null;
    target.vipTv = null;
    target.wodeTv = null;
    target.viewPager = null;
    target.guanggaofr = null;
    target.loginRel = null;
    target.loginBt = null;
  }
}
