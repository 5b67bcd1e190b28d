/*
 * Base plugin contract: isSupportMethod reports whether a named method is available.
 */
package com.fensatia.game.sdk;

public interface BzPlugin {

    boolean isSupportMethod(String method);
}
