/*
 * Configuration for the VG network: an app id, two unit ids and an on/off switch. It is standalone
 * and does not extend Ad. AdConfig holds one through getVg. The strings default to null and the
 * switch to false until the setters run.
 */
package com.elnoren.jbbf.ads;

public class VG {
    private boolean is_open;
    private String ad_i_id;
    private String ad_id;
    private String app_id;

    /*
     * Getter functions
     */
    public String getAdIId(){
        return ad_i_id;
    }
    public String getAdId(){
        return ad_id;
    }
    public String getAppId(){
        return app_id;
    }
    public boolean isOpen(){
        return is_open;
    }

    /*
     * Setter functions
     */
    public void setAdIId(String sIId){
        ad_i_id = sIId;
    }
    public void setAdId(String sId){
        ad_id = sId;
    }
    public void setAppId(String sAppId){
        app_id = sAppId;
    }
    public void setIsOpen(boolean isOpen){
        is_open = isOpen;
    }
}
