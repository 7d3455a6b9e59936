/*
 * Holds a list of LCConfig entries. getResult returns null until setResult is called.
 */
package com.elnoren.jbbf.ads.lc;

import java.util.List;

public class LCResult {
    List<LCConfig> results;
    public List<LCConfig> getResult(){
        return results;
    }
    public void setResult(List<LCConfig> result){
        this.results = result;
    }
}
