// Stand-in for ZBar (net.sourceforge.zbar), whose native library no registry serves.
// The decoding is handed to ZXing: the frame's luminance inside the crop is read as a
// PlanarYUVLuminanceSource and given to a MultiFormatReader.
package net.sourceforge.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageScanner {

    private final MultiFormatReader reader = new MultiFormatReader();
    private SymbolSet results = new SymbolSet(Collections.<Symbol>emptyList());

    /** ZXing takes no density setting: every row is read */
    public void setConfig(int symbol, int config, int value) {
    }

    /** the number of codes found; they are then in getResults */
    public int scanImage(Image image) {
        // ZXing's reader gives at most one code per frame, so this returns 0 or 1, while ZBar
        // counts every code it finds.
        List<Symbol> found = new ArrayList<>();
        byte[] data = image.getData();
        if (data != null && image.cropWidth > 0 && image.cropHeight > 0
                && data.length >= image.width * image.height) {
            try {
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, image.width, image.height,
                        image.cropX, image.cropY, image.cropWidth, image.cropHeight, false);
                Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                found.add(new Symbol(typeOf(result.getBarcodeFormat()), result.getText()));
            } catch (NotFoundException e) {
                // no code in this frame
            } finally {
                reader.reset();
            }
        }
        results = new SymbolSet(found);
        return found.size();
    }

    public SymbolSet getResults() {
        return results;
    }

    private static int typeOf(BarcodeFormat format) {
        switch (format) {
            case QR_CODE:
                return Symbol.QRCODE;
            case CODE_128:
                return Symbol.CODE128;
            case CODE_93:
                return Symbol.CODE93;
            case CODE_39:
                return Symbol.CODE39;
            case CODABAR:
                return Symbol.CODABAR;
            case EAN_13:
                return Symbol.EAN13;
            case EAN_8:
                return Symbol.EAN8;
            case UPC_A:
                return Symbol.UPCA;
            case UPC_E:
                return Symbol.UPCE;
            case ITF:
                return Symbol.I25;
            case PDF_417:
                return Symbol.PDF417;
            case RSS_14:
                return Symbol.DATABAR;
            default:
                return Symbol.NONE;
        }
    }
}
