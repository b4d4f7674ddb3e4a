package com.meltevio.ttyj.model;

/**
 * Answer type of ApiStores.getLastVer; nothing reads its fields.
 */
public class LastVerEntity extends BaseEntity {
}
