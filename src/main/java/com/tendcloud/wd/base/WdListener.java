/*
 * Callback reporting a message with a success flag and code.
 */
package com.tendcloud.wd.base;

public interface WdListener {
    void onShowMsg(boolean success, int code, String msg);
}
