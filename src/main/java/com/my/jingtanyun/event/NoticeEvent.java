/*
 * Holds no data: a bare class with only a no-argument constructor.
 */
package com.my.jingtanyun.event;

public class NoticeEvent {

    public NoticeEvent() {
    }

}
