/*
 * Binds the confirmation activity's nine view fields in ButterKnife style and clears them again.
 * The constructor looks up each view by id in the source view and assigns it to the matching
 * activity field. findRequiredViewAsType throws if a view is missing or of the wrong type, so the
 * layout must contain all nine ids. unbind sets every field back to null, and the activity's
 * backBt null check uses that to detect a finished screen.
 */
package com.meltevio.ttyj.ui.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevio.ttyj.R;

public class QueRenDingDanActivity_ViewBinding implements Unbinder {
  private QueRenDingDanActivity target;

  public QueRenDingDanActivity_ViewBinding(QueRenDingDanActivity target) {
    // Uses the window's decor view as the source, so the content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public QueRenDingDanActivity_ViewBinding(QueRenDingDanActivity target, View source) {
    this.target = target;

    target.backBt = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backBt'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.kechengImg = Utils.findRequiredViewAsType(source, R.id.querendingdan_img, "field 'kechengImg'", ImageView.class);
    target.kechengHead = Utils.findRequiredViewAsType(source, R.id.querendingdan_head, "field 'kechengHead'", ImageView.class);
    target.kechengTitle = Utils.findRequiredViewAsType(source, R.id.querendingdan_title, "field 'kechengTitle'", TextView.class);
    target.kechengName = Utils.findRequiredViewAsType(source, R.id.querendingdan_username, "field 'kechengName'", TextView.class);
    target.kechengPrice = Utils.findRequiredViewAsType(source, R.id.querendingdan_price, "field 'kechengPrice'", TextView.class);
    target.kechengPrice2 = Utils.findRequiredViewAsType(source, R.id.querendingdan_bottom_price, "field 'kechengPrice2'", TextView.class);
    target.zhifuBt = Utils.findRequiredViewAsType(source, R.id.querendingdan_zhifu_rel, "field 'zhifuBt'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    QueRenDingDanActivity target = this.target;
    // A second unbind fails here instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so the activity is no longer held even if clearing a field
    // fails.
    this.target = null;

    target.backBt = null;
    target.titleTv = null;
    target.kechengImg = null;
    target.kechengHead = null;
    target.kechengTitle = null;
    target.kechengName = null;
    target.kechengPrice = null;
    target.kechengPrice2 = null;
    target.zhifuBt = null;
  }
}
