package com.meltevio.ttyj.model;

/**
 * Payment request for an order: data.payStr is handed to the chosen payment SDK.
 */
public class ZhiFuEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String payStr;

        public String getPayStr() {
            return payStr;
        }

        public void setPayStr(String payStr) {
            this.payStr = payStr;
        }
    }
}
