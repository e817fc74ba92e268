package com.lanlevio.youneed.user.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TabHost;

import com.lanlevio.youneed.AppSession;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.main.PMTabFrameWork;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** The avatar from the "me" tab: the picked photo goes through the Qiniu SDK to the stand-in's file storage. */
@RunWith(RobolectricTestRunner.class)
public class AvatarUploadTest {
    private AppSession session;

    @Before
    public void setUp() throws Exception {
        session = AppSession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** Login, the "me" tab, its profile row. */
    private MyProfileActivity profile() throws Exception {
        PMTabFrameWork main = session.login("13800000001", "123456");
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        AppSession.settle();
        main.findViewById(R.id.profile_ll).performClick();
        return AppSession.open(AppSession.next(main));
    }

    /** The picker hands back a photo of one colour (request 14, "file_path", as the profile reads it). */
    private static byte[] pick(MyProfileActivity profile, String name, int rgb) throws Exception {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(img, "png", file);
        profile.onActivityResult(14, Activity.RESULT_OK, new Intent().putExtra("file_path", file.getPath()));
        AppSession.settle();
        return Files.readAllBytes(file.toPath());
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /** The colour in the middle of the avatar view, once the image loader has drawn the expected one. */
    private static int shown(MyProfileActivity profile, int expected) throws Exception {
        int colour = -1;
        for (int i = 0; i < 10 && colour != expected; i++) {
            if (i > 0) AppSession.settle();
            if (profile.headRiv.getDrawable() instanceof BitmapDrawable) {
                Bitmap b = ((BitmapDrawable) profile.headRiv.getDrawable()).getBitmap();
                colour = b.getPixel(b.getWidth() / 2, b.getHeight() / 2) & 0xFFFFFF;
            }
        }
        return colour;
    }

    @Test
    public void pickedPhotosAreUploadedAndTheProfileShowsTheLast() throws Exception {
        MyProfileActivity profile = profile();
        assertEquals("", profile.userInfo.getIcon_url());

        byte[] red = pick(profile, "red.png", 0xFF0000);
        String first = profile.userInfo.getIcon_url();
        assertTrue(first, first.startsWith(session.server.url() + "/files/"));
        assertArrayEquals(red, fetch(first));
        assertEquals(0xFF0000, shown(profile, 0xFF0000));

        byte[] blue = pick(profile, "blue.png", 0x0000FF);
        String second = profile.userInfo.getIcon_url();
        assertNotEquals(first, second);
        assertArrayEquals(blue, fetch(second));
        assertEquals(0x0000FF, shown(profile, 0x0000FF));
        assertArrayEquals(red, fetch(first));
    }

    @Test
    public void anUploadRefusedForItsTokenLeavesTheAvatarAndSaysSo() throws Exception {
        MyProfileActivity profile = profile();
        // The back end signs tokens that have already run out; the storage refuses them.
        session.server.store.uploadTokenSeconds = -60;
        pick(profile, "red.png", 0xFF0000);
        assertTrue(ShadowToast.showedToast("文件未上传"));
        assertEquals("", profile.userInfo.getIcon_url());
    }
}
