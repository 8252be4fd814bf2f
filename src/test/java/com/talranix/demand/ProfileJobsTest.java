/*
 * Robolectric tests that drive the profile-completion screen a freshly registered user reaches,
 * and the avatar upload reached from it. toComplete prepares the server side first, with an SMS
 * code, a registration and an optional avatar, and then drives the real login UI until the
 * completion fragment is on top. Each test then types and clicks through the screens and checks
 * the result twice: in the server's stored account (account()) and in what the app shows. Each
 * test uses its own phone number, so its account is created fresh.
 */
package com.talranix.demand;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talranix.demand.config.Config;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.fragment.Um_Head_Upload_Fgm;
import com.talranix.demand.fragment.Um_Home_Request_List_Fgm;
import com.talranix.demand.fragment.Um_Login_Fgm;
import com.talranix.demand.fragment.Um_Register_Complete_Fgm;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import utils.DecodeUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6 and 7: complete the profile after registering; upload the avatar from the gallery or the camera. */
public class ProfileJobsTest extends AppTestBase {

    /** Registers an account without a nickname (optionally with an avatar) and logs in to the profile completion. */
    private void toComplete(String phone, String avatar) throws Exception {
        smsCode(phone);
        // The registration reply's data object carries the id and token that authenticate the
        // updateUser call below.
        JSONObject acct = call("user/acctRegist", null, null, "acct", phone, "pswd", DecodeUtil.getMD5("abc123"),
                "loginType", "R").getJSONObject("data");
        // Only runs when an avatar is given; passing null leaves the account without one, which is
        // what completeWithoutAvatarAsksForIt needs to trigger its toast.
        if (avatar != null) call("user/updateUser", acct.getString("id"), acct.getString("token"), "avatar", avatar, "id", acct.getString("id"));
        // Stored before launch() so the setting is already in place when the app starts; the test
        // then expects the login page.
        Config.cacheShowGuide(UmApplication.getGolbalContext(), false);
        launch();
        page(Um_Login_Fgm.class);
        type(R.id.um_login_phone, phone);
        type(R.id.um_login_pwd, "abc123");
        click(R.id.btn_um_login_login);
        // Logging in with an account that has no nickname leads to the completion fragment instead
        // of the home list.
        page(Um_Register_Complete_Fgm.class);
    }

    /** Job 6: nickname, birthday, gender and industry sent; the home list follows. */
    @Test
    public void completesProfile() throws Exception {
        // An avatar is set beforehand so that the finish button is not stopped by the
        // missing-avatar check.
        toComplete("13810100061", "head/face.jpg");
        type(R.id.et_um_nick, "小六");
        click(R.id.lyo_um_birthday);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        java.util.Calendar now = java.util.Calendar.getInstance();
        // The birthday is today's date minus 18 years. Calendar.MONTH is zero-based, so January is
        // 0 here.
        int year = now.get(java.util.Calendar.YEAR) - 18, month = now.get(java.util.Calendar.MONTH), day = now.get(java.util.Calendar.DAY_OF_MONTH);
        date.updateDate(year, month, day); // 18 today
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        // The shown date is dash-separated, zero-padded and one-based: month 2 (March) is shown as
        // "03".
        assertEquals(String.format("%d-%02d-%02d", year, month + 1, day), text(R.id.tv_um_birthday));
        click(R.id.tv_um_sex_male);
        click(R.id.lyo_um_industry);
        // The picker is confirmed without moving it, so the first industry is taken; the server
        // records it as industryId 1.
        click(R.id.btn_um_valuepicker_confirm);
        assertEquals("IT互联网", text(R.id.tv_um_industry));
        click(R.id.btn_finish);
        page(Um_Home_Request_List_Fgm.class);
        JSONObject acct = account();
        assertEquals("小六", acct.getString("nickName"));
        assertEquals(1, acct.getInt("gender"));
        assertEquals(1, acct.getInt("industryId"));
        // The birthday is exactly 18 years ago today, so the stored age must come out as 18, not
        // 17.
        assertEquals(18, acct.getInt("age"));
    }

    /** Job 6's check: no avatar yet. */
    @Test
    public void completeWithoutAvatarAsksForIt() throws Exception {
        toComplete("13810100062", null);
        type(R.id.et_um_nick, "小六");
        click(R.id.btn_finish);
        // Finishing without an avatar only shows this toast; the page does not move on.
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());
    }

    /** Job 7: one gallery picture, cropped, kept in the object store under head/ and set as the avatar. */
    @Test
    public void uploadsAvatarFromGallery() throws Exception {
        toComplete("13810100071", null);
        // The host's gallery: a picture in the media store, its file where the store says.
        ContentValues shot = new ContentValues();
        shot.put(MediaStore.Images.Media.DISPLAY_NAME, "holiday.jpg");
        shot.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        shot.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera/");
        // Inserting the row makes the media store assign the new picture's file location, which is
        // read back below.
        Uri uri = main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shot);
        try (Cursor c = main.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // The cursor must be moved to its single row before the DATA column can be read.
            c.moveToFirst();
            picture(new File(c.getString(0)));
        }
        // Read access is granted before the gallery opens, so the test never reaches a permission
        // prompt.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(R.id.iv_um_head);
        page(Um_Head_Upload_Fgm.class);
        // The first tap on the head opens the upload fragment; this second tap, on that fragment's
        // head, opens the photo options.
        click(R.id.iv_um_head);
        click(R.id.btn_um_photo_option_choice);
        // The gallery fragment appears asynchronously, so the test polls for it instead of
        // asserting at once.
        waitFor("the gallery", () -> top() instanceof com.base.library.fragment.Um_Photo_Choice_Fgm);
        RecyclerView grid = v(R.id.lv_um_photo);
        // The grid fills in asynchronously; the choice button must exist and be visible before it
        // can be tapped.
        waitFor("the picture", () -> grid.findViewById(R.id.btn_gallery_choice) != null
                && grid.findViewById(R.id.btn_gallery_choice).getVisibility() == View.VISIBLE);
        grid.findViewById(R.id.btn_gallery_choice).performClick();
        assertEquals("已选择1张", text(R.id.tvAmount));
        click(R.id.btn_top_operate);
        // After the choice is confirmed the app launches a crop intent, which answerCamera
        // answers.
        answerCamera("com.android.camera.action.CROP");
        page(Um_Register_Complete_Fgm.class);
        String avatar = account().getString("avatar");
        // The avatar is passed as the failure message, so a wrong key shows up in the report.
        assertTrue(avatar, avatar.startsWith("head/"));
        // The locally cached account entity must hold the same avatar key the server stored.
        assertEquals(avatar, AccountEntity.getEntity().getAvatar());
        waitPicture(v(R.id.iv_um_head), PICTURE);
    }

    /** Job 7's check: a camera shot without a face is refused. */
    @Test
    public void cameraShotWithoutFaceIsRefused() throws Exception {
        toComplete("13810100072", null);
        click(R.id.iv_um_head);
        page(Um_Head_Upload_Fgm.class);
        click(R.id.iv_um_head);
        click(R.id.btn_um_photo_option_take);
        // The capture intent is answered first and the crop intent after it, the same order in
        // which the app launches them.
        answerCamera(MediaStore.ACTION_IMAGE_CAPTURE);
        answerCamera("com.android.camera.action.CROP");
        assertEquals("照片中未检测到人脸", ShadowToast.getTextOfLatestToast());
        // Once the shot is refused, the stored avatar stays the empty string it had after
        // registration.
        assertEquals("", account().getString("avatar"));
    }
}
