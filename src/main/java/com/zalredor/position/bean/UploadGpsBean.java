/*
 * Declares a bean class with no fields or methods.
 */
package com.zalredor.position.bean;

public class UploadGpsBean {
}
