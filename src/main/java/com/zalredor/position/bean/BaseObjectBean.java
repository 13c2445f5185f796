/*
 * Adds a typed data payload to BaseBean's code and message.
 */
package com.zalredor.position.bean;

public class BaseObjectBean<T> extends BaseBean {
    public T data;
}
