/*
 * A plain getter/setter bean that adds one list to the shared code and message envelope; each
 * entry carries an int id, a display name and a code string.
 */
package com.meltevio.ttyj.model;

import java.util.List;

/**
 * One level of the address list (provinces, cities or districts) under data.
 */
public class AddressShengBean extends BaseEntity {

    /**
     * Stays null until set, so a caller should check it before iterating.
     */
    private List<DataBean2> data;

    public List<DataBean2> getData() {
        return data;
    }

    public void setData(List<DataBean2> data) {
        this.data = data;
    }

    public static class DataBean2 {

        private int id;
        private String name;
        private String code;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
