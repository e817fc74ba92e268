// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves.
package com.github.mikephil.charting.components;

/** the row below a chart naming its data sets */
public class Legend extends ComponentBase {
}
