/*
 * Carries four counts as strings: count100, count1030, count4050 and count00. They are public
 * fields and also have getters and setters. They can be filled all at once through the
 * four-argument constructor or one by one after the no-argument constructor.
 */
package com.domain.jysinfotech.spinearn.Models;

public class SpinModel {
    public String count100,count1030,count4050,count00;

    /**
     * Leaves all four counts null until the setters or fields assign them.
     */
    public SpinModel() {
    }

    public String getCount100() {
        return count100;
    }

    public void setCount100(String count100) {
        this.count100 = count100;
    }

    public String getCount1030() {
        return count1030;
    }

    public void setCount1030(String count1030) {
        this.count1030 = count1030;
    }

    public String getCount4050() {
        return count4050;
    }

    public void setCount4050(String count4050) {
        this.count4050 = count4050;
    }

    public String getCount00() {
        return count00;
    }

    public void setCount00(String count00) {
        this.count00 = count00;
    }

    public SpinModel(String count100, String count1030, String count4050, String count00) {
        this.count100 = count100;
        this.count1030 = count1030;
        this.count4050 = count4050;
        this.count00 = count00;
    }
}
