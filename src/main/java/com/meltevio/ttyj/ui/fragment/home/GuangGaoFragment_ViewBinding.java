/*
 * Connects GuangGaoFragment's four ad container fields to views found by id under the given root
 * view, and clears them again on unbind.
 */
package com.meltevio.ttyj.ui.fragment.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevio.ttyj.R;

public class GuangGaoFragment_ViewBinding implements Unbinder {
  private GuangGaoFragment target;

  @UiThread
  public GuangGaoFragment_ViewBinding(GuangGaoFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type, so the layout must
    // define the outer layout, both splash containers and the half-size wrapper.
    target.chuanshanjiaLin = Utils.findRequiredViewAsType(source, R.id.guanggao_chuanshanjia_lin, "field 'chuanshanjiaLin'", RelativeLayout.class);
    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    target.mSplashHalfSizeLayout = Utils.findRequiredViewAsType(source, R.id.splash_half_size_layout, "field 'mSplashHalfSizeLayout'", LinearLayout.class);
    target.mSplashSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container_half_size, "field 'mSplashSplashContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuangGaoFragment target = this.target;
    // target is nulled first, so a second unbind throws. The cleared fields are what make the null
    // checks in onSplashAdLoad and goToMainActivity take their fallback paths.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chuanshanjiaLin = null;
    target.mSplashContainer = null;
    target.mSplashHalfSizeLayout = null;
    target.mSplashSplashContainer = null;
  }
}
