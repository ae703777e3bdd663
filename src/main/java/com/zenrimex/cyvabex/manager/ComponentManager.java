package com.zenrimex.cyvabex.manager;

/**
 * The application's component registry as JApplication.getComponentManager() hands it out. The
 * first commit names the class and its construction only: no caller asks it for anything, so it
 * holds nothing.
 */
public class ComponentManager {

    /**
     * It has no state, so every instance behaves the same.
     */
    public ComponentManager() {
    }
}
