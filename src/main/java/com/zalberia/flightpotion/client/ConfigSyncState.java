/*
 * Keeps the last config sync the client received from the server; it is null before the first sync
 * and after clear.
 */
package com.zalberia.flightpotion.client;

import com.zalberia.flightpotion.network.ConfigSyncPayload;

public final class ConfigSyncState {
    private static volatile ConfigSyncPayload lastSync;

    private ConfigSyncState() {}

    public static void update(ConfigSyncPayload payload) {
        lastSync = payload;
    }

    public static ConfigSyncPayload getLastSync() {
        return lastSync;
    }

    public static void clear() {
        lastSync = null;
    }
}
