/*
 * Runs the in-game image upload as a chain of Activity results and reports every outcome, success
 * or failure, to CallbackManager through answer. showImageDialog stores the upload fields, the
 * size limit and the crop choice on the instance, then opens a confirmation dialog. Picking starts
 * the system picker, and its result, like the result of the optional crop, returns to
 * onActivityResult through the callback registered with PluginManager. upload reads the chosen
 * image into memory, rejects it if it is over the limit, and posts it with the stored fields as
 * query parameters. getImageReviewStatus is separate and answers its own callback.
 */
package com.q1.sdk.common.usecase;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.q1.common.Q1ContextWrapper;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.okhttp.parser.JsonParser;
import com.q1.common.net.okhttp.request.OkHttpRequest;
import com.q1.common.net.okhttp.request.RequestCall;
import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.core.R;
import com.q1.sdk.entity.ImageStatusResult;
import com.q1.sdk.entity.UploadEntity;
import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.base.IActivityCallback;
import com.q1.sdk.plugin.callback.CallbackManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 游戏内上传图片：确认弹窗 → 系统相册 →（可选）系统裁剪 → 大小检查 → 上传到平台的 /image/upload，
 * 结果经 CallbackManager.onUpLoadImageResult 回调；以及图片审核状态的查询。
 */
public class UploadImageUseCase implements IActivityCallback {

    /**
     * Local result codes, sent through the same callback that carries the server and network
     * codes.
     */
    public static final int UPLOAD_CANCELLED = -1;
    public static final int UPLOAD_TOO_LARGE = -2;
    public static final int UPLOAD_UNREADABLE = -3;
    /**
     * The request codes this class answers; onActivityResult ignores all others, which belong to
     * other registered callbacks.
     */
    static final int REQUEST_PICK = 7201;
    static final int REQUEST_CROP = 7202;

    /**
     * Kept from showImageDialog until upload; LinkedHashMap keeps the fields in insertion order in
     * the query.
     */
    private final Map<String, String> form = new LinkedHashMap<>();
    private int limitMemorySize;
    private boolean cropper;

    public UploadImageUseCase() {
        PluginManager.sharedInstance().registerActivityCallback(this);
    }

    private static String serverUrl() {
        return CacheFactory.obtainRepository(ConfigurationRepository.class).getConfiguration().getServerUrl();
    }

    private static void answer(int code, String msg, UploadEntity.ResultEntity result) {
        CallbackManager.getInstance().onUpLoadImageResult(code, msg, result);
    }

    /**
     * limitMemorySize is in KB; the crop screen comes between picking and uploading when
     * isCropper.
     */
    public void showImageDialog(String appid, String pid, String serverId, String actorId, String actorName,
                                int limitMemorySize, String imageId, boolean isCropper) {
        final Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivityOrTop();
        if (activity == null) {
            answer(UPLOAD_CANCELLED, "no activity", null);
            return;
        }
        // Stored on the instance because the result arrives later in onActivityResult; a new
        // dialog overwrites these values.
        this.limitMemorySize = limitMemorySize;
        this.cropper = isCropper;
        // Clears the previous upload's fields.
        form.clear();
        form.put("appid", appid);
        form.put("pid", pid);
        form.put("serverId", serverId);
        form.put("actorId", actorId);
        form.put("actorName", actorName);
        form.put("imageId", imageId);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.q1_upload_title)
                .setPositiveButton(R.string.q1_upload_pick, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Any app that serves images can answer; its result comes back with
                        // REQUEST_PICK.
                        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                        activity.startActivityForResult(pick, REQUEST_PICK);
                    }
                })
                .setNegativeButton(R.string.q1_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling by back press is disabled, so a refusal comes through this
                        // button.
                        answer(UPLOAD_CANCELLED, "cancel", null);
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK && requestCode != REQUEST_CROP) {
            return;
        }
        // A cancelled picker or crop may return no Intent, so data is checked before reading its
        // Uri.
        Uri image = data == null ? null : data.getData();
        if (resultCode != Activity.RESULT_OK || image == null) {
            answer(UPLOAD_CANCELLED, "cancel", null);
        } else if (requestCode == REQUEST_PICK && cropper) {
            // A square 1:1 crop, with read access to the picked Uri granted to the crop app.
            Intent crop = new Intent("com.android.camera.action.CROP")
                    .setDataAndType(image, "image/*")
                    .putExtra("crop", "true")
                    .putExtra("aspectX", 1)
                    .putExtra("aspectY", 1)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The crop result returns through this same method with REQUEST_CROP.
            CacheFactory.obtainRepository(ContextRepository.class).getActivityOrTop().startActivityForResult(crop, REQUEST_CROP);
        } else {
            upload(image);
        }
    }

    private void upload(Uri image) {
        byte[] bytes;
        // try-with-resources closes the stream; a null stream or a permission failure surfaces as
        // a RuntimeException and is reported as unreadable, the same as an IOException.
        try (InputStream in = Q1ContextWrapper.getContext().getContentResolver().openInputStream(image)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies 8 KB at a time until the end of the stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            bytes = out.toByteArray();
        } catch (IOException | RuntimeException e) {
            answer(UPLOAD_UNREADABLE, "image unreadable: " + e.getMessage(), null);
            return;
        }
        // limitMemorySize is in KB, so 500 allows up to 512000 bytes. The long product avoids int
        // overflow for limits above 2097151 KB, and a limit of 0 rejects every non-empty image.
        if (bytes.length > limitMemorySize * 1024L) {
            answer(UPLOAD_TOO_LARGE, "image over " + limitMemorySize + " KB", null);
            return;
        }
        // The form fields go into the query, and the image bytes are the request body.
        String url = StringUtil.appendQuery(serverUrl() + "/image/upload", form);
        new RequestCall(new OkHttpRequest(url, RequestBody.create(MediaType.parse("image/*"), bytes)))
                .setAdapter(new JsonParser<UploadEntity>(UploadEntity.class))
                .execute(new ResponseCallback<UploadEntity>() {
                    @Override
                    public void onSuccess(UploadEntity entity) {
                        // The server's code, message and result are passed on unchanged.
                        answer(entity.getCode(), entity.getMessage(), entity.getResult());
                    }

                    @Override
                    public void onFailure(int code, Throwable throwable) {
                        // Network or parse failures carry no result.
                        answer(code, throwable.getMessage(), null);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * GET /image/status of the platform; its code 0 is a success.
     */
    public void getImageReviewStatus(String imageId, final IQ1Callback<ImageStatusResult> callback) {
        Map<String, String> query = new LinkedHashMap<>();
        query.put("imageId", imageId);
        // imageId is the only query field.
        new RequestCall(new OkHttpRequest(StringUtil.appendQuery(serverUrl() + "/image/status", query)))
                .setAdapter(new JsonParser<StatusResponse>(new TypeToken<StatusResponse>() {
                }.getType()))
                .execute(new ResponseCallback<StatusResponse>() {
                    @Override
                    public void onSuccess(StatusResponse response) {
                        // A parsed reply with any other code is a failure that carries the
                        // server's message.
                        if (response.code == 0) {
                            callback.onSuccess(response.result);
                        } else {
                            callback.onFailure(response.code, response.message);
                        }
                    }

                    @Override
                    public void onFailure(int code, Throwable throwable) {
                        callback.onFailure(code, throwable.getMessage());
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * The shape of the /image/status reply; its fields are filled by name from the JSON.
     */
    private static class StatusResponse {
        int code;
        String message;
        ImageStatusResult result;
    }
}
