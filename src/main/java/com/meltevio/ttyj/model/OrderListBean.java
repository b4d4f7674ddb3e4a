/*
 * Holds the order list as a bare bean: unlike most answers here it does not extend BaseEntity, so
 * it has no code or message, only the result list. Each ItemBean keeps every field as a String,
 * prices included, so any arithmetic or ordering needs a parse first. Because the bean is
 * Serializable, a whole item can be put into an Intent and read back on the next screen.
 */
package com.meltevio.ttyj.model;

import java.io.Serializable;
import java.util.List;

/**
 * Order list (v1/orderList). ItemBean goes through an Intent, so it stays Serializable.
 */
public class OrderListBean implements Serializable {

    /**
     * Serializing the outer bean also covers this list only when the List instance behind it is
     * itself Serializable.
     */
    private List<ItemBean> result;

    public List<ItemBean> getResult() {
        return result;
    }

    public void setResult(List<ItemBean> result) {
        this.result = result;
    }

    /**
     * Holds only String fields, so Java serialization needs nothing beyond the marker interface; a
     * non-serializable field added here would make putting the item into an Intent fail.
     */
    public static class ItemBean implements Serializable {

        private String price;
        private String payPrice;
        private String goodsName;
        private String mb;
        private String payName;
        /**
         * Kept as text exactly as received; nothing here parses it into a date.
         */
        private String creTime;
        private String orderNo;
        private String ticketPrice;
        private String stateName;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPayPrice() {
            return payPrice;
        }

        public void setPayPrice(String payPrice) {
            this.payPrice = payPrice;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getMb() {
            return mb;
        }

        public void setMb(String mb) {
            this.mb = mb;
        }

        public String getPayName() {
            return payName;
        }

        public void setPayName(String payName) {
            this.payName = payName;
        }

        public String getCreTime() {
            return creTime;
        }

        public void setCreTime(String creTime) {
            this.creTime = creTime;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getTicketPrice() {
            return ticketPrice;
        }

        public void setTicketPrice(String ticketPrice) {
            this.ticketPrice = ticketPrice;
        }

        public String getStateName() {
            return stateName;
        }

        public void setStateName(String stateName) {
            this.stateName = stateName;
        }
    }
}
