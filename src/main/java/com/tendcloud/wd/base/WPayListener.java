/*
 * Payment outcome callback; param carries back the value given to pay.
 */
package com.tendcloud.wd.base;

public interface WPayListener {
    void paySuccess(int param, String msg);

    void payFailed(int param, String msg);
}
