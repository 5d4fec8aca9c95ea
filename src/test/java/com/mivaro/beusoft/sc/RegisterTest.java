/*
 * Walks the three registration screens and the SMS code countdown against the stub server. Step 1
 * collects the nickname, phone, password, code and lxId, has the server check the code and
 * forwards all of them as extras. Step 2 loads three card ids and forwards the chosen one as
 * "exId". Step 3 uploads a cropped avatar, registers, opens MainActivity and finishes every step.
 * steps() builds the extras each later step expects, so a step can start without running the ones
 * before it. pickAndCrop plays the role of both the picture chooser and UCrop, so no real picker
 * or cropper runs.
 */
package com.mivaro.beusoft.sc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.base.retrofit.ScAppApi;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import scstub.StubServer;
import unnamed.ApiClient;

public class RegisterTest extends AppTest {
    /**
     * The nickname and password are fixed, while phone, code and lxId vary per test; an empty lxId
     * leaves that field blank.
     */
    private static Intent steps(Class<?> step, String phone, String code, String lxId) {
        return new Intent(RuntimeEnvironment.getApplication(), step).putExtra("nickName", "新人")
                .putExtra("phone", phone).putExtra("pwd", "abcdef").putExtra("code", code).putExtra("lxId", lxId);
    }

    @Test
    public void step1SendsCodeChecksItAndOpensStep2() throws Exception {
        RegisterStep1Activity activity = Robolectric.buildActivity(RegisterStep1Activity.class).setup().get();
        Screen.type(activity, R.id.et_phone, "13900000001");
        Screen.tap(activity, R.id.tv_code);
        waitFor(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code button stays disabled while the countdown runs after a successful send.
        assertFalse(activity.findViewById(R.id.tv_code).isEnabled());
        Screen.type(activity, R.id.et_nick_name, "新人");
        Screen.type(activity, R.id.et_pwd, "abcdef");
        // The code is read from what the stub server recorded for this phone, so it must have been
        // requested first.
        Screen.type(activity, R.id.et_code, server.lastSmsCode("13900000001"));
        Screen.type(activity, R.id.et_lx_id, "LX9");
        Screen.tap(activity, R.id.tv_next);
        // Peeks instead of taking the intent, so that the intent is still there to read on the
        // next line.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterStep2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900000001", next.getStringExtra("phone"));
        assertEquals("abcdef", next.getStringExtra("pwd"));
        assertEquals(server.lastSmsCode("13900000001"), next.getStringExtra("code"));
        assertEquals("LX9", next.getStringExtra("lxId"));
    }

    @Test
    public void resendCountsDownSixtySecondsAndRefusalResetsAtOnce() throws Exception {
        RegisterStep1Activity activity = Robolectric.buildActivity(RegisterStep1Activity.class).setup().get();
        TextView code = activity.findViewById(R.id.tv_code);
        Screen.type(activity, R.id.et_phone, "13900000002");
        // Under the paused looper, uptime advances only through idleFor, so the difference
        // measures simulated time, not wall time.
        long start = SystemClock.uptimeMillis();
        Screen.tap(activity, R.id.tv_code);
        waitFor(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        // A two-digit text starting with 5 shows that the countdown has started ticking down from
        // 60.
        waitFor(() -> code.getText().toString().matches("5\\d"));
        assertFalse(code.isEnabled());
        // Advances in 100 ms steps for at most 70 s and stops once the button is enabled again.
        // For example, re-enabling at 60 s stops the loop after about 600 steps, which puts the
        // measured time inside the 60000 to 62000 ms window.
        for (int i = 0; i < 700 && !code.isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        long took = SystemClock.uptimeMillis() - start;
        assertTrue(took + " ms", took >= 60000 && took < 62000);
        assertEquals(activity.getString(R.string.verification), code.getText().toString());
        // a registered phone: the server's message, and no countdown runs
        Screen.type(activity, R.id.et_phone, StubServer.SEED_PHONE);
        Screen.tap(activity, R.id.tv_code);
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // A countdown, had one started, would disable the button and change its text within these
        // 2 s; both staying unchanged shows that none ran.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(code.isEnabled());
        assertEquals(activity.getString(R.string.verification), code.getText().toString());
    }

    @Test
    public void step2PicksOneOfThreeCardsForStep3() throws Exception {
        RegisterStep2Activity activity = Robolectric.buildActivity(RegisterStep2Activity.class,
                steps(RegisterStep2Activity.class, "13900000003", "123456", "")).setup().get();
        TextView second = activity.findViewById(R.id.tv_id_2);
        // Waits for the third card, so that all three ids have loaded before one is picked.
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_id_3)).getText().length() > 0);
        Screen.tap(activity, R.id.tv_id_2);
        Screen.tap(activity, R.id.tv_next);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterStep3Activity.class.getName(), next.getComponent().getClassName());
        // The forwarded exId is the text of the tapped card, not of some other card.
        assertEquals(second.getText().toString(), next.getStringExtra("exId"));
        assertTrue(next.getStringExtra("exId").startsWith("6"));
        assertEquals("13900000003", next.getStringExtra("phone"));
    }

    @Test
    public void step3UploadsCroppedAvatarRegistersAndClosesSteps() throws Exception {
        ScAppApi api = ApiClient.getInstance().getService();
        // Asks for the code through the API, so the server holds a code without running step 1's
        // screen.
        api.getPhoneCodeRegister("13900000004").blockingFirst();
        String smsCode = server.lastSmsCode("13900000004");
        // Steps 1 and 2 are created only so that step 3 can finish them; this is checked at the
        // end.
        Activity step1 = Robolectric.buildActivity(RegisterStep1Activity.class).setup().get();
        Activity step2 = Robolectric.buildActivity(RegisterStep2Activity.class,
                steps(RegisterStep2Activity.class, "13900000004", smsCode, "")).setup().get();
        waitFor(() -> ((TextView) step2.findViewById(R.id.tv_id_1)).getText().length() > 0);
        Intent intent = steps(RegisterStep3Activity.class, "13900000004", smsCode, "")
                .putExtra("exId", ((TextView) step2.findViewById(R.id.tv_id_1)).getText().toString());
        RegisterStep3Activity activity = Robolectric.buildActivity(RegisterStep3Activity.class, intent).setup().get();
        // With the storage mounted and the permission granted, the avatar tap goes to the chooser
        // without stopping for a permission request.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        byte[] picture;
        // A real PNG served by the stub, so the upload carries valid image bytes.
        try (InputStream in = new URL(server.baseUrl() + "banner/1.png").openStream()) {
            picture = in.readAllBytes();
        }
        ProgressDialog progress = pickAndCrop(activity, picture);
        // A horizontal style with progress above zero shows that the upload reported percentages
        // while it ran.
        assertEquals(ProgressDialog.STYLE_HORIZONTAL, shadowOf(progress).getProgressStyle());
        assertTrue(progress.getProgress() > 0);
        // another picture whose crop has the same size is a new upload, and the one registered
        byte[] other = picture.clone();
        // Flipping one bit of the last byte keeps the length the same but changes the content, so
        // only the content tells the two uploads apart.
        other[other.length - 1] ^= 1;
        pickAndCrop(activity, other);
        Screen.tap(activity, R.id.tv_next);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(App.getInstance().getAccount().getAvatar().startsWith(server.uploadUrl()));
        try (InputStream in = new URL(App.getInstance().getAccount().getAvatar()).openStream()) {
            // The avatar that gets registered is the second upload, not the first one.
            assertArrayEquals(other, in.readAllBytes());
        }
        assertTrue(step1.isFinishing() && step2.isFinishing() && activity.isFinishing());
    }

    /** Picks a picture, crops it to those bytes and waits for the upload's progress to close. */
    private static ProgressDialog pickAndCrop(RegisterStep3Activity activity, byte[] cropped) throws Exception {
        // Each call plays one full pick: it taps the avatar, answers the chooser with a file URI,
        // writes the given bytes where the crop intent expects its output, and then returns the
        // crop result, which starts the upload.
        Screen.tap(activity, R.id.iv_img);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        File picked = new File(activity.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), cropped);
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // Writes to UCrop's output path directly; the bytes are stored as given, not actually
        // cropped.
        Files.write(new File(output.getPath()).toPath(), cropped);
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        // The latest dialog after the crop result is the upload's progress dialog; the cast fails
        // if some other dialog came last.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        return progress;
    }
}
