/*
 * A plain bean for a single episode, not wrapped in BaseEntity. It mixes fields filled from the
 * episode list (title, image, video url, series, tvId, pay) with playFlag, which only the device
 * sets.
 */
package com.meltevio.ttyj.model.home;

/**
 * One episode of a drama (tvDetailAll). pay &gt; 0 means locked; playFlag is set on the device
 * only, 1 for the selected episode.
 */
public class JuInfoBean {

    private String title;
    /**
     * Mark exactly one item as 1 when the selection moves and set the previous one back, or two
     * episodes will read as selected.
     */
    private int playFlag;
    /**
     * Example: pay 0 plays freely, while pay 1 or more is locked; a negative value is not greater
     * than zero, so it counts as unlocked.
     */
    private int pay;
    private int series;
    private String tvImage;
    private String videoUrl;
    private int tvId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPlayFlag() {
        return playFlag;
    }

    public void setPlayFlag(int playFlag) {
        this.playFlag = playFlag;
    }

    public int getPay() {
        return pay;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public int getSeries() {
        return series;
    }

    public void setSeries(int series) {
        this.series = series;
    }

    public String getTvImage() {
        return tvImage;
    }

    public void setTvImage(String tvImage) {
        this.tvImage = tvImage;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getTvId() {
        return tvId;
    }

    public void setTvId(int tvId) {
        this.tvId = tvId;
    }
}
