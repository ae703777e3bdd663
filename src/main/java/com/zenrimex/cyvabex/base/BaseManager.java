package com.zenrimex.cyvabex.base;

/** The application's holder of base services (JApplication.getBaseManager); nothing reads it yet. */
public class BaseManager {
}
