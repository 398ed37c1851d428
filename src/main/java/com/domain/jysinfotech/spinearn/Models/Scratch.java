package com.domain.jysinfotech.spinearn.Models;

public class Scratch {

    public String cnt00,cnt11;

    public Scratch(String cnt00, String cnt11) {
        this.cnt00 = cnt00;
        this.cnt11 = cnt11;
    }

    public String getCnt00() {
        return cnt00;
    }

    public void setCnt00(String cnt00) {
        this.cnt00 = cnt00;
    }

    public String getCnt11() {
        return cnt11;
    }

    public void setCnt11(String cnt11) {
        this.cnt11 = cnt11;
    }
}
