/*
 * Adds a qrcodes row that maps code gb2020 to a url, then opens the scanner from the home screen.
 * It hands the scanner a PNG of a QR code as a gallery pick and checks that GroupBuyListActivity
 * opens. NATIVE graphics mode is set so that Bitmap pixels and PNG compression work for real under
 * Robolectric.
 */
package com.rendator.android.modules.support;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rendator.android.AppHost;
import com.rendator.android.modules.groupbuy.GroupBuyListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanQrCodeTest {

    private static stubserver.BackendServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = AppHost.backend();
    }

    /** A picture of a QR code, as the user's gallery holds it. */
    private static File qrPicture(String text) throws Exception {
        // Encoded at 300 by 300, and the bitmap takes the matrix's own size, so each matrix cell
        // maps to one pixel: black when set, white otherwise.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++)
            for (int x = 0; x < m.getWidth(); x++) b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        File f = File.createTempFile("qrcode", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless and ignores the quality argument of 100.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    @Test
    public void aScannedChannelCodeFromTheHomeScreenOpensTheScreenTheServerNamesForIt() throws Exception {
        // The row's code is the last path segment of the link encoded below, and url is what the
        // app is expected to follow for it.
        JsonObject row = new JsonObject();
        row.addProperty("code", "gb2020");
        row.addProperty("url", "?code=211");
        server.state().add("qrcodes", row);

        AppHost host = new AppHost();
        host.home();
        host.step("click scanIv");
        host.settle(1000);
        Activity capture = host.top();
        assertTrue(host.screen(), capture instanceof CaptureActivity);

        // the user picks a picture of the code from the gallery
        Intent picked = new Intent().setData(Uri.fromFile(qrPicture("https://qrcode-share.example/channel/gb2020")));
        // onActivityResult is protected, so reflection with setAccessible calls it on the capture
        // screen directly instead of going through a gallery app.
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        // Delivered with request code 1002 and RESULT_OK, with the picture's file uri as the
        // result data.
        result.invoke(capture, 1002, Activity.RESULT_OK, picked);
        host.settle(2000);

        assertTrue(host.screen(), host.top() instanceof GroupBuyListActivity);
    }
}
