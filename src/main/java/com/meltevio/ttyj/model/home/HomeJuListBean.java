/*
 * Serializable data holder for a list response: result carries ItemBean entries. Each ItemBean has
 * an id, a name, an image string and integer counters (series, numUpdate, tvId), all reached
 * through plain getters and setters.
 */
package com.meltevio.ttyj.model.home;

import java.io.Serializable;
import java.util.List;

public class HomeJuListBean implements Serializable{


    /**
     * Stays null until setResult is called, and getResult returns the same list reference that was
     * set.
     */
    private List<ItemBean> result;

    public List<ItemBean> getResult() {
        return result;
    }

    public void setResult(List<ItemBean> result) {
        this.result = result;
    }

    /**
     * Static, so it can be built and deserialized without an outer instance. It is Serializable
     * because serializing the outer bean also serializes every element of result.
     */
    public static class ItemBean implements Serializable {

        private int id;
        private String tvName;
        /**
         * Two counters share one declaration, and an unset int reads as 0.
         */
        private int series,numUpdate;
        private String tvImage;
        private int tvId;

        public int getTvId() {
            return tvId;
        }

        public void setTvId(int tvId) {
            this.tvId = tvId;
        }

        public int getNumUpdate() {
            return numUpdate;
        }

        public void setNumUpdate(int numUpdate) {
            this.numUpdate = numUpdate;
        }

        public int getSeries() {
            return series;
        }

        public void setSeries(int series) {
            this.series = series;
        }

        public String getTvName() {
            return tvName;
        }

        public void setTvName(String tvName) {
            this.tvName = tvName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
        public String getTvImage() {
            return tvImage;
        }

        public void setTvImage(String tvImage) {
            this.tvImage = tvImage;
        }
    }
}
