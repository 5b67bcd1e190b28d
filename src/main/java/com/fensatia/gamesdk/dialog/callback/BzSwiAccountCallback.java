/*
 * Declares two no-argument callbacks, timeOutLogin and swiAccount, for an implementer to supply.
 */
package com.fensatia.gamesdk.dialog.callback;

public interface BzSwiAccountCallback {
  void timeOutLogin();
  void swiAccount();
}
