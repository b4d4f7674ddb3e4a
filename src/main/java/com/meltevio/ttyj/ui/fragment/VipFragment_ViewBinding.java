/*
 * Wires VipFragment's four view fields to views found by id under the given root view, and clears
 * them again on unbind.
 */
package com.meltevio.ttyj.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevio.ttyj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VipFragment_ViewBinding implements Unbinder {
  private VipFragment target;

  @UiThread
  public VipFragment_ViewBinding(VipFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or has a different type, so the layout
    // must contain all four views.
    target.tuijianRv = Utils.findRequiredViewAsType(source, R.id.zhuiju_tuijian_rv, "field 'tuijianRv'", RecyclerView.class);
    target.zhuijuRv = Utils.findRequiredViewAsType(source, R.id.zhuiju_julu_rv, "field 'zhuijuRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.noneLin = Utils.findRequiredViewAsType(source, R.id.none_lin, "field 'noneLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipFragment target = this.target;
    // A second unbind throws, because target was nulled by the first. After unbind the recycler
    // view fields are null, which the response callbacks in VipFragment check before touching the
    // UI.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tuijianRv = null;
    target.zhuijuRv = null;
    target.refreshLayout = null;
    target.noneLin = null;
  }
}
