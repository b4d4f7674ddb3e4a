/*
 * Extends BaseEntity with one string field, response_data, exposed through a plain getter and
 * setter.
 */
package com.meltevio.ttyj.model;

public class UploadEntity extends BaseEntity {

    private String response_data;

    public String getResponse_data() {
        return response_data;
    }

    public void setResponse_data(String response_data) {
        this.response_data = response_data;
    }
}
