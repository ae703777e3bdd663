package com.zenrimex.cyvabex.data;

/** The application's holder of data syncing (JApplication.getSyncManager); nothing reads it yet. */
public class DataSyncManager {
}
