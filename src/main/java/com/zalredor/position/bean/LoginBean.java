/*
 * Carries a single access_token string read from a server answer.
 */
package com.zalredor.position.bean;

public class LoginBean {
    public String access_token;
}
