/*
 * Shows the signed-in user's profile from the user record in SpStorage and lets the user change
 * head image, sex and address, while the nickname is edited in UserAfterActivity. Each change here
 * is sent through UserPresenter.updateUser. A 200 reply leads to a fresh user query, a redraw
 * through shuaxin and a post of 1 on the "meRefresh" bus channel. Address names come from a chain
 * of three lookups, province then city then district. Those callbacks fill the bottom-sheet
 * wheels, or, while no sheet has been opened, turn the stored ids into names. The Boo flags and
 * the shengId, shiId and quId fields are shared between the wheel listeners and the confirm
 * button.
 */
package com.meltevio.ttyj.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lxj.matisse.Matisse;
import com.lxj.matisse.MimeType;
import com.meltevio.ttyj.R;
import com.meltevio.ttyj.app.MyApplication;
import com.meltevio.ttyj.base.BaseMvpActivity;
import com.meltevio.ttyj.listener.PermissionListener;
import com.meltevio.ttyj.model.AddressShengBean;
import com.meltevio.ttyj.model.BaseEntity;
import com.meltevio.ttyj.model.UploadEntity;
import com.meltevio.ttyj.model.UserEntity;
import com.meltevio.ttyj.rxjavamanager.RxFlowableBus;
import com.meltevio.ttyj.ui.presenter.UserPresenter;
import com.meltevio.ttyj.ui.view.UserView;
import com.meltevio.ttyj.utils.GifSizeFilter;
import com.meltevio.ttyj.utils.SpStorage;
import com.meltevio.ttyj.utils.ToastUtil;
import com.meltevio.ttyj.utils.ZhihuGlideEngine;
import com.meltevio.ttyj.widget.TextUtil;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class UserActivity extends BaseMvpActivity<UserPresenter> implements UserView {
    @BindView(R.id.iv_back)
    ImageView backBt;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.user_head_rel)
    RelativeLayout headRel;
    @BindView(R.id.user_name_rel)
    RelativeLayout nameRel;
    @BindView(R.id.user_sex_rel)
    RelativeLayout sexRel;
    @BindView(R.id.user_dizhi_rel)
    RelativeLayout dizhiRel;
    @BindView(R.id.user_head_img)
    ImageView headImg;
    @BindView(R.id.user_name_tv)
    TextView nameTv;
    @BindView(R.id.user_sex_tv)
    TextView sexTv;
    @BindView(R.id.user_dizhi_tv)
    TextView dizhiTv;
    @BindView(R.id.user_mobile_tv)
    TextView phoneTv;
    @BindView(R.id.user_id_tv)
    TextView idTv;
    /**
     * Null until the address sheet is first opened, and never reset afterwards; the lookup
     * callbacks test these for null to choose between filling the wheels and showing the stored
     * address.
     */
    WheelPicker shengwheel,shiwheel,quwheel;
    /**
     * Registration on the "userRefresh" channel, kept so onDestroy can hand the same instance back
     * to unregister.
     */
    Flowable<Integer> flowable;
    /**
     * True once that level has a pick, made either by the user turning a wheel or by the callbacks
     * defaulting to the first entry; the confirm button saves only when all three are true.
     */
    boolean shengBoo,shiBoo,quBoo;
    /**
     * Beans from the latest province, city and district replies; wheel positions index into these,
     * so each must stay in step with its String list below.
     */
    List<AddressShengBean.DataBean2> listSheng= new ArrayList<>();
    List<AddressShengBean.DataBean2> listShi= new ArrayList<>();
    List<AddressShengBean.DataBean2> listqu= new ArrayList<>();
    /**
     * Display names in the same order as the bean lists, passed to the wheels.
     */
    List<String> listShengStr= new ArrayList<>();
    List<String> listShiStr= new ArrayList<>();
    List<String> listquStr= new ArrayList<>();
    /**
     * Never filled; handed to a wheel to clear it.
     */
    List<String> nulllistStr= new ArrayList<>();
    /** * 请求状态码 */
    private static final int PRC_PHOTO_PICKER = 1;
    /** * Request code for choose image of zhihu */
    static final int REQUEST_ZHIHU_CODE_CHOOSE = 110;
    static final int REQUEST_TAKEPHOTO_CODE_CHOOSE = 111;
    /**
     * * Result for choose image of zhihu
     * */
    List<String> mSelected = new ArrayList<>();
    /**
     * Codes (getCode, not getId) of the picked province, city and district. The codes go to
     * updateUser, while the next-level queries take the bean ids.
     */
    String shengId="",shiId="",quId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        initView();
    }

    @Override
    protected UserPresenter createPresenter() {
        return new UserPresenter(this);
    }

    /**
     * RxListener subscribes first so a refresh posted by UserAfterActivity reaches setData;
     * shuaxin then draws the stored profile before any query returns.
     */
    private void initView() {
        title.setText("个人中心");

        RxListener();
        backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
        shuaxin();
        nameRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(UserActivity.this,UserAfterActivity.class);
                startActivity(intent);
            }
        });
        headRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Camera is needed for capture inside the picker and storage for reading picked
                // images; the picker opens only when all of these are granted, and a denial leaves
                // the screen unchanged.
                String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                requestRuntimePermission(perms, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        initChoosePicZhihu();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {

                    }
                });
            }
        });
        dizhiRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet must exist before querysheng answers, because getShengSuccess looks up
                // the stored address instead of filling the wheels while shengwheel is null.
                showAddressDialog();
                mvpPresenter.querysheng();
            }
        });
        sexRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                  showSexDialog();
            }
        });
    }

    /**
     * Opens the Matisse picker for one image with camera capture, GifSizeFilter(320, 320, 5242880)
     * and portrait orientation; the pick comes back to onActivityResult under
     * REQUEST_ZHIHU_CODE_CHOOSE.
     */
    private void initChoosePicZhihu() {
        Matisse.from(UserActivity.this)
                .choose(MimeType.ofImage(), false)
                .theme(R.style.Matisse_Dracula)
                .countable(true)
                .maxSelectable(1)
                .addFilter(new GifSizeFilter(320, 320, 5242880))
                .capture(true)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new ZhihuGlideEngine())
                .forResult(REQUEST_ZHIHU_CODE_CHOOSE);
    }

    /**
     * Takes a captured video path first, then a captured image path, then the picked paths. Only
     * the first path is used: it is drawn at once as the circular head image and uploaded, and
     * uploadSuccess completes the save.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ZHIHU_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            mSelected.clear();

            // The braceless inner else pairs with the inner if. obtainSelectPathResult replaces
            // the list instead of adding to it, which is why the null check below is needed.
            if (TextUtil.isEmpty(Matisse.obtainCaptureVideoResult(data)))
                if (TextUtil.isEmpty(Matisse.obtainCaptureImageResult(data)))
                    mSelected = Matisse.obtainSelectPathResult(data);
                else
                    mSelected.add(Matisse.obtainCaptureImageResult(data));
            else
                mSelected.add(Matisse.obtainCaptureVideoResult(data));
            if (null != mSelected && mSelected.size() > 0) {
                MyApplication.imageUtils.loadCircle("" + mSelected.get(0), headImg);
                mvpPresenter.upload(""+mSelected.get(0));
            }
        }
    }

    /**
     * Runs when 1 arrives on "userRefresh"; queryUserInfoSuccess then redraws.
     */
    private void setData() {
        mvpPresenter.queryuserInfo();
    }

    /**
     * Redraws from SpStorage, not from a reply object, so it shows whatever record SpStorage holds
     * at that moment; sex code 1 shows 男, 2 shows 女, any other value shows nothing.
     */
    private void shuaxin() {
        UserEntity.DataBean user = SpStorage.getUserInfo().getResult();
        MyApplication.imageUtils.loadCircle("" + user.getHead_img(), headImg);
        nameTv.setText("" + user.getNickname());
        sexTv.setText(user.getSon_sex() == 1 ? "男" : user.getSon_sex() == 2 ? "女" : "");
        phoneTv.setText("" + user.getMb());
        idTv.setText("" + user.getId());
        // A saved address is shown by names looked up level by level while the sheet is not open.
        if (!TextUtil.isEmpty(user.getProvince_id()) && shengwheel == null) {
            mvpPresenter.querysheng();
        }
    }

    /**
     * Linear search returning the first bean whose code equals the given one, or null when none
     * does. Each bean's code must be non-null, because equals is called on it; a null argument
     * just matches nothing.
     */
    private AddressShengBean.DataBean2 addressBean(List<AddressShengBean.DataBean2> list, String code) {
        for (AddressShengBean.DataBean2 bean : list) {
            if (bean.getCode().equals(code)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * An unknown code yields an empty string, so the address line still shows the other levels,
     * for example province and district names with an empty middle.
     */
    private String addressName(List<AddressShengBean.DataBean2> list, String code) {
        AddressShengBean.DataBean2 bean = addressBean(list, code);
        return bean == null ? "" : bean.getName();
    }

    @Override
    public void uploadSuccess(UploadEntity uploadEntity) {
        // The uploaded file's url becomes the new head image.
        if (uploadEntity.getCode() == 200) {
            // Loading stays up through updateUser and the user query that follows; those callbacks
            // hide it.
            showLoading();
            // Only the head image argument is filled; the others get empty strings and sex 0, the
            // same empties the other save paths pass for fields they are not setting.
            mvpPresenter.updateUser(uploadEntity.getResponse_data(), "", 0, "", "", "");
        } else {
            Toast.makeText(this, uploadEntity.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void uploadFail(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
    /**
     * Only the value 1 triggers setData; any other posted integer is ignored.
     */
    private void RxListener() {
        flowable = RxFlowableBus.getInstance().register("userRefresh");
        flowable.subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                if(integer==1){
                    setData();
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxFlowableBus.getInstance().unregister("userRefresh",flowable);
    }
    /**
     * On 200, loading stays on until queryUserInfoSuccess or queryUserInfoFail. Any other code
     * hides it and shows the server message.
     */
    @Override
    public void updateUserSuccess(BaseEntity tokenEntity) {
        if(tokenEntity.getCode()==200){
            ToastUtil.showShort("保存成功!");
            mvpPresenter.queryuserInfo();
        }else{
            hideLoading();
            Toast.makeText(this, tokenEntity.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only hides loading, with no message. The head image drawn in onActivityResult and address
     * text set by the confirm button stay as they are.
     */
    @Override
    public void updateUserFail(String message) {
        hideLoading();

    }

    /**
     * Posts 1 on "meRefresh" for its subscribers after redrawing through shuaxin.
     */
    @Override
    public void queryUserInfoSuccess(UserEntity userEntity) {
        hideLoading();
        if(userEntity.getCode()==200){
            shuaxin();
            RxFlowableBus.getInstance().post("meRefresh",1);
        }else {
            hideLoading();
            Toast.makeText(this, userEntity.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void queryUserInfoFail(String message) {
        hideLoading();
    }

    /**
     * Replaces both province lists with the reply. With the sheet open, it fills the wheel,
     * preselects the first province when nothing is picked yet, and requests cities for the first
     * province. With no sheet, it matches the stored province_id against bean codes and starts the
     * city lookup with that bean's id. When no bean matches, the chain stops.
     */
    @Override
    public void getShengSuccess(AddressShengBean shengBean) {
        if(shengBean.getCode()==200){
            listSheng.clear();
            listShengStr.clear();
            listSheng.addAll(shengBean.getData());
            for(int i=0;i<listSheng.size();i++){
                listShengStr.add(""+listSheng.get(i).getName());
            }
            if(shengwheel !=null) {
                Log.i("sheng",""+listShengStr.size());
                shengwheel.setData(listShengStr);
                if(!shengBoo){
                    // An empty reply leaves the wheel empty and ends the chain here.
                    if(listSheng.size()<=0) return;
                    shengBoo=true;
                    shengId=listSheng.get(0).getCode();
                    shengwheel.setSelectedItemPosition(0);
                }
                // Uses listSheng.get(0) whether or not shengBoo was already set.
                mvpPresenter.queryshi(""+listSheng.get(0).getId());
            }else{
                AddressShengBean.DataBean2 sheng = addressBean(listSheng, SpStorage.getUserInfo().getResult().getProvince_id());
                if (sheng != null) mvpPresenter.queryshi(""+sheng.getId());
            }
        }


    }

    @Override
    public void getShengFail(String message) {

    }

    /**
     * Same steps one level down. An empty city list on a fresh pick also clears the district
     * wheel, because no district query follows to refill it.
     */
    @Override
    public void getShiSuccess(AddressShengBean shiBean) {
        if(shiBean.getCode()==200){
            listShi.clear();
            listShiStr.clear();
            listShi.addAll(shiBean.getData());
            for(int i=0;i<listShi.size();i++){
                listShiStr.add(""+listShi.get(i).getName());
            }
            if(shiwheel !=null) {

                shiwheel.setData(listShiStr);
                if(!shiBoo){
                    if(listShi.size()<=0){
                        quwheel.setData(nulllistStr);
                        return;
                    }
                    shiBoo=true;
                    shiId=listShi.get(0).getCode();
                    shiwheel.setSelectedItemPosition(0);
                }
                mvpPresenter.queryqu(""+listShi.get(0).getId());
            }else{
                // getCity_id is compared with bean codes, while queryqu is sent the matched bean's
                // id.
                AddressShengBean.DataBean2 shi = addressBean(listShi, SpStorage.getUserInfo().getResult().getCity_id());
                if (shi != null) mvpPresenter.queryqu(""+shi.getId());
            }
        }
    }

    @Override
    public void getShiFail(String message) {

    }

    /**
     * Last level of the chain. With no sheet open, it builds the address text from all three
     * lists, so listSheng and listShi must still hold the replies from this same chain. Example:
     * codes found at each level give "province city district" joined by single spaces.
     */
    @Override
    public void getQuSuccess(AddressShengBean quBean) {
        if(quBean.getCode()==200){
            listqu.clear();
            listquStr.clear();
            listqu.addAll(quBean.getData());
            for(int i=0;i<listqu.size();i++){
                listquStr.add(""+listqu.get(i).getName());
            }
            if(quwheel !=null) {
                Log.i("sheng",""+listquStr.size());
                quwheel.setData(listquStr);
                if(!quBoo){
                    if(listqu.size()<=0) return;
                    quBoo=true;
                    quId=listqu.get(0).getCode();
                    quwheel.setSelectedItemPosition(0);
                }

            }else{
                UserEntity.DataBean user = SpStorage.getUserInfo().getResult();
                dizhiTv.setText(addressName(listSheng, user.getProvince_id()) + " " + addressName(listShi, user.getCity_id()) + " " + addressName(listqu, user.getDistrict_id()));
            }
        }
    }

    @Override
    public void getQuFail(String message) {

    }

    /**
     * 地址选择
     */
    private void showAddressDialog() {
        // Clears the three picks so the new sheet starts unpicked. The wheels are stored in fields
        // for the lookup callbacks and start empty until getShengSuccess fills the province wheel.
        shengBoo=false;
        shiBoo=false;
        quBoo=false;
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(
                R.layout.layout_address_dialog, null);//用来模拟一个Dialog界面
        dialog.setContentView(view);
        try {
            // The parent exists only after setContentView; the try keeps a missing or
            // non-ViewGroup parent from stopping the sheet from showing.
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.setBackgroundResource(android.R.color.transparent);//设置弹出界面的背景颜色透明
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView okBt = view.findViewById(R.id.ok_bt);
        TextView quxiaoBt = view.findViewById(R.id.quxiao_bt);
        shengwheel=(WheelPicker) view.findViewById(R.id.sheng_wheel);
        shiwheel=(WheelPicker) view.findViewById(R.id.shi_wheel);
        quwheel=(WheelPicker) view.findViewById(R.id.qu_wheel);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);//点击窗体外部之后窗体消失
        dialog.show();
        shengwheel.setData(nulllistStr);
        shiwheel.setData(nulllistStr);
        quwheel.setData(nulllistStr);
        // Turning the province wheel marks the province picked and clears the city and district
        // picks, because those must be picked again from the lists its city query brings back.
        shengwheel.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                Log.i("sssssssssssss",""+position);
                shengBoo=true;
                shiBoo=false;
                quBoo=false;
                shengId=listSheng.get(position).getCode();
                mvpPresenter.queryshi(""+listSheng.get(position).getId());
            }
        });
        // Turning the city wheel keeps the province pick, clears the district pick and reloads
        // districts for the new city.
        shiwheel.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                shiId=listShi.get(position).getCode();
                shiBoo=true;
                quBoo=false;
                mvpPresenter.queryqu(""+listShi.get(position).getId());
            }
        });
        quwheel.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
               quBoo=true;
                quId=listqu.get(position).getCode();
            }
        });

        okBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with 3 provinces, turning to position 2 sets shengId to
                // listSheng.get(2).getCode(). The chain then defaults city and district to their
                // first entries, so all three flags are true once it finishes. If any level is
                // still unpicked, the sheet just closes without saving.
                if(shengBoo&&shiBoo&&quBoo){
                    // The text is set before the server answers, and is not rolled back if the
                    // save fails.
                    dizhiTv.setText(addressName(listSheng, shengId) + " " + addressName(listShi, shiId) + " " + addressName(listqu, quId));
                    showLoading();
                    mvpPresenter.updateUser("", "", 0, shengId, shiId, quId);
                }
                dialog.dismiss();
            }
        });
        quxiaoBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 性别选择
     */
    private void showSexDialog() {
        // Sex codes 1 and 2 match the labels shuaxin shows. Each button dismisses the sheet and
        // starts loading before the save, so the requery in updateUserSuccess redraws sexTv.
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(
                R.layout.layout_sex_dialog, null);//用来模拟一个Dialog界面
        dialog.setContentView(view);
        try {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.setBackgroundResource(android.R.color.transparent);//设置弹出界面的背景颜色透明
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView nanBt = view.findViewById(R.id.sex_nan_bt);
        TextView nvBt = view.findViewById(R.id.sex_nv_bt);
        TextView quxiaoBt = view.findViewById(R.id.sex_quxiao_bt);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);//点击窗体外部之后窗体消失
        dialog.show();

        nanBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showLoading();
                mvpPresenter.updateUser("", "", 1, "", "", "");
            }
        });
        nvBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showLoading();
                mvpPresenter.updateUser("", "", 2, "", "", "");
            }
        });
        quxiaoBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
