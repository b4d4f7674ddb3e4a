/*
 * Binds XieYiActivity's back button, title and WebView fields by resource id and nulls them on
 * unbind; the one-argument constructor searches the activity's decor view.
 */
package com.meltevio.ttyj.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevio.ttyj.R;

public class XieYiActivity_ViewBinding implements Unbinder {
  private XieYiActivity target;

  public XieYiActivity_ViewBinding(XieYiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public XieYiActivity_ViewBinding(XieYiActivity target, View source) {
    this.target = target;

    // Lookups fail at bind time if an id is absent or its view is not of the expected class.
    target.backBt = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backBt'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    XieYiActivity target = this.target;
    // Because target is cleared first, a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBt = null;
    target.title = null;
    target.mWebView = null;
  }
}
