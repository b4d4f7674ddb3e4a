/*
 * Order history as a bare bean without the code and message envelope, with the list under data.
 * Each DataBean2 holds an id, an order number, a price as a double and a status.
 */
package com.meltevio.ttyj.model.me;

import java.io.Serializable;
import java.util.List;

/**
 * Order history (user/myOrder, list under data). DataBean2 goes through an Intent, so it stays
 * Serializable.
 */
public class OrderJiLuEntity {

    private List<DataBean2> data;

    public List<DataBean2> getData() {
        return data;
    }

    public void setData(List<DataBean2> data) {
        this.data = data;
    }

    public static class DataBean2 implements Serializable {

        private int id;
        private String order_num;
        /**
         * Unlike the string prices of the other order beans, this one is a double; format it, e.g.
         * with MyApplication.twoD, so 9.9 shows as 9.90.
         */
        private double pay_price;
        /**
         * 1 waiting for payment, 2 paid, anything else expired.
         */
        private int status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOrder_num() {
            return order_num;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public double getPay_price() {
            return pay_price;
        }

        public void setPay_price(double pay_price) {
            this.pay_price = pay_price;
        }

        /**
         * Example: 1 reads as waiting and 2 as paid, while 0 and 3 both read as expired.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
