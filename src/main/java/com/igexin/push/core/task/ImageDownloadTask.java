/*
 * Downloads an image, re-encodes it as PNG into PushConfig.imageCacheDir and records the saved
 * path on an ActionSettings bean. TYPE_PRIMARY writes the path to label and TYPE_SECONDARY writes
 * it to message. The optional callback receives onSuccess with the updated bean, or onFailure for
 * data that cannot be decoded and for errors passed to onError.
 */
package com.igexin.push.core.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import apkmanager.stringen.v1.Hc6046e76;

import com.igexin.push.core.PushConfig;
import com.igexin.push.core.bean.ActionSettings;
import com.igexin.push.extension.mod.BaseActionBean;
import com.igexin.push.http.TaskParams;

import java.io.File;
import java.io.FileOutputStream;

public final class ImageDownloadTask extends TaskParams {

    public static final int TASK_ID = 65557;
    public static final int TYPE_PRIMARY = 2;
    public static final int TYPE_SECONDARY = 8;
    private static final String EMPTY = "";

    private BaseActionBean actionBean;

    private String name;
    private int type;

    private ImageDownloadCallback callback;
    private String fileName;

    public ImageDownloadTask(String url, String fileName, String name, BaseActionBean obj,
        int type, ImageDownloadCallback callback) {
        super(url);
        this.actionBean = obj;
        this.name = name;
        this.type = type;
        this.callback = callback;
        this.fileName = fileName;
        // Every image task is marked as not retryable in TaskParams.
        retryable = false;
    }

    /**
     * Any type other than the two constants leaves the bean unchanged. The bean must be an
     * ActionSettings, or the cast throws.
     */
    private void setImagePath(String path) {
        int type = this.type;
        if (type != TYPE_PRIMARY) {
            if (type == TYPE_SECONDARY) {
                ((ActionSettings) actionBean).message = path;
            }
            return;
        }
        ((ActionSettings) actionBean).label = path;
    }

    private static void ensureImageDir() {
        File saveDir = new File(PushConfig.imageCacheDir);
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
    }

    @Override
    public final void onError(Exception e) {
        if(callback != null) {
            callback.onFailure();
        }
    }

    @Override
    public final void onResponse(byte[] bitmapData) {
        succeeded = false;
        // succeeded is reset first so it reads false unless decoding and writing both finish.
        // Exceptions in this block are swallowed without calling the callback.
        try {
            // 处理文件名，移除指定字符
            fileName = fileName.replace(Hc6046e76._se_v1("").intern(), "").replace(Hc6046e76._se_v1("").intern(), "");

            // 构建并创建保存目录
            File saveDir = new File(PushConfig.imageCacheDir);
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }

            // 创建文件输出流
            String filePath = PushConfig.imageCacheDir + fileName + Hc6046e76._se_v1("").intern();
            FileOutputStream fos = new FileOutputStream(filePath);

            // 从字节数组解码位图
            Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);

            // decodeByteArray returns null for data it cannot decode; in that case the file
            // already created is closed and succeeded stays false.
            if (bitmap != null) {
                // 将图片压缩并写入文件
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                // The stream is closed before recycle frees the bitmap's pixels; for lossless PNG
                // the quality value of 100 has no effect.
                fos.close();

                // 回收位图资源
                bitmap.recycle();

                // 根据类型设置资源路径
                switch (type) {
                    case TYPE_PRIMARY:
                        ((ActionSettings) actionBean).label = filePath;
                        break;
                    case TYPE_SECONDARY:
                        ((ActionSettings) actionBean).message = filePath;
                        break;
                }

                succeeded = true;
            } else {
                // 解码失败，关闭流
                fos.close();
                succeeded = false;
            }

            // 通知回调结果
            if (callback != null) {
                if (succeeded) {
                    callback.onSuccess(actionBean);
                } else {
                    new Exception(Hc6046e76._se_v1("").intern());
                    callback.onFailure();
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final int getTaskId() {
        return TASK_ID;
    }
}
