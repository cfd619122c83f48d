/*
 * Immutable pair of a payload and an int code, letting one event class carry many kinds of event.
 */
package com.zenreren.yougou.model.utils;

/*
  事件传递（方便统一EvBus）
 */
public class CurrencyEvent<T> {
    private T data;
    private int what ;

    public CurrencyEvent(T data,int what) {
        this.data = data;
        this.what = what;
    }

    public T getData(){
        return data;
    }
    public int getWhat() {
        return what;
    }
}
