/*
 * Indicator contract: scroll offsets, its ViewFlow, and ViewFlow's view-switch callbacks.
 */
package com.view.bannerview;

public abstract interface FlowIndicator extends ViewFlow.ViewSwitchListener
{
  public abstract void onScrolled(int left, int top, int oldLeft, int oldTop);

  public abstract void setViewFlow(ViewFlow viewFlow);
}
