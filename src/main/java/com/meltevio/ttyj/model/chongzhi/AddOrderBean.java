/*
 * Holds a placed order for the payment screen. It does not extend BaseEntity, so only the data
 * part is mapped. DataBean carries the prices as strings, the coupon name and the order number,
 * together with payType, which picks the payment choices offered.
 */
package com.meltevio.ttyj.model.chongzhi;

import java.io.Serializable;

/**
 * A placed order as the payment screen shows it. DataBean goes through an Intent, so it stays
 * Serializable.
 */
public class AddOrderBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds only String and int fields, so it serializes into an Intent without extra work.
     */
    public static class DataBean implements Serializable {

        /**
         * Kept as text as received; parse it before comparing it with originalPrice or
         * ticketPrice.
         */
        private String payPrice;
        private String originalPrice;
        private String ticketPrice;
        private String ticketName;
        /**
         * 1 WeChat only, 2 WeChat or Alipay, 3 nothing to pay, anything else Alipay only.
         */
        private int payType;
        private String orderNo;

        public String getPayPrice() {
            return payPrice;
        }

        public void setPayPrice(String payPrice) {
            this.payPrice = payPrice;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getTicketPrice() {
            return ticketPrice;
        }

        public void setTicketPrice(String ticketPrice) {
            this.ticketPrice = ticketPrice;
        }

        public String getTicketName() {
            return ticketName;
        }

        public void setTicketName(String ticketName) {
            this.ticketName = ticketName;
        }

        /**
         * Example: 1 offers only WeChat, 2 offers WeChat and Alipay, 3 needs no payment, and both
         * 0 and 4 fall to Alipay only.
         */
        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }
}
