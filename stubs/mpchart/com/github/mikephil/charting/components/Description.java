// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves.
package com.github.mikephil.charting.components;

/** the text in a chart's corner; the app sets none */
public class Description extends ComponentBase {
}
