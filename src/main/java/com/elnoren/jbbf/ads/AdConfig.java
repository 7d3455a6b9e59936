/*
 * Top-level ad configuration record. It holds one VG, one AM and one FB network record beside
 * several string keys and its own on/off flag. AdResult wraps a list of these. All members are
 * plain accessors with no checks: references and strings stay null until set, and the flag stays
 * false.
 */
package com.elnoren.jbbf.ads;

/**
 * Ad configuration of the app
 */

public class AdConfig {
    /**
     * The nested network records start null. getVg, getAm and getFB return null until the matching
     * setter runs, so callers must null-check before reading ids through them.
     */
    private VG mVg;
    private AM mAM;
    private FB mFB;
    /**
     * These single strings are separate from the unit ids held inside mAM and mFB. Setting admob
     * changes nothing in mAM.
     */
    private String admob;
    private String facebook;
    private String kochava;

    private String product_id;
    private String talkingdata;
    private String merchant_id;
    private String license_key;
    /**
     * This switch is independent of the is_open flags inside VG, AM and FB. Setting one leaves the
     * others untouched, so a network can read open while this reads closed.
     */
    private boolean is_open;

    /*
     * Getter functions
     */

    public String getAdmob(){
        return admob;
    }

    public String getFacebook(){
        return facebook;
    }
    public String getKochava(){
        return kochava;
    }
    public String getProductId(){
        return product_id;
    }
    public String getTalkingdata(){
        return talkingdata;
    }
    public String getMerchantId(){ return merchant_id; }
    public String getLicenseKey(){ return license_key; }
    public boolean isOpen(){return is_open;}

    /**
     * Returns the stored object itself, not a copy. Setters called on it change what this config
     * later returns.
     */
    public VG getVg(){
        return mVg;
    }
    public AM getAm(){
        return mAM;
    }
    public FB getFB() { return mFB; }


    /*
     * Setter functions
     */
    public void setFacebook(String sFacebook){
        facebook = sFacebook;
    }

    public void setAdmob(String sAdmob){
        admob = sAdmob;
    }

    public void setKochava(String sKochava){
        kochava = sKochava;
    }
    public void setProductId(String productId){
        product_id = productId;
    }
    public void setTalkingdata(String sTalkingdata){
        talkingdata = sTalkingdata;
    }
    public void setMerchantId(String merchantId){ merchant_id = merchantId; }
    /**
     * Stored exactly as given, with no format or null check.
     */
    public void setLicenseKey (String licenseKey){ license_key = licenseKey; }
    public void setIsOpen(boolean isOpen){ is_open = isOpen;}

    public void setVg(VG vg){
        mVg = vg;
    }
    public void setAm(AM am){
        mAM = am;
    }
    /**
     * Replaces the FB record wholesale. A null argument clears it.
     */
    public void setFB(FB fb){  mFB = fb;      }
}
