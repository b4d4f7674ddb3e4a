/*
 * Wraps an agreement page in the shared envelope, with a result holding a title and an HTML body.
 */
package com.meltevio.ttyj.model;

/**
 * An agreement page: result.title and the HTML in result.content.
 */
public class WebFuEntity extends BaseEntity {

    private DataBean result;

    public DataBean getResult() {
        return result;
    }

    public void setResult(DataBean result) {
        this.result = result;
    }

    public static class DataBean {

        private String title;
        /**
         * Holds markup rather than plain text, so it must be rendered as HTML, for example in a
         * WebView, instead of being shown raw.
         */
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
