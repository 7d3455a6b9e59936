package com.elnoren.jbbf.business;

import com.elnoren.jbbf.core.SdkManager;

// Forwards ad events to the SDK's event tracking
public abstract class AdManagerBase{
    /**
     * Only reportEvent passes a value along with the event name.
     */
    public void reportEvent(String event, String value) {
        SdkManager.getInstance().trackEvent(event, value);
    }

    /**
     * This and the next four all send the bare event, so which one is called does not change what
     * is tracked.
     */
    public void reportStart(String event) {
        SdkManager.getInstance().trackEvent(event);
    }

    public void reportLoad(String event) {
        SdkManager.getInstance().trackEvent(event);
    }

    public void reportFail(String event) {
        SdkManager.getInstance().trackEvent(event);
    }

    public void reportShow(String event) {
        SdkManager.getInstance().trackEvent(event);
    }

    public void reportClick(String event) {
        SdkManager.getInstance().trackEvent(event);
    }
    
}
