package com.zalredor.position.bean;

/**
 * What every server answer carries: the response code and its message.
 */
public class BaseBean {
    public int code;
    public String message;
}
