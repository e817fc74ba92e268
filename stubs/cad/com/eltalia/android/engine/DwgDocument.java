/*
 * Stand-in for the drawing reader of the native CAD engine (libCADViewer_jni) behind
 * com.eltalia.android.TeighaDWGJni. It reads a .dwg file's version magic (AC10xx) and, for
 * AutoCAD 2000 files (AC1015), the names and states of the LAYER objects listed in the object
 * map. Any other content of the file (entities, blocks, layouts) is not read: layer "0" and the
 * layouts "Model" and "Layout1" are there in every drawing.
 */
package com.eltalia.android.engine;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DwgDocument {
    /** AutoCAD 2000's object type of a layer table entry. */
    private static final int TYPE_LAYER = 51;

    final String path;
    final String version;
    /** Layer name to visibility, in file order. */
    final Map<String, Boolean> layers = new LinkedHashMap<String, Boolean>();
    final List<String> layouts = new ArrayList<String>();

    private DwgDocument(String path, String version) {
        this.path = path;
        this.version = version;
        layers.put("0", true);
        layouts.add("Model");
        layouts.add("Layout1");
    }

    /** Returns null when the file can't be read or doesn't start with a DWG version magic. */
    static DwgDocument read(String path) {
        byte[] data;
        try {
            File file = new File(path);
            data = new byte[(int) file.length()];
            FileInputStream in = new FileInputStream(file);
            try {
                int n = 0;
                while (n < data.length) {
                    int r = in.read(data, n, data.length - n);
                    if (r < 0) break;
                    n += r;
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
        if (data.length < 6) return null;
        String magic = new String(data, 0, 6, java.nio.charset.StandardCharsets.US_ASCII);
        if (!magic.matches("AC10[0-9][0-9]")) return null;
        DwgDocument doc = new DwgDocument(path, magic);
        if (magic.equals("AC1015")) {
            try {
                doc.readLayers(data);
            } catch (RuntimeException e) {
                // a damaged or unusual object map: the layers read so far stay
            }
        }
        return doc;
    }

    /** Walks the object map (section locator record 2) and reads every LAYER object. */
    private void readLayers(byte[] data) {
        Bits b = new Bits(data, 0x15);
        long records = b.rl();
        int mapAt = -1;
        for (int i = 0; i < records; i++) {
            int number = b.rc();
            int seek = (int) b.rl();
            b.rl();
            if (number == 2) mapAt = seek;
        }
        if (mapAt < 0) return;
        int p = mapAt;
        while (p + 2 <= data.length) {
            int size = ((data[p] & 0xff) << 8) | (data[p + 1] & 0xff);
            if (size <= 2) break;
            Bits m = new Bits(data, p + 2);
            long location = 0;
            while (m.pos < p + size) {
                m.umc();
                location += m.mc();
                readObject(data, (int) location);
            }
            p += size + 2;
        }
    }

    private void readObject(byte[] data, int at) {
        Bits b = new Bits(data, at);
        b.ms();
        if (b.bs() != TYPE_LAYER) return;
        b.rl();
        b.h();
        for (int size = b.bs(); size != 0; size = b.bs()) {
            b.h();
            for (int i = 0; i < size; i++) b.rc();
        }
        b.bl();
        String name = b.tv();
        b.bit();
        b.bs();
        b.bit();
        int flags = b.bs();
        short color = (short) b.bs();
        // frozen (bit 1) or a negative colour index (off) hides the layer
        layers.put(name, (flags & 1) == 0 && color >= 0);
    }

    /** AutoCAD 2000's bit-coded data: bits are read from the high bit of each byte down. */
    private static final class Bits {
        final byte[] data;
        int pos;
        int bit;

        Bits(byte[] data, int pos) {
            this.data = data;
            this.pos = pos;
        }

        int bit() {
            int v = (data[pos] >> (7 - bit)) & 1;
            if (++bit == 8) {
                bit = 0;
                pos++;
            }
            return v;
        }

        int rc() {
            int v = 0;
            for (int i = 0; i < 8; i++) v = (v << 1) | bit();
            return v;
        }

        int rs() {
            return rc() | (rc() << 8);
        }

        long rl() {
            return (rs() | ((long) rs() << 16)) & 0xffffffffL;
        }

        int bs() {
            switch ((bit() << 1) | bit()) {
                case 0: return rs();
                case 1: return rc();
                case 2: return 0;
                default: return 256;
            }
        }

        long bl() {
            switch ((bit() << 1) | bit()) {
                case 0: return rl();
                case 1: return rc();
                default: return 0;
            }
        }

        long h() {
            int code = rc();
            long v = 0;
            for (int i = 0; i < (code & 0x0f); i++) v = (v << 8) | rc();
            return v;
        }

        String tv() {
            int len = bs();
            byte[] s = new byte[len];
            for (int i = 0; i < len; i++) s[i] = (byte) rc();
            int end = len;
            while (end > 0 && s[end - 1] == 0) end--;
            return new String(s, 0, end, java.nio.charset.Charset.forName("GBK"));
        }

        /** Modular short (byte aligned): little-endian 15-bit words, high bit continues. */
        int ms() {
            int v = 0;
            for (int shift = 0; ; shift += 15) {
                int w = (data[pos] & 0xff) | ((data[pos + 1] & 0xff) << 8);
                pos += 2;
                v |= (w & 0x7fff) << shift;
                if ((w & 0x8000) == 0) return v;
            }
        }

        /** Unsigned modular char (byte aligned): 7-bit groups, high bit continues. */
        long umc() {
            long v = 0;
            for (int shift = 0; ; shift += 7) {
                int c = data[pos++] & 0xff;
                v |= (long) (c & 0x7f) << shift;
                if ((c & 0x80) == 0) return v;
            }
        }

        /** Signed modular char: as umc, with bit 0x40 of the last byte as the sign. */
        long mc() {
            long v = 0;
            for (int shift = 0; ; shift += 7) {
                int c = data[pos++] & 0xff;
                if ((c & 0x80) == 0) {
                    v |= (long) (c & 0x3f) << shift;
                    return (c & 0x40) != 0 ? -v : v;
                }
                v |= (long) (c & 0x7f) << shift;
            }
        }
    }
}
