/*
 * Plays the episodes of one series as full-height pages in a vertical ViewPager2. The series id
 * and name come from the intent, and so does an optional episode to open. loadList fetches the
 * episode list and refills the shared list that JuInfoAdapter shows, then jumps to that episode.
 * Selecting a page marks it as playing. On a locked page, a dialog offers a rewarded video. When
 * the reward arrives, up to three episodes are unlocked locally and reported with gounlock;
 * declining returns to the last open page. A follow toggle and the video player's pause and resume
 * also follow the activity lifecycle.
 */
package com.meltevio.ttyj.ui.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltevio.ttyj.R;
import com.meltevio.ttyj.app.MyApplication;
import com.meltevio.ttyj.base.BaseMvpActivity;
import com.meltevio.ttyj.model.home.JuInfoBean;
import com.meltevio.ttyj.net.ApiCallback;
import com.meltevio.ttyj.net.ApiStores;
import com.meltevio.ttyj.net.AppClient;
import com.meltevio.ttyj.ui.adapter.home.JuInfoAdapter;
import com.meltevio.ttyj.ui.presenter.NullPresenter;
import com.meltevio.ttyj.ui.view.NullView;
import com.meltevio.ttyj.utils.RYHDialogUtils;
import com.meltevio.ttyj.utils.SetUpUtils;
import com.meltevio.ttyj.utils.ToastUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import flyn.Eyes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JuInfoActivity extends BaseMvpActivity<NullPresenter> implements NullView {
    @BindView(R.id.viewpager2)
    ViewPager2 viewPager2;
    @BindView(R.id.ju_name)
    TextView nameTv;
    @BindView(R.id.ju_name_top)
    TextView topJuNameTv;
    @BindView(R.id.item_zhuiju_lin)
    LinearLayout zhuijuBt;
    @BindView(R.id.zhuiju_img)
    ImageView zhuiJuImg;
    @BindView(R.id.juji_bt_lin)
    LinearLayout jujiLin;

    JuInfoAdapter juInfoAdapter;
    /**
     * The same list instance is handed to the adapter, so it is always changed in place and
     * followed by notifyDataSetChanged; replacing it would leave the adapter showing the old data.
     */
    List<JuInfoBean> list = new ArrayList<>();
    int juId = 0;
    String juName = "";
    /**
     * Series number of the episode to open after loading; 0 means none, and loading then leaves
     * the pager where it is.
     */
    int jiId = 0;
    /**
     * Index of the last page the user could watch; declining the unlock dialog sends the pager
     * back here. Starts at 0.
     */
    int upPindex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_juinfo);
        juId = getIntent().getIntExtra("juId", 0);
        juName = getIntent().getStringExtra("juName");
        jiId = getIntent().getIntExtra("jiId", 0);

        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the getIntent calls below read the new extras and not the
        // ones from the first launch.
        setIntent(intent);
        juId = getIntent().getIntExtra("juId", 0);
        juName = getIntent().getStringExtra("juName");
        jiId = getIntent().getIntExtra("jiId", 0);
        // Only an intent naming an episode reloads; otherwise the new series id and name are
        // stored but the pages keep showing the old list.
        if (jiId != 0) {
            if (!TextUtils.isEmpty(juName)) {
                topJuNameTv.setText("" + juName);
            }
            juInfoAdapter.setJu(juId, juName);
            loadData();
        }
    }

    @Override
    protected NullPresenter createPresenter() {
        return new NullPresenter(this);
    }

    private void initView() {
        if (!TextUtils.isEmpty(juName)) {
            topJuNameTv.setText("" + juName);
        }
        Eyes.translucentStatusBar(this, true);
        Eyes.setStatusBarLightMode(this, Color.TRANSPARENT, false);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewPager2.getLayoutParams();
        // The pager is 1.8 times the screen width tall, for example 1080 px wide gives 1944 px.
        // The cast requires the pager's parent to be a RelativeLayout.
        lp.height = (int) ((float) MyApplication.screenWidth * (float) 1.8);
        viewPager2.setLayoutParams(lp);

        //设置布局方向
        viewPager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        juInfoAdapter = new JuInfoAdapter(JuInfoActivity.this, list, juId, juName);
        viewPager2.setAdapter(juInfoAdapter);

        juInfoAdapter.setPlayNextListener(new JuInfoAdapter.PlayNextListener() {
            @Override
            public void onPlayTo(int juid, int jiid) {
                // When an episode ends, the pager moves to the next page; after the last one it
                // wraps to page 0 without animation. For example, with 5 pages and page 4 current,
                // next is 5, which is not below 5, so page 0 is shown.
                int next = viewPager2.getCurrentItem() + 1;
                if (next < list.size()) {
                    viewPager2.setCurrentItem(next);
                } else {
                    viewPager2.setCurrentItem(0, false);
                }
            }
        });
        // The request is asynchronous and Retrofit delivers its result on the main thread after
        // initView returns, so the page callback registered below is already in place when
        // loadList moves the pager.
        loadData();
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                nameTv.setText("" + list.get(position).getTitle());
                // Clears every flag and then sets the selected one, so exactly one entry is marked
                // as playing.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setPlayFlag(0);
                }
                list.get(position).setPlayFlag(1);
                juInfoAdapter.notifyDataSetChanged();

                nameTv.setFocusable(true);
                nameTv.setFocusableInTouchMode(true);
                nameTv.requestFocus();

                if (list.get(position).getPay() > 0) {
                    int pays = 0;
                    List<Integer> ids = new ArrayList<>();
                    // An entry is locked when pay > 0. This collects the series numbers of the
                    // first three locked entries from the current position on, so the selected
                    // one comes first. For example, at locked series 4 with 5, 6, 7 locked too,
                    // ids are [4,5,6] and the title "第4-6集".
                    for (int i = position; i < list.size(); i++) {
                        if (list.get(i).getPay() > 0) {
                            pays++;
                            ids.add(list.get(i).getSeries());
                            if (pays == 3 || list.size() - 1 == i) {
                                break;
                            }
                        }
                    }
                    String title = "";
                    if (ids.size() == 1) {
                        title = "看视频，即可解锁第" + ids.get(0) + "集";
                    } else if (ids.size() > 1) {
                        title = "看视频，即可解锁第" + ids.get(0) + "-" + ids.get(ids.size() - 1) + "集";
                    } else {
                        title = "看视频，即可解锁当前剧集";
                    }
                    Gson gson = new Gson();
                    // Serialises the ids as a JSON array and strips the brackets; for ids [4,5,6]
                    // the string is "4,5,6", the form gounlock sends.
                    String ii = gson.toJson(ids.toArray());
                    String iii = ii.substring(1, ii.length() - 1);
                    Log.e("iiiiiiiiiiiiii===", "" + iii);

                    // title is reassigned above, so a final copy is needed for use inside the
                    // anonymous listener.
                    String finalTitle = title;
                    RYHDialogUtils.showJieSuo(JuInfoActivity.this, finalTitle, new RYHDialogUtils.RYHDialogListener2() {
                        @Override
                        public void selectTrue(Dialog dialog) {
                            SetUpUtils.openVideoAd(JuInfoActivity.this, new SetUpUtils.VideoAdListener() {
                                @Override
                                public void onRewardArrived() {
                                    // The unlocked page becomes the return point for a later
                                    // declined dialog.
                                    upPindex = position;
                                    dialog.dismiss();
                                    for (int i = 0; i < ids.size(); i++) {
                                        // Relies on the entry for series n being at list index
                                        // n-1; for example, series 4 unlocks index 3.
                                        list.get(ids.get(i) - 1).setPay(0);
                                    }
                                    juInfoAdapter.notifyDataSetChanged();
                                    // The entries are already unlocked on screen before the server
                                    // is told; neither the server's reply nor a failure changes
                                    // the list.
                                    gounlock(iii);
                                }
                            });
                        }

                        @Override
                        public void selectFalse() {
                            // Going back to the last watchable page without animation fires
                            // onPageSelected again for that page, which is not locked, so no new
                            // dialog opens.
                            viewPager2.setCurrentItem(upPindex, false);
                        }
                    });
                } else {
                    upPindex = position;
                }
            }
        });

        jujiLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The episode dialog is not opened for an empty list, for example before loading
                // has finished or after it failed.
                if(list.size()==0){
                    ToastUtil.showShort("暂无剧集");
                    return;
                }
                RYHDialogUtils.showJuJiDialog(JuInfoActivity.this, juName, list, new RYHDialogUtils.JuJiSelectListener() {
                    @Override
                    public void selectBack(int position) {
                        // The dialog reports a list index, which is used directly as the pager
                        // position.
                        viewPager2.setCurrentItem(position, false);
                    }
                });
            }
        });

        zhuijuBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the follow state and its icon at once and saves the new value through
                // SetUpUtils; the next load replaces it with the server's "like" value.
                isZhuiJu = !isZhuiJu;
                zhuiJuImg.setImageResource(isZhuiJu ? R.mipmap.icon_zhuiju_true : R.mipmap.icon_zhuiju);
                SetUpUtils.setZhuiJu(juId, isZhuiJu);
            }
        });
    }

    private void loadData() {
        loadList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Follow state for the current series, set from the server's "like" field on each load and
     * flipped by the follow button.
     */
    boolean isZhuiJu = false;

    private void loadList() {
        Call<ResponseBody> call = AppClient.getRetrofit().create(ApiStores.class).getJuInfo(juId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null && response.body() != null) {
                    // A response that arrives after the bound views have been cleared is dropped
                    // before any view is touched.
                    if (viewPager2 == null) return;
                    try {
                        JSONObject object = new JSONObject(response.body().string());
                        // The code is passed to ApiCallback for every response; only 200 replaces
                        // the list, so any other code leaves the current pages unchanged.
                        ApiCallback.setCode(object.getInt("code"));
                        if (object.getInt("code") == 200) {

                            isZhuiJu = object.getInt("like") == 1;
                            zhuiJuImg.setImageResource(isZhuiJu ? R.mipmap.icon_zhuiju_true : R.mipmap.icon_zhuiju);
                            Gson gson = new Gson();
                            List<JuInfoBean> bean = gson.fromJson(object.getString("result"), new TypeToken<List<JuInfoBean>>() {
                            }.getType());
                            // Clearing and refilling keeps the list instance the adapter holds.
                            list.clear();
                            list.addAll(bean);
                            juInfoAdapter.notifyDataSetChanged();
                            if (jiId != 0) {
                                // Moves to the page whose series equals jiId. The loop does not
                                // stop at the first match, so with duplicates the last match wins;
                                // with no match the pager stays on its current page.
                                for (int i = 0; i < list.size(); i++) {
                                    if (jiId == list.get(i).getSeries()) {
                                        viewPager2.setCurrentItem(i, false);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed body or a read failure is only printed; the list and the
                        // follow state stay as they were.
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastUtil.showShort("请检查网络连接");
            }
        });
    }

    private void gounlock(String ids) {
        // ids is the comma-separated series string built when the reward arrived.
        Call<ResponseBody> call = AppClient.getRetrofit().create(ApiStores.class).tounlock(juId, ids);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    @OnClick(R.id.iv_back)
    public void OnClick() {
        finish();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses with the activity, and all players are released only when the activity
        // is finishing, so a paused screen can resume its video.
        GSYVideoManager.onPause();
        if (this.isFinishing()) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }
}
