/*
 * Holds the agreement page URL and the privacy page URL; Gson fills the private fields by their
 * names.
 */
package com.zalredor.position.bean;

public class AppConfiguration {
    private String user_protocol_url;
    private String privacy_policy_url;

    public String getUser_protocol_url() {
        return user_protocol_url;
    }

    public String getPrivacy_policy_url() {
        return privacy_policy_url;
    }
}
