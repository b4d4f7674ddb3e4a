package com.meltevio.ttyj.model;

/**
 * Envelope shared by the server answers: a numeric code (200 = success) and a message to show.
 */
public class BaseEntity {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
