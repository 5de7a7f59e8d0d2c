/*
 * Callback interface that receives one configuration result per call to onSmartConfigResultAdded.
 */
package com.peltatra.topview.lemon.maxspect.icv6.SmartConfig;

public interface ISmartConfigListener {
    public void onSmartConfigResultAdded(ISmartConfigResult result);
}
