// Stand-in for ZBar (net.sourceforge.zbar), whose native library no registry serves.
package net.sourceforge.zbar;

/** scanner settings */
public class Config {
    public static final int ENABLE = 0;
    public static final int X_DENSITY = 0x100;
    public static final int Y_DENSITY = 0x101;
}
