/*
 * Declares one callback, setData, that passes a String message to its implementer.
 */
package com.my.jingtanyun.interfaces;

public interface RecvDataListener {
    public void setData(String msg);
}
