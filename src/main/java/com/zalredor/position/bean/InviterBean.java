/*
 * A bean class with an empty body and no members.
 */
package com.zalredor.position.bean;

public class InviterBean {
}
