package com.meltevio.ttyj.model;

/**
 * Answer of the code and password logins: result.token is the token to store.
 */
public class LoginEntity extends BaseEntity {

    private DataBean result;

    public DataBean getResult() {
        return result;
    }

    public void setResult(DataBean result) {
        this.result = result;
    }

    public static class DataBean {

        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
