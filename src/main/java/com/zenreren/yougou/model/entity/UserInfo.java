package com.zenreren.yougou.model.entity;

import java.io.Serializable;

/**
 * The logged-in user as stored under "userInfo".
 */
public class UserInfo implements Serializable{

    private String token;

    public String getToken() {
        return token;
    }
}
