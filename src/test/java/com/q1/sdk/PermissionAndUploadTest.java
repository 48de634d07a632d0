/*
 * Checks the facade's runtime permission flow and its image upload flow inside the game test
 * harness. Permission checks answer requests by replaying Robolectric's last recorded request
 * through Q1PlatformSDK.onRequestPermissionsResult, with the SDK's answers collected in seen.
 * Upload checks click through the chooser dialog and feed picked and cropped images back through
 * onActivityResult. They then read the outcome from the game callback and the platform server's
 * event log.
 */
package com.q1.sdk;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.POST_NOTIFICATIONS;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.q1.platform.PlatformServer;
import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.callback.InnerPermissionCallback;
import com.q1.sdk.callback.PermissionCallback;
import com.q1.sdk.entity.ImageStatusResult;
import com.q1.sdk.entity.UploadEntity;
import com.q1.testing.GameTestBase;
import com.q1.testing.Wait;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionAndUploadTest extends GameTestBase {

    /**
     * Records permission outcomes in order, with the denied names and the forever flag for each
     * denial.
     */
    private final List<String> seen = new ArrayList<>();
    private final InnerPermissionCallback inner = new InnerPermissionCallback() {
        public void onGranted() {
            seen.add("granted");
        }

        public void onDenied(String[] denied, boolean forever) {
            seen.add("denied " + Arrays.toString(denied) + " " + forever);
        }
    };

    /**
     * Replays the last requested permission with a single result. Only one int is sent, so this
     * fits only requests for a single permission.
     */
    private void answer(int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        Q1PlatformSDK.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
    }

    @Test
    public void requestsAnswerAtOnceOrThroughTheSystemsAnswer() {
        // Camera is granted up front, so the request below answers granted at once. hasPermission
        // is true only when every named permission is held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        assertTrue(Q1PlatformSDK.hasPermission(CAMERA));
        assertFalse(Q1PlatformSDK.hasPermission(CAMERA, RECORD_AUDIO));
        Q1PlatformSDK.requestPermissions(activity, new String[]{CAMERA}, inner);
        assertEquals("[granted]", seen.toString());

        Q1PlatformSDK.requestPermissions(activity, "语音聊天需要麦克风", new String[]{RECORD_AUDIO}, inner);
        idle();
        assertEquals("语音聊天需要麦克风", ShadowToast.getTextOfLatestToast());
        // A rationale is still allowed, so the denial is not forever: the callback gets false and
        // the permission is not counted as refused.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(RECORD_AUDIO, true);
        answer(PERMISSION_DENIED);
        assertFalse(Q1PlatformSDK.hasRefusalPermission(RECORD_AUDIO));

        Q1PlatformSDK.requestPermissions(activity, new String[]{RECORD_AUDIO}, inner);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO);
        answer(PERMISSION_GRANTED);

        // A second request while one is pending: Android cancels it with empty arrays.
        Q1PlatformSDK.requestPermissions(activity, new String[]{READ_PHONE_STATE}, inner);
        // Only this second request is answered, with empty arrays. The expected result reports
        // POST_NOTIFICATIONS denied with forever true, and the pending READ_PHONE_STATE request
        // adds nothing to seen.
        Q1PlatformSDK.requestPermissions(activity, new String[]{POST_NOTIFICATIONS}, inner);
        int second = shadowOf(activity).getLastRequestedPermission().requestCode;
        Q1PlatformSDK.onRequestPermissionsResult(second, new String[0], new int[0]);
        assertEquals("[granted, denied [android.permission.RECORD_AUDIO] false, granted, "
                + "denied [android.permission.POST_NOTIFICATIONS] true]", seen.toString());
    }

    @Test
    public void aRefusalForGoodOffersTheSettingsWindow() {
        // With no grant and no rationale, a denial counts as refused for good. The callback gets
        // onDenied, hasRefusalPermission turns true, and a settings dialog opens with the expected
        // camera wording.
        Q1PlatformSDK.requestCameraPermissionIfNeed("拍照需要相机", new PermissionCallback() {
            public void onGranted() {
                seen.add("granted");
            }

            public void onDenied() {
                seen.add("denied");
            }
        });
        answer(PERMISSION_DENIED);
        assertEquals("[denied]", seen.toString());
        assertTrue(Q1PlatformSDK.hasRefusalPermission(CAMERA));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("相机"));
    }

    /**
     * Writes a temporary file holding the given number of zero bytes; only its size matters to the
     * checks.
     */
    private Uri image(int bytes) throws Exception {
        File file = File.createTempFile("avatar", ".png");
        Files.write(file.toPath(), new byte[bytes]);
        return Uri.fromFile(file);
    }

    /**
     * Accepts the latest dialog, expects a GET_CONTENT picker started for result, and answers it
     * with the image.
     */
    private void pick(Uri image) {
        click(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        Q1PlatformSDK.onActivityResult(picker.requestCode, Activity.RESULT_OK, new Intent().setData(image));
    }

    @Test
    public void pickedImageIsCroppedCheckedUploadedAndReviewed() throws Exception {
        // Limit 4 with the last flag true: the 3000-byte pick goes to a crop step, and the
        // 2000-byte crop result is what gets uploaded.
        Q1PlatformSDK.uploadImage("1001", "p1", "s1", "a1", "Hero", 4, "", true);
        pick(image(3000));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Q1PlatformSDK.onActivityResult(crop.requestCode, Activity.RESULT_OK, new Intent().setData(image(2000)));
        // The upload finishes asynchronously, so the test waits for the game callback before
        // reading it.
        Wait.until(() -> !game.calls.isEmpty());
        assertEquals("onUpLoadImageResult 0 ok", game.calls.get(0));
        String imageId = ((UploadEntity.ResultEntity) game.last).getImageId();
        PlatformServer.Event upload = server.events().get(server.events().size() - 1);
        // The server's event records the actor name and the body's size and id, tying the uploaded
        // 2000 bytes to the imageId the game received.
        assertEquals("Hero 2000 bytes as " + imageId, upload.query.get("actorName") + " " + upload.body);

        // Limit 1 with the last flag false: no crop is answered, and 1025 bytes is one byte over 1
        // KB (1024), so the result is -2.
        Q1PlatformSDK.uploadImage("1001", "p1", "s1", "a1", "Hero", 1, "", false);
        pick(image(1025));
        assertEquals("onUpLoadImageResult -2 image over 1 KB", game.calls.get(1));

        IQ1Callback<ImageStatusResult> status = new IQ1Callback<ImageStatusResult>() {
            public void onSuccess(ImageStatusResult result) {
                seen.add(result.getImageId() + " status " + result.getStatus());
            }

            public void onFailure(int code, String msg) {
                seen.add(code + " " + msg);
            }
        };
        // The stored id reviews with status 0, while an id the server does not know fails with
        // 3001 unknown imageId.
        Q1PlatformSDK.getImageReviewStatus(imageId, status);
        Wait.until(() -> seen.size() == 1);
        Q1PlatformSDK.getImageReviewStatus("img-none", status);
        Wait.until(() -> seen.size() == 2);
        assertEquals("[" + imageId + " status 0, 3001 unknown imageId]", seen.toString());
    }
}
