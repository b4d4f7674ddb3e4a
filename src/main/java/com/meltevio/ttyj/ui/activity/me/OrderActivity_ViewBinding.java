/*
 * Finds OrderActivity's four bound views by id and type under the given root, assigns them, and
 * sets them back to null on unbind.
 */
package com.meltevio.ttyj.ui.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevio.ttyj.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  public OrderActivity_ViewBinding(OrderActivity target) {
    // Searches from the decor view, which holds the layout only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public OrderActivity_ViewBinding(OrderActivity target, View source) {
    this.target = target;

    target.backBt = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backBt'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    OrderActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBt = null;
    target.title = null;
    target.viewPager = null;
    target.magicIndicator = null;
  }
}
