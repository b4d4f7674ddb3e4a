/*
 * Binds JuInfoActivity's views to its fields and connects the back arrow to its OnClick method.
 * The constructors fill each field from the given root, the whole window in the one-argument form,
 * and keep the back arrow view so its listener can be removed later. unbind nulls the fields,
 * removes that listener and throws if called twice.
 */
package com.meltevio.ttyj.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevio.ttyj.R;

public class JuInfoActivity_ViewBinding implements Unbinder {
    private JuInfoActivity target;

    /**
     * Kept only so unbind can detach the click listener from the back arrow.
     */
    private View view7f09012c;

    public JuInfoActivity_ViewBinding(JuInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public JuInfoActivity_ViewBinding(final JuInfoActivity target, View source) {
        this.target = target;

        View view;
        target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewpager2, "field 'viewPager2'", ViewPager2.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.ju_name, "field 'nameTv'", TextView.class);
        target.jujiLin = Utils.findRequiredViewAsType(source, R.id.juji_bt_lin, "field 'jujiLin'", LinearLayout.class);
        target.zhuijuBt = Utils.findRequiredViewAsType(source, R.id.item_zhuiju_lin, "field 'zhuijuBt'", LinearLayout.class);
        target.topJuNameTv = Utils.findRequiredViewAsType(source, R.id.ju_name_top, "field 'topJuNameTv'", TextView.class);
        target.zhuiJuImg = Utils.findRequiredViewAsType(source, R.id.zhuiju_img, "field 'zhuiJuImg'", ImageView.class);
        // findRequiredView throws, naming the method, if iv_back is missing from the layout.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
        view7f09012c = view;
        // The debouncing listener ignores further clicks until the first click's reset has run on
        // the main thread, so a quick double tap calls OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick();
            }
        });
    }

    @Override
    public void unbind() {
        JuInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference first makes a repeated unbind fail at the check above.
        this.target = null;

        target.viewPager2 = null;
        target.nameTv = null;
        target.jujiLin = null;
        target.zhuijuBt = null;
        target.topJuNameTv = null;
        target.zhuiJuImg = null;

        // Removing the listener stops the back arrow from holding the anonymous listener that
        // refers to the activity.
        view7f09012c.setOnClickListener(null);
        view7f09012c = null;
    }
}
