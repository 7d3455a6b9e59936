/*
 * Holds up to five LC records, one per subclass slot from Six to Ten, each reached only through
 * its typed getter and setter. The slots are independent and stay null until set. LCResult wraps a
 * list of these configs.
 */
package com.elnoren.jbbf.ads.lc;

/**
 *
 * lc config
 */

public class LCConfig {
    /**
     * Each field sits beside its own accessors. The typed slots mean a Seven cannot be stored
     * where a Six is expected.
     */
    private Six six;
    public Six getSix() {
        return this.six;
    }

    public void setSix(Six six) {
        this.six = six;
    }

    private Seven seven;
    public Seven getSeven() {
        return this.seven;
    }

    public void setSeven(Seven seven) {
        this.seven = seven;
    }

    private Eight eight;
    public Eight getEight() {
        return this.eight;
    }

    public void setEight(Eight eight) {
        this.eight = eight;
    }

    private Nine nine;
    public Nine getNine() {
        return this.nine;
    }

    public void setNine(Nine nine) {
        this.nine = nine;
    }

    private Ten ten;
    public Ten getTen() {
        return this.ten;
    }

    public void setTen(Ten ten) {
        this.ten = ten;
    }
}
