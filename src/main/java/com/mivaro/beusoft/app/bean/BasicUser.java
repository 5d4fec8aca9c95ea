/*
 * Plain serializable holder of id, name and avatar; its fields are package-private so that
 * subclasses in this package can set them directly.
 */
package com.mivaro.beusoft.app.bean;

import java.io.Serializable;

/**
 * A user as lists and authors show one: id, name and avatar address.
 */
public class BasicUser implements Serializable {
    int id;
    String name;
    String avatar;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
