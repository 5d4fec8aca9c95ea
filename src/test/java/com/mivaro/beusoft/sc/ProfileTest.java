/*
 * Drives ProfileActivity against the stub server that the base classes start, checking both the
 * screen and the server-side account. Each test logs in first, then calls open(), which blocks
 * until the tails list has laid out more than its header, and then acts on the header or on list
 * rows. The activity writes nickname and avatar changes into App.getInstance().getAccount(), so
 * the tests read that shared account only after a waitFor. The avatar test must deliver the picker
 * result before the crop result, because the crop intent is started only in reaction to the pick.
 */
package com.mivaro.beusoft.sc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.beusoft.app.App;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import unnamed.ApiClient;

public class ProfileTest extends MainScreenBase {

    /**
     * Blocks until the adapter holds the header plus at least one tail, and until RecyclerView has
     * laid out more than one child. Waiting on the child count as well is needed because
     * findViewHolderForAdapterPosition returns null for rows that are not yet laid out.
     */
    private ProfileActivity open() throws Exception {
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        waitFor(() -> activity.mRecyclerView.getAdapter().getItemCount() > 1
                && activity.mRecyclerView.getChildCount() > 1);
        return activity;
    }

    /** The header view (adapter position 0) of the tails list. */
    private static View header(ProfileActivity activity) {
        // Works only after open(): the holder for position 0 exists only once the list has laid
        // out, otherwise this call throws a NullPointerException.
        return activity.mRecyclerView.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void showsOwnTailsBalanceAndFollowsAndOpensATail() throws Exception {
        login();
        // The follow goes through the API before the profile opens, so the screen's first fetch
        // already includes it; per the balance comment below, the follow costs 10 coins.
        ApiClient.getInstance().getService().addFollow(2, "LX").blockingFirst();
        MainActivity main = startMain();
        ProfileActivity activity = open();
        // header + the seeded user's tails under two heads
        assertEquals(3, activity.mRecyclerView.getAdapter().getItemCount());
        // The second list holds followed users; exactly one is expected, the user followed above.
        waitFor(() -> activity.mVRecyclerView.getChildCount() == 1);
        assertEquals("听雨", ((TextView) activity.mVRecyclerView.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // 20 study + 50 coins, less the 10 paid for the follow
        assertTrue(activity.tvCoinCount.getText().toString().contains("60"));

        // a tail under another page's head opens the main screen at that head, the tail selected
        activity.mRecyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Hands the intent the profile started over to the main screen, which then shows the head
        // and selects the tail from its extras.
        deliver(shadowOf(activity).getNextStartedActivity());
        assertEquals("春风得意马蹄疾", headText(main));
        assertEquals("夜雨敲窗灯影长", tailText(main));
        assertEquals(2, tails(main).getDataCount());
        assertEquals(1, tails(main).getSelectedPosition());
        // Alpha 1 means the page has finished appearing, not merely been chosen.
        assertEquals(1f, page(main).getAlpha(), 0f);
        // a followed user opens that user's page
        Taps.tapRow(activity.mVRecyclerView, 0);
        // The id 2 passed to addFollow comes back as the "userId" extra of the started user page.
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("userId", 0));
    }

    @Test
    public void changesTheNickname() throws Exception {
        login();
        ProfileActivity activity = open();
        header(activity).findViewById(R.id.tv_name).performClick();
        // The root of the confirm button's view is the sheet itself, so its other fields can be
        // found from there.
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).getRootView();
        ((EditText) sheet.findViewById(R.id.et_name)).setText("新名字");
        sheet.findViewById(R.id.tv_confirm).performClick();
        // Polls because the rename goes to the server first, and the header text changes only
        // after the reply arrives.
        waitFor(() -> "新名字".equals(((TextView) header(activity).findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("新名字", App.getInstance().getAccount().getName());
    }

    @Test
    public void nicknameCheckKeepsTheDialogOpen() throws Exception {
        // The account that login returns supplies the name that the dialog is expected to prefill.
        String current = login().getName();
        ProfileActivity activity = open();
        header(activity).findViewById(R.id.tv_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.et_name);
        assertEquals(current, name.getText().toString());
        // Empty input sets an error on the field itself, not a toast, and the dialog stays open.
        name.setText("");
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("昵称不能为空", name.getError().toString());
        // Nine characters, one more than the limit named in the error message.
        name.setText("一二三四五六七八九");
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入8位以内的昵称", name.getError().toString());
        // Resubmitting the unchanged name is refused by a toast instead of a field error.
        name.setText(current);
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("没有变化,请先修改", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void changesTheAvatarThroughPickCropAndUpload() throws Exception {
        login();
        // Granted before the click, so tapping the avatar goes straight to the picker instead of
        // asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ProfileActivity activity = open();
        header(activity).findViewById(R.id.iv_img).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The content URI only has to start the crop step; its data is never read here.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picked/1")));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // UCrop does not run here, so the test writes a real 8x8 PNG at the output path the crop
        // intent names, which the activity then uploads.
        File file = new File(out.getPath());
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        // Waits until the account's avatar URL points at the stub's upload endpoint, which marks
        // the upload as done.
        waitFor(() -> App.getInstance().getAccount().getAvatar().startsWith(server.uploadUrl()));
        // the server keeps the uploaded bytes under the avatar's URL
        try (InputStream in = new URL(App.getInstance().getAccount().getAvatar()).openStream()) {
            // The bytes fetched back from that URL must be exactly those of the file written
            // above.
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }
}
