package com.zalredor.position.manager;

import com.zalredor.position.preferences.SpfUtils;

/**
 * Holds the login of the current user.
 */
public class UserManager {

    private static final UserManager sSingleton = new UserManager();

    private UserManager() {
    }

    public static UserManager getInstance() {
        return sSingleton;
    }

    /**
     * Forgets the saved login.
     */
    public void logout() {
        SpfUtils.getInstance().remove(SpfUtils.KEY_ACCESS_TOKEN);
    }
}
