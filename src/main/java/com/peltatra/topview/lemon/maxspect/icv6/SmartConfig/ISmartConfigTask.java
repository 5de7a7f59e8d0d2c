/*
 * Contract for a configuration run that returns one result or a requested number of results,
 * reports to a listener, can be interrupted and reports cancellation.
 */
package com.peltatra.topview.lemon.maxspect.icv6.SmartConfig;

import java.util.List;

public interface ISmartConfigTask {
    public ISmartConfigResult executeForResult()throws RuntimeException;
    public List<ISmartConfigResult> executeForResults(int numResults) throws RuntimeException;
    public void setSmartConfigListener(ISmartConfigListener listener);
    public void interrupt();
    public boolean isCancelled();
}
