/*
 * Adds no members to BaseEntity; exists only as a distinct subtype.
 */
package com.meltevio.ttyj.model;

public class UpdateUserEntity extends BaseEntity {
}
