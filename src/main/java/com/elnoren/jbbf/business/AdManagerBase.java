package com.elnoren.jbbf.business;

import com.elnoren.jbbf.core.SdkManager;

// Forwards ad events to the SDK's event tracking
public abstract class AdManagerBase{
    /**
     * Only trackFailure passes a value along with the event name.
     */
    public void trackFailure(String event, String value) {
        SdkManager.getInstance().trackEvent(event, value);
    }

    /**
     * This and the others below all send the bare event, so which one is called does not change
     * what is tracked.
     */
    public void trackRequest(String event) {
        SdkManager.getInstance().trackEvent(event);
    }

    public void trackLoaded(String event) {
        SdkManager.getInstance().trackEvent(event);
    }

    public void trackFail(String event) {
        SdkManager.getInstance().trackEvent(event);
    }

    public void trackShow(String event) {
        SdkManager.getInstance().trackEvent(event);
    }

    public void trackClick(String event) {
        SdkManager.getInstance().trackEvent(event);
    }

    public void trackSkip(String event) {
        SdkManager.getInstance().trackEvent(event);
    }
    
}
