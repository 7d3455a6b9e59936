/*
 * Plain data holder for one ad network's unit ids and its on/off switch. AM and FB inherit it
 * unchanged, and AdConfig keeps one of each. Every member is a getter or setter over a private
 * field with no checks, so an id that was never set reads back as null and the switch reads back
 * as false. Instances share no state, and no call order is required.
 */
package com.elnoren.jbbf.ads;

/**
 * Ad unit ids and switch of one ad network
 */

public class Ad {
    /**
     * Each id is an independent string. None of them falls back to another, so an empty banner id
     * does not borrow ad_id.
     */
    private String ad_b_id;
    private String ad_id;
    private String ad_n_id;
    private String ad_v_id;
    /**
     * The video ids for offline, raffle, skin and upgrade sit beside ad_v_id as separate values.
     * Setting ad_v_id leaves them null.
     */
    private String ad_v_offline_id;

    private String ad_v_raffle_id;
    private String ad_v_skin_id;
    private String ad_v_upgrade_id;
    /**
     * Starts false by Java default, so a new Ad reports closed until setIsOpen(true) is called.
     */
    private boolean is_open;

    /*
     * Getter functions
     */
    public String getAdBId(){
        return ad_b_id;
    }
    public String getAdId(){
        return ad_id;
    }
    public String getAdNId(){
        return ad_n_id;
    }
    public String getAdVId(){
        return ad_v_id;
    }
    public String getAdVOfflineId(){
        return ad_v_offline_id;
    }

    public String getAdVRaffleId(){
        return ad_v_raffle_id;
    }
    public String getAdVSkinId(){
        return ad_v_skin_id;
    }
    public String getAdVUpgradeId(){
        return ad_v_upgrade_id;
    }
    /**
     * Only reports the flag. No getter here consults it, so callers that honour the switch must
     * test isOpen themselves before using an id.
     */
    public boolean isOpen(){
        return is_open;
    }

    /*
     * Setter functions
     */
    public void setAdBId(String sBId){
        // Each setter stores the given reference as is, and null or empty strings are accepted.
        ad_b_id = sBId;
    }
    public void setAdId(String sId){
        ad_id = sId;
    }
    public void setAdNId(String sNId){
        ad_n_id = sNId;
    }
    public void setAdVId(String sVId){
        ad_v_id = sVId;
    }
    public void setAdVOfflineId(String sVOfflineId){
        ad_v_offline_id = sVOfflineId;
    }

    public void setAdVRaffleId(String sVRaffleId){
        ad_v_raffle_id = sVRaffleId;
    }
    public void setAdVSkinId(String sVSkinId){
        ad_v_skin_id = sVSkinId;
    }
    public void setAdVUpgradeId(String sVUpgradeId){
        ad_v_upgrade_id = sVUpgradeId;
    }
    public void setIsOpen(boolean isOpen){
        is_open = isOpen;
    }
}
