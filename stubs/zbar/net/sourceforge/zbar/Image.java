// Stand-in for ZBar (net.sourceforge.zbar), whose native library no registry serves.
package net.sourceforge.zbar;

/** a camera frame: luminance bytes first (Y800 or the Y plane of NV21), and the part to scan */
public class Image {
    final int width;
    final int height;
    final String format;
    int cropX;
    int cropY;
    int cropWidth;
    int cropHeight;
    private byte[] data;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        this.format = format;
        this.cropWidth = width;
        this.cropHeight = height;
    }

    /** the rectangle to scan, clipped to the frame */
    public void setCrop(int x, int y, int w, int h) {
        cropX = Math.max(0, Math.min(x, width));
        cropY = Math.max(0, Math.min(y, height));
        cropWidth = Math.max(0, Math.min(w, width - cropX));
        cropHeight = Math.max(0, Math.min(h, height - cropY));
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
