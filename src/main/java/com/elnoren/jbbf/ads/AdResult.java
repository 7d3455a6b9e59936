/*
 * Holds a list of AdConfig entries. getResult returns null until setResult is called.
 */
package com.elnoren.jbbf.ads;

import java.util.List;

public class AdResult {
    List<AdConfig> results;
    public List<AdConfig> getResult(){
        return results;
    }
    public void setResult(List<AdConfig> result){
        this.results = result;
    }
}
