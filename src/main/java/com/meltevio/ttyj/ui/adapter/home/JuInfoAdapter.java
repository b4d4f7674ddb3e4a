/*
 * Binds each JuInfoBean to an item_juinfo row that holds a cover image and a SampleCoverVideo
 * player, configuring the player through one shared GSYVideoOptionBuilder on every bind. Only a
 * row whose playFlag is 1 and pay is 0 starts playing; every other row releases its player. Once a
 * video is prepared, the cover is hidden and the current juId and juName, together with the
 * episode's series, go to SetUpUtils. When the video completes, the cover returns and
 * PlayNextListener receives the item's tvId and row position.
 */
package com.meltevio.ttyj.ui.adapter.home;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevio.ttyj.R;
import com.meltevio.ttyj.app.MyApplication;
import com.meltevio.ttyj.model.home.JuInfoBean;
import com.meltevio.ttyj.ui.video.SampleCoverVideo;
import com.meltevio.ttyj.utils.RYHDialogUtils;
import com.meltevio.ttyj.utils.SetUpUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JuInfoAdapter extends BaseQuickAdapter<JuInfoBean, BaseViewHolder> {
    Context context;
    GSYVideoOptionBuilder gsyVideoOptionBuilder;
    /**
     * Same list given to the superclass; getItemCount returns its size, so it must be non-null.
     */
    List<JuInfoBean> list;

    public static final String TAG = "ListNormalAdapter22";

    /**
     * The callbacks read these fields when they fire, not when the row is bound, so a later setJu
     * call also changes what rows bound earlier report.
     */
    int juId = 0;
    String juName = "";

    /**
     * May stay null; onAutoComplete checks it before calling.
     */
    PlayNextListener playNextListener;

    public void setPlayNextListener(PlayNextListener playNextListener) {
        this.playNextListener = playNextListener;
    }

    /**
     * current is the position of the row that just finished, not of the next one.
     */
    public interface PlayNextListener {
        void onPlayTo(int videoId, int current);
    }

    public JuInfoAdapter(Context context, List<JuInfoBean> list, int juId, String juName) {
        super(R.layout.item_juinfo, list);
        this.list = list;
        this.context = context;
        // One builder serves every row. Each convert call sets the same options again and replaces
        // the callback before build.
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();

        this.juId = juId;
        this.juName = juName;
    }

    /**
     * The drama that the episodes, the notification and the watch record belong to.
     */
    public void setJu(int juId, String juName) {
        this.juId = juId;
        this.juName = juName;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, JuInfoBean dataBean) {
        final ImageView img = baseViewHolder.getView(R.id.item_juinfo_cover);
        // Clicks on item_zhuiju_lin are passed to the adapter's child-click listener.
        baseViewHolder.addOnClickListener(R.id.item_zhuiju_lin);

        // The cover is shown again on each bind because a recycled row may have had it hidden by
        // onPrepared.
        img.setVisibility(View.VISIBLE);
        MyApplication.imageUtils.load("" + dataBean.getTvImage(), img);

        final SampleCoverVideo gsyVideoPlayer = baseViewHolder.getView(R.id.video_item_player);
        gsyVideoPlayer.setShowFullscreenButton(false);

        Map<String, String> header = new HashMap<String, String>();
        header.put("ee", "33");

        // A static call on GSYVideoType, so it applies to every player, not only this row.
        GSYVideoType.setShowType(0);
        gsyVideoPlayer.requestLayout();
        gsyVideoOptionBuilder.setIsTouchWiget(false)
                .setUrl("" + dataBean.getVideoUrl())
                .setVideoTitle("")
                .setCacheWithPlay(false)
                .setRotateViewAuto(false)
                .setLockLand(true)
                .setPlayTag(TAG)
                .setMapHeadData(header)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setPlayPosition(0)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onClickStop(String url, Object... objects) {
                        super.onClickStop(url, objects);

                        // On a stop click a dialog opens. The true choice resumes playback through
                        // GSYVideoManager.onResume; the false choice leaves it stopped.
                        RYHDialogUtils.showVideoStopDialog(context, new RYHDialogUtils.RYHDialogListener() {
                            @Override
                            public void selectTrue() {
                                GSYVideoManager.onResume();

                            }

                            @Override
                            public void selectFalse() {

                            }
                        });
                    }

                    @Override
                    public void onStartPrepared(String url, Object... objects) {
                        super.onStartPrepared(url, objects);
                    }


                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // The cover stays visible until the video is ready, so the row never shows
                        // an empty player.
                        img.setVisibility(View.GONE);

                        // Uses the adapter's inherited mContext rather than the context field.
                        SetUpUtils.sendTongZhi(mContext, juId, juName,
                                dataBean.getSeries(), dataBean.getTvImage());

                        // Stores the series of the episode that just became ready under juId.
                        SetUpUtils.setKanJu(juId, dataBean.getSeries());
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);

                        Log.i("PPPPPPPPPPPPPP", "onPlayError");
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        Log.i("PPPPPPPPPPPPPP", "onAutoComplete");
                        // The cover comes back over the finished video.
                        img.setVisibility(View.VISIBLE);
                        if (playNextListener != null) {
                            // The position is read at completion time, so it reflects moves made
                            // after binding. It is RecyclerView.NO_POSITION (-1) if the row is no
                            // longer bound.
                            playNextListener.onPlayTo(dataBean.getTvId(), baseViewHolder.getAbsoluteAdapterPosition());
                        }
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        // Casts the first callback argument to String for the fullscreen player's
                        // title.
                        gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                    }
                })
                .build(gsyVideoPlayer);

        // In the inline row the title and back button stay hidden.
        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
        // Fullscreen clicks go to resolveFullBtn instead of the player's own handler.
        gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolveFullBtn(gsyVideoPlayer);
            }
        });

        // Auto-start happens only for the row flagged as playing whose pay is 0. Every other row
        // releases its player, so a recycled view does not keep playing a previous item.
        if (dataBean.getPlayFlag() == 1 && dataBean.getPay() == 0) {
            gsyVideoPlayer.startPlayLogic();
        } else {
            gsyVideoPlayer.release();
        }
    }

    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
    }
}
