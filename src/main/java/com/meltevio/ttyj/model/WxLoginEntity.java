package com.meltevio.ttyj.model;

/**
 * Answer of the third-party sign-ins; only code and message are read.
 */
public class WxLoginEntity extends BaseEntity {
}
