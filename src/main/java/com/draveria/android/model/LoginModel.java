package com.draveria.android.model;

/**
 * The answer to a login: the token every later request carries, and the user's id.
 */
public class LoginModel {
    private String token;
    private int userId;

    public String getToken() {
        return token;
    }

    public int getUserId() {
        return userId;
    }
}
