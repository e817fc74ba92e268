/*
 * Builds a tiny AutoCAD 2000 drawing with three layers, saves it to a temporary file and opens it
 * through DwgViewer under Robolectric. The test builds the viewer from the intent that DwgViewer
 * starts, then pumps the main looper until the loading dialog closes. It then checks the drawing
 * name, the listed layers and whether each is shown, a tapped row after it is drawn again, and the
 * result on back press.
 */
package com.quatevik.cadviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalia.android.R;
import com.quatevik.cadview.CADViewerDwgActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DwgViewerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void opensDrawingAndListsItsLayers() throws Exception {
        File dwg = tmp.newFile("plan.dwg");
        FileOutputStream out = new FileOutputStream(dwg);
        // The GBK-encoded Chinese names must come back unchanged, and the negative color -3 is the
        // only one expected to show as hidden.
        out.write(r2000(new String[] {"0", "墙体", "轴线"}, new int[] {7, 1, -3}));
        out.close();

        Activity host = Robolectric.setupActivity(Activity.class);
        new DwgViewer().OpenDwgView(host, dwg.getPath(), "plan.dwg");
        // Robolectric records the started intent instead of launching it, so the viewer is built
        // from that intent; setup() then runs it through create, start and resume.
        Intent started = shadowOf(host).getNextStartedActivity();
        ActivityController<CADViewerDwgActivity> controller =
                Robolectric.buildActivity(CADViewerDwgActivity.class, started).setup();
        CADViewerDwgActivity viewer = controller.get();
        // the drawing opens on a thread of its own, which hands the layers to the main thread
        long until = System.currentTimeMillis() + 10000;
        Dialog wait = ShadowDialog.getLatestDialog();
        // Sleeping lets the loading thread work, and idling runs what it posted to the main
        // thread; after ten seconds the loop stops and the assert below fails.
        while (wait.isShowing() && System.currentTimeMillis() < until) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(wait.isShowing());

        assertEquals("plan.dwg", ((TextView) viewer.findViewById(R.id.drawing_name)).getText().toString());
        viewer.findViewById(R.id.mainLayersButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ListView list = (ListView) viewer.findViewById(R.id.lvLayers);
        List<String> names = new ArrayList<String>();
        List<Boolean> shown = new ArrayList<Boolean>();
        for (int i = 0; i < list.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row, so its state comes from the
            // adapter's data and not from a reused view.
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.layerNameLbl)).getText().toString());
            shown.add(row.findViewById(R.id.layerState).isSelected());
        }
        assertEquals(Arrays.asList("0", "墙体", "轴线"), names);
        assertEquals(Arrays.asList(true, true, false), shown);
        // a hidden layer's row stays unchecked when the list draws it again
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertFalse(list.getAdapter().getView(1, null, list).findViewById(R.id.layerState).isSelected());

        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
        assertEquals(1000, shadowOf(viewer).getResultCode());
    }

    /** A minimal AutoCAD 2000 file: header, section locator, LAYER objects and their object map. */
    private static byte[] r2000(String[] layers, int[] colors) throws Exception {
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write("AC1015".getBytes("US-ASCII"));
        while (file.size() < 0x15) file.write(0);
        // The header and the three 9-byte locator records end at 0x15 + 4 + 27 = 0x34, well before
        // the objects.
        int objects = 0x60;
        List<byte[]> data = new ArrayList<byte[]>();
        int mapAt = objects;
        for (int i = 0; i < layers.length; i++) {
            Bits b = new Bits();
            // In these bit codes 01 means one byte follows and 10 stands for zero, as the next
            // lines also use.
            b.bits(1, 2).bits(51, 8);                          // BS type: LAYER
            b.bits(0, 32);                                     // RL size in bits (not read)
            // Code 0 with one handle byte gives the layers handles 0x10, 0x11 and 0x12.
            b.bits(0x01, 8).bits(0x10 + i, 8);                 // H handle
            b.bits(2, 2);                                      // BS no extended data
            b.bits(2, 2);                                      // BL no reactors
            byte[] name = layers[i].getBytes("GBK");
            // The length takes one byte, so a name must encode to under 256 bytes; 墙体 is 4 bytes
            // in GBK.
            b.bits(1, 2).bits(name.length, 8);                 // TV name
            for (byte c : name) b.bits(c & 0xff, 8);
            b.bits(0, 1).bits(2, 2).bits(0, 1).bits(2, 2);     // 64-flag, xref index, xdep, flags
            if (colors[i] >= 0) b.bits(1, 2).bits(colors[i], 8);
            else b.bits(0, 2).bits(colors[i] & 0xff, 8).bits((colors[i] >> 8) & 0xff, 8);
            byte[] body = b.bytes();
            byte[] obj = new byte[body.length + 4];
            // The size goes in one byte, so a body must stay under 256 bytes; the two zero bytes
            // after the body fill the CRC place.
            obj[0] = (byte) body.length;
            System.arraycopy(body, 0, obj, 2, body.length);
            data.add(obj);
            mapAt += obj.length;
        }
        // Each record is number, offset and size; only number 2 gets a real offset, mapAt, where
        // the map follows the objects.
        int[] record = {0, 0x40, 0, 1, 0x40, 0, 2, mapAt, 0};
        writeLong(file, 3);
        for (int i = 0; i < record.length; i += 3) {
            file.write(record[i]);
            writeLong(file, record[i + 1]);
            writeLong(file, record[i + 2]);
        }
        while (file.size() < objects) file.write(0);
        ByteArrayOutputStream map = new ByteArrayOutputStream();
        int last = 0;
        for (int i = 0; i < data.size(); i++) {
            file.write(data.get(i));
            map.write(1);                                      // handle step
            // Steps run from the previous object's offset: the first is 0x60 - 0 = 96, written E0
            // 00, the high bit of E0 marking that another byte follows.
            int step = objects - last;
            map.write(step & 0x7f | 0x80);
            map.write(step >> 7);                              // location step (under 8192)
            last = objects;
            objects += data.get(i).length;
        }
        // The size counts its own two bytes and goes high byte first: three 3-byte entries give
        // 11, written 00 0B.
        int size = map.size() + 2;
        file.write(size >> 8);
        file.write(size & 0xff);
        file.write(map.toByteArray());
        file.write(new byte[] {0, 0, 0, 2, 0, 0});             // CRC, then the empty last section
        return file.toByteArray();
    }

    private static void writeLong(ByteArrayOutputStream out, int v) {
        // Low byte first, since write keeps only the low 8 bits of each shift: 3 becomes 03 00 00
        // 00.
        for (int i = 0; i < 4; i++) out.write(v >> (8 * i));
    }

    /**
     * Packs values high bit first into bytes; acc holds the pending bits and n counts them.
     */
    private static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int acc, n;

        Bits bits(int value, int count) {
            for (int i = count - 1; i >= 0; i--) {
                acc = (acc << 1) | ((value >> i) & 1);
                if (++n == 8) {
                    out.write(acc);
                    acc = n = 0;
                }
            }
            return this;
        }

        byte[] bytes() {
            while (n != 0) bits(0, 1);
            return out.toByteArray();
        }
    }
}
