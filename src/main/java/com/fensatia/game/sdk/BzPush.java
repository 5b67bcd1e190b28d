/*
 * Push plugin contract with type code 3. It starts and stops push, manages tags and aliases, and
 * schedules a notification string.
 */
package com.fensatia.game.sdk;

public interface BzPush extends BzPlugin {
    int PLUGIN_TYPE = BzConstants.PLUGIN_TYPE_PUSH;

    void startPush();

    void stopPush();

    void addTags(String... tags);

    void addAlias(String singleTag);

    void removeAlias(String alias);

    void removeTags(String... tags);

    void scheduleNotification(String notify);
}
