/*
 * Drives the app's card and scanner screens under Robolectric against the same backend as
 * ChatTest, using its helpers for accounts, friendship, the IM connection and opening screens.
 * Each test creates its own accounts. tearDown closes every screen and logs out, so nothing
 * carries over to the next test.
 */
package com.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordabex.im.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.im.activity.ChatInfoActivity;
import com.im.activity.QrCodeActivity;
import com.im.framework.bean.LoginBean;
import com.im.framework.bean.UserBean;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rxhttp.RxHttp;

/** A user's card: the report pop-up, and the scan that opens a card. */
@RunWith(RobolectricTestRunner.class)
public class CardTest {

    @After
    public void tearDown() {
        ChatTest.endScreens();
    }

    @Test
    public void reportPopUpConfirmsTheReason() {
        // peer is created first because each user() call becomes the current login, which leaves
        // me logged in.
        LoginBean peer = ChatTest.user();
        LoginBean me = ChatTest.user();
        ChatTest.befriend(me, peer);
        ChatTest.connect(me);
        Activity card = ChatTest.openCard(ChatTest.openChat(peer));
        card.findViewById(R.id.tv_to_jubao).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        assertTrue(report.isShowing());
        // Clicking a reason must both close the dialog and send the report, which the toast
        // confirms.
        click(report.getWindow().getDecorView(), "广告骚扰");
        assertFalse(report.isShowing());
        assertEquals("举报成功，我们会尽快核实处理", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scannedAccountOpensItsCard() throws Exception {
        LoginBean stranger = ChatTest.user();
        // The QR code holds the show id from the stranger's own profile, while the card below is
        // expected to open with the stranger's user id.
        String account = RxHttp.get("http://127.0.0.1:" + TestSupport.backend().port() + "/user/selfInformation")
                .addHeader("Authorization", stranger.getToken()).asResponse(UserBean.class).blockingFirst().getShowId();
        // A further account takes over the login, so the scan is made by someone other than the
        // stranger.
        ChatTest.user();

        BitMatrix code = new QRCodeWriter().encode(account, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                // Each of the 240 × 240 matrix bits becomes one opaque black or white pixel.
                bitmap.setPixel(x, y, code.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Activity scan = ChatTest.open(QrCodeActivity.class, null);
        scan.findViewById(R.id.tv_album).performClick();
        ShadowActivity shadow = shadowOf(scan);
        // Robolectric records started activities instead of running them, so the album pick is
        // taken from the shadow and answered by hand with the PNG's file URI.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The scanner finishes itself after decoding the image and starting the card.
        assertTrue(ChatTest.waitFor(() -> scan.isFinishing()));
        Intent next = shadow.getNextStartedActivity();
        assertEquals(ChatInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(stranger.getUserId(), next.getStringExtra("intent_user_id"));
    }

    /**
     * A depth-first walk that clicks every TextView whose text equals text exactly, not only the
     * first one; other views are passed over.
     */
    private static void click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
