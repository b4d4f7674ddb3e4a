/*
 * Lists the home page themes inside the shared envelope; each entry pairs a numeric themeId with
 * the name shown on its tab.
 */
package com.meltevio.ttyj.model.home;

import com.meltevio.ttyj.model.BaseEntity;

import java.util.List;

/**
 * The home page themes: one tab per entry of result.
 */
public class HomeTypesBean extends BaseEntity {

    /**
     * One tab per entry, so an empty list yields no tabs.
     */
    private List<DataBean> result;

    public List<DataBean> getResult() {
        return result;
    }

    public void setResult(List<DataBean> result) {
        this.result = result;
    }

    public static class DataBean {

        private int themeId;
        private String themeName;

        public int getThemeId() {
            return themeId;
        }

        public void setThemeId(int themeId) {
            this.themeId = themeId;
        }

        public String getThemeName() {
            return themeName;
        }

        public void setThemeName(String themeName) {
            this.themeName = themeName;
        }
    }
}
