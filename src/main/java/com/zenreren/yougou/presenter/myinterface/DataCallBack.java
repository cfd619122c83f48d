/*
 * Callback contract for returning typed data with a count, completion, errors and messages.
 */
package com.zenreren.yougou.presenter.myinterface;

public interface DataCallBack<T> {
    void dataBack(T data, int count);

    void finishBack();

    void errorBack(String e);
    void solve(String msg);
}
