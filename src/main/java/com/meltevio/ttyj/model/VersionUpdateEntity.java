/*
 * Carries the newest app version as the envelope plus a result holding an int version code, a
 * display name, release notes and a download url.
 */
package com.meltevio.ttyj.model;

/**
 * The newest app version: result.edition_code is compared with the installed version code.
 */
public class VersionUpdateEntity extends BaseEntity {

    private DataBean result;

    public DataBean getResult() {
        return result;
    }

    public void setResult(DataBean result) {
        this.result = result;
    }

    public static class DataBean {

        private int edition_code;
        /**
         * Display text only; the comparison with the installed build uses edition_code.
         */
        private String edition;
        private String content;
        /**
         * Address from which the new package is fetched.
         */
        private String url;

        public int getEdition_code() {
            return edition_code;
        }

        public void setEdition_code(int edition_code) {
            this.edition_code = edition_code;
        }

        public String getEdition() {
            return edition;
        }

        public void setEdition(String edition) {
            this.edition = edition;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
