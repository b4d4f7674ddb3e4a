/*
 * Shows a grid of picked images, where each string is an image address or the marker "ADD". The
 * "ADD" entry shows the add icon without a delete button. Other entries load their image, and the
 * delete button shows unless type is 3. Taps on the delete button are registered with
 * addOnClickListener, so the host handles them through the adapter's child click listener. Each
 * cell is sized to a third of the screen width less 60 dp.
 */
package com.meltevio.ttyj.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevio.ttyj.R;
import com.meltevio.ttyj.app.MyApplication;

import java.util.List;

public class SelectIamgesShowAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context mContext;
    List<String> list;
    int type;

    public SelectIamgesShowAdapter(Context context, List<String> data) {
        super(R.layout.item_select_images, data);
        mContext = context;
        // Keeps the same list object that was passed to super, so changes the caller makes to it
        // change the count below.
        list = data;
    }

    public SelectIamgesShowAdapter(Context context, List<String> data, int type) {
        super(R.layout.item_select_images, data);
        mContext = context;
        list = data;
        this.type = type;
    }


    @Override
    public int getItemCount() {
        // Counts only list entries, so any headers or footers are not added to the count.
        return list.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        final ImageView selectImg = helper.getView(R.id.select_img);
        ImageView selectDeleteImg = helper.getView(R.id.select_delete_img);
        helper.addOnClickListener(R.id.select_delete_img);
        final RelativeLayout selectRel = helper.getView(R.id.select_rel);
        final ImageView backBt = helper.getView(R.id.select_img);
        // A null entry would throw here.
        if (item.equals("ADD")) {
            selectDeleteImg.setVisibility(View.GONE);
            selectImg.setImageResource(R.mipmap.icon_add);
        } else {
            // type 3 shows images read-only, without the delete button
            if(type==3) {
                selectDeleteImg.setVisibility(View.GONE);
            }else {
                selectDeleteImg.setVisibility(View.VISIBLE);
            }
            MyApplication.imageUtils.load(item, selectImg);
        }
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) selectRel.getLayoutParams();
        // Example: a 1080 px screen at density 3 gives dp2px(60) = 180, so the row height is (1080
        // - 180) / 3 = 300 px.
        params1.height = (int) ((MyApplication.screenWidth - MyApplication.dp2px(60)) / 3.0F);
        selectRel.setLayoutParams(params1);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backBt.getLayoutParams();
        // backBt is the same view as selectImg. With the numbers above it becomes a square of 300
        // - 15 = 285 px, which leaves room for the delete icon.
        params.width = params.height = (int) ((MyApplication.screenWidth - MyApplication.dp2px(60)) / 3.0F - MyApplication.dp2px(5));
        backBt.setLayoutParams(params);
    }
}
