/*
 * Holds one notice as Gson fills it from the notify list response, with getters only.
 */
package com.valvivio.custom.Bean;

public class NotifyBean {

    private String title;
    /**
     * 播出时间，单位秒
     */
    private long play_time;

    public String getTitle() {
        return title;
    }

    public long getPlay_time() {
        return play_time;
    }
}
