/*
 * Assigns HomeItemFragment's three view fields from views found by id in the given layout, and
 * sets them back to null on unbind. This lets the fragment test listRv for null to tell when its
 * views are gone. unbind may run only once; a second call throws IllegalStateException.
 */
package com.meltevio.ttyj.ui.fragment.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevio.ttyj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeItemFragment_ViewBinding implements Unbinder {
  private HomeItemFragment target;

  public HomeItemFragment_ViewBinding(HomeItemFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if no view with this id exists or if the view is of another
    // type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listRv = Utils.findRequiredViewAsType(source, R.id.home_list_rv, "field 'listRv'", RecyclerView.class);
    target.noneLin = Utils.findRequiredViewAsType(source, R.id.none_lin, "field 'noneLin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.listRv = null;
    target.noneLin = null;
  }
}
