/*
 * Holds two string counts, cnt00 and cnt100, which are set together by the constructor and can be
 * read or replaced one at a time.
 */
package com.domain.jysinfotech.spinearn.Models;

public class Scratch {

    public String cnt00,cnt100;

    public Scratch(String cnt00, String cnt100) {
        this.cnt00 = cnt00;
        this.cnt100 = cnt100;
    }

    public String getCnt00() {
        return cnt00;
    }

    public void setCnt00(String cnt00) {
        this.cnt00 = cnt00;
    }

    public String getCnt100() {
        return cnt100;
    }

    public void setCnt100(String cnt100) {
        this.cnt100 = cnt100;
    }
}
