/*
 * Drives the profile screen under Robolectric to check the avatar flow: a picked photo is uploaded
 * to the server's file storage, its address is stored on the user info, and the image is drawn in
 * the avatar view. Each test logs in through a fresh AppSession and reaches the profile screen
 * with profile(). pick() then hands a generated single-colour PNG back as the picker's result.
 * fetch() reads the stored file back over HTTP, and shown() polls the avatar view until the loader
 * has drawn the expected colour.
 */
package com.lanlevio.youneed.user.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.lanlevio.youneed.AppSession;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.MyHeadImageDetailsActivity;
import com.lanlevio.youneed.main.PMTabFrameWork;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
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
    /**
     * One session per test, created in setUp and stopped in tearDown, so server state never
     * carries over between tests.
     */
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
        // Tab 4 is selected and the looper settled before the profile row is looked up on the main
        // screen and clicked.
        AppSession.settle();
        main.findViewById(R.id.profile_ll).performClick();
        // The click only records a started intent; AppSession.next takes it from the main screen
        // and AppSession.open builds the activity it names.
        return AppSession.open(AppSession.next(main));
    }

    /** A photo of one colour, as the picker writes it. */
    private static File photo(String name, int rgb) throws Exception {
        // Every pixel has the same colour, so shown() can compare a single centre pixel however
        // the loader scales or crops the image.
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
        // Written into the app's own cache directory, so the picker result points at a path the
        // app can read.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(img, "png", file);
        return file;
    }

    /** The screen has started the picker (request 14); the host hands back the photo's path ("file_path"). */
    private static byte[] pick(Activity screen, File photo) throws Exception {
        Intent picker = AppSession.next(screen);
        // The next intent the screen started must target the picker; the result below delivers the
        // file path under file_path with RESULT_OK, which sets off the upload.
        assertEquals(PickImageActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("file_path", photo.getPath()));
        AppSession.settle();
        // The photo's bytes are returned so callers can compare them byte for byte with what the
        // server stores.
        return Files.readAllBytes(photo.toPath());
    }

    /** Without an avatar, tapping it opens the picker; the picked photo is handed back. */
    private static byte[] pickFirst(MyProfileActivity profile, String name, int rgb) throws Exception {
        // Only valid while the profile has no avatar; once one is set, the same click opens the
        // avatar detail screen instead.
        profile.findViewById(R.id.head_riv).performClick();
        return pick(profile, photo(name, rgb));
    }

    private static byte[] fetch(String url) throws Exception {
        // Reads the whole response body; try-with-resources closes the stream even if the read
        // throws.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /** The colour in the middle of the avatar view, once the image loader has drawn the expected one. */
    private static int shown(MyProfileActivity profile, int expected) throws Exception {
        // Starts at -1, which no colour masked to 24 bits can equal, so a view with no bitmap yet
        // never counts as a match.
        int colour = -1;
        // Up to ten passes: the first checks at once, later ones settle the looper first so an
        // asynchronous load can finish; the loop stops as soon as the expected colour appears.
        for (int i = 0; i < 10 && colour != expected; i++) {
            if (i > 0) AppSession.settle();
            if (profile.headRiv.getDrawable() instanceof BitmapDrawable) {
                Bitmap b = ((BitmapDrawable) profile.headRiv.getDrawable()).getBitmap();
                // Masking with 0xFFFFFF drops alpha, so an opaque red pixel 0xFFFF0000 becomes
                // 0xFF0000 and matches the rgb given to photo().
                colour = b.getPixel(b.getWidth() / 2, b.getHeight() / 2) & 0xFFFFFF;
            }
        }
        // If the colour never appears, the last value read (or -1) is returned, and the caller's
        // assertEquals shows it.
        return colour;
    }

    @Test
    public void pickedPhotosAreUploadedAndTheProfileShowsTheLast() throws Exception {
        MyProfileActivity profile = profile();
        // A fresh account has an empty icon URL, which is also what routes the first avatar click
        // to the picker.
        assertEquals("", profile.userInfo.getIcon_url());

        byte[] red = pickFirst(profile, "red.png", 0xFF0000);
        String first = profile.userInfo.getIcon_url();
        // The address must lie under the server's /files/ path; the message argument prints the
        // actual URL on failure.
        assertTrue(first, first.startsWith(session.server.url() + "/files/"));
        assertArrayEquals(red, fetch(first));
        assertEquals(0xFF0000, shown(profile, 0xFF0000));

        // With an avatar, tapping it opens the avatar screen; its menu offers the album.
        profile.findViewById(R.id.head_riv).performClick();
        MyHeadImageDetailsActivity details = AppSession.open(AppSession.next(profile));
        details.findViewById(R.id.iv_title_right).performClick();
        View album = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        album.performClick();
        byte[] blue = pick(details, photo("blue.png", 0x0000FF));
        // The new photo was picked on the details screen, so onResume is called by hand to make
        // the profile reload the user info before it is read.
        profile.onResume();
        AppSession.settle();
        String second = profile.userInfo.getIcon_url();
        assertNotEquals(first, second);
        assertArrayEquals(blue, fetch(second));
        assertEquals(0x0000FF, shown(profile, 0x0000FF));
        // The first file is still served after the second upload, so replacing the avatar leaves
        // the old file in storage.
        assertArrayEquals(red, fetch(first));
    }

    private static View find(View view, String text) {
        // Depth-first search over the view tree; returns the first TextView whose text equals the
        // string exactly, or null.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void anUploadRefusedForItsTokenLeavesTheAvatarAndSaysSo() throws Exception {
        MyProfileActivity profile = profile();
        // The back end signs tokens that have already run out; the storage refuses them.
        session.server.store.uploadTokenSeconds = -60;
        pickFirst(profile, "red.png", 0xFF0000);
        // The rejected upload must surface as this toast, and the icon URL must stay empty.
        assertTrue(ShadowToast.showedToast("上传头像失败"));
        assertEquals("", profile.userInfo.getIcon_url());
    }
}
