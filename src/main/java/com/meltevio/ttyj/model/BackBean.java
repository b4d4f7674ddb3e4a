/*
 * Serializable holder of two public int fields, id and type, without accessors.
 */
package com.meltevio.ttyj.model;

import java.io.Serializable;

public class BackBean implements Serializable {
    public int id;
    public int type;
}
