/*
 * Describes the signed-in user as the code and message envelope plus a result holding the profile.
 * SpStorage.getUserInfo reads this same bean back from storage. AppClient takes result.id from it
 * for the userId header and uses 0 when either the bean or result is null. The profile mixes an
 * int id with province, city and district ids kept as strings.
 */
package com.meltevio.ttyj.model;

/**
 * The signed-in user, as answered by loginApp and stored as JSON in SpStorage.
 */
public class UserEntity extends BaseEntity {

    private DataBean result;

    public DataBean getResult() {
        return result;
    }

    public void setResult(DataBean result) {
        this.result = result;
    }

    public static class DataBean {

        /**
         * Sent as the userId header on every request; with no stored user the header carries 0.
         */
        private int id;
        private String mb;
        /**
         * MyApplication and AppClient read the token from the separately stored token value, not
         * from this field.
         */
        private String token;
        private String nickname;
        private String head_img;
        private int son_sex;
        /**
         * Kept as strings, unlike the int id of AddressShengBean.DataBean2, so matching them
         * against that list needs a conversion.
         */
        private String province_id;
        private String city_id;
        private String district_id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMb() {
            return mb;
        }

        public void setMb(String mb) {
            this.mb = mb;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public int getSon_sex() {
            return son_sex;
        }

        public void setSon_sex(int son_sex) {
            this.son_sex = son_sex;
        }

        public String getProvince_id() {
            return province_id;
        }

        public void setProvince_id(String province_id) {
            this.province_id = province_id;
        }

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public String getDistrict_id() {
            return district_id;
        }

        public void setDistrict_id(String district_id) {
            this.district_id = district_id;
        }
    }
}
