/*
 * A plain bean that adds the list of banner entries, read through getResult, to the shared code
 * and message envelope.
 */
package com.meltevio.ttyj.model;

import java.util.List;

/**
 * Banner list; each entry holds the image url in banner.
 */
public class BannerEntity extends BaseEntity {

    /**
     * Stays null until set, for example when nothing fills result.
     */
    private List<DataBean2> result;

    public List<DataBean2> getResult() {
        return result;
    }

    public void setResult(List<DataBean2> result) {
        this.result = result;
    }

    public static class DataBean2 {

        private String banner;

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }
    }
}
