/*
 * Callbacks that the history adapter's delete handler fires after it removes an account.
 */
package com.ralveto.module.accounthistory;

public interface HistoryListener {
    /**
     * 账号列表被删空时回调
     */
    void onListEmpty();

    /**
     * 用来给需要知道当前还有項目的地方提供，存在有多少账号
     */
    void onItemDeleted();
}
