/*
 * Wraps a byte payload in a JSON upload request and handles the server's reply. The JSON holds
 * fixed fields, the type number, PushConfig.clientId and the data encoded by ByteUtils.encode.
 * onResponse sets success when the reply's status field equals an expected value. On such a reply
 * it also clears saved data through FileUtil2 in mode 10 and, when persist is set, updates a
 * database flag and queues a SessionStore task.
 */
package com.igexin.push.core.task;

import android.content.ContentValues;

import apkmanager.stringen.v1.Hc6046e76;

import com.igexin.base.core.bytes.ByteUtils;
import com.igexin.scheduler.TaskScheduler;
import com.igexin.push.config.SDKUrlConfig;
import com.igexin.push.core.PushConfig;
import com.igexin.push.core.PushCore;
import com.igexin.push.core.store.SessionStore;
import com.igexin.push.core.store.SessionStore$3;
import com.igexin.push.http.TaskParams;
import com.igexin.push.util.FileUtil2;

import org.json.JSONObject;

public final class BiUploadTask extends TaskParams {

    public static final String EMPTY = "";
    /**
     * Set only by onResponse on an accepted reply; it stays false on failure or on a reply it does
     * not recognise.
     */
    public boolean success;
    /**
     * Only the public constructor sets 10. The private one leaves it at 0 while writing its own
     * type into the JSON, so the FileUtil2 branch runs only for tasks from the public constructor.
     */
    private int mode;
    private boolean persist; //上报成功后是否更新数据库中的标志

    public BiUploadTask(String url, byte data[]) {
        super(url);
        this.persist = false;
        this.mode = 10;
        buildPayload(data, mode);
    }

    private BiUploadTask(byte data[], int type) {
        super(SDKUrlConfig.getBiUploadServiceUrl());
        this.persist = false;
        buildPayload(data, type);
    }

    /**
     * 构建数据载荷 根据传入的数据和类型构建JSON格式的数据载荷
     * @param data 用于构建载荷的字节数组
     * @param type 载荷的类型
     */
    private void buildPayload(byte data[], int type) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
            jsonObj.put(Hc6046e76._se_v1("").intern(), String.valueOf(type));
            jsonObj.put(Hc6046e76._se_v1("").intern(), PushConfig.clientId);
            jsonObj.put(Hc6046e76._se_v1("").intern(),
                    new String(ByteUtils.encode(data),
                            Hc6046e76._se_v1("").intern()));
            // The payload is assigned only when every put and the charset conversion succeed; on
            // an exception it keeps its previous value.
            this.payload = jsonObj.toString().getBytes();
        } catch (Exception ignored) {
        }
    }

    /**
     * 处理服务器响应
     *
     * 此方法用于接收服务器的响应数据，并根据响应内容来更新本地状态.
     *
     * @param responseData 服务器返回的字节数组数据
     */
    @Override
    public final void onResponse(byte[] responseData) {
        // The reply is decoded with the default charset and must be a JSON object. A reply without
        // the status field leaves success false. Any Throwable, including a checked JSONException,
        // is rethrown unchanged.
        try {
            String response = new String(responseData);
            JSONObject jsonResponse = new JSONObject(response);
            String status = Hc6046e76._se_v1("").intern();
            if (jsonResponse.has(status)) {
                String isSuccess = jsonResponse.getString(status);
                if (Hc6046e76._se_v1("").intern().equals(isSuccess)) {
                    success = true;
                    if (mode == 10) {
                        FileUtil2.clearSavedData();
                    }
                    // 如果需要持久化，更新数据库中的标志位
                    if (persist) {
                        ContentValues values = new ContentValues();
                        String key = Hc6046e76._se_v1("").intern();
                        values.put(key, Hc6046e76._se_v1("").intern());
                        PushCore.Holder.getInstance().dbHelper.update(Hc6046e76._se_v1("").intern(), values, new String[]{key}, new String[]{Hc6046e76._se_v1("").intern()});

                        // 获取当前时间，如果时间发生变化，更新相关配置并调度任务
                        long currentTime = System.currentTimeMillis();
                        SessionStore session = SessionStore.getInstance();
                        // The session task is queued only when the stored time differs from now,
                        // so two successes within the same millisecond queue it once.
                        if (PushConfig.lastBiUploadTime != currentTime) {
                            PushConfig.lastBiUploadTime = currentTime;
                            TaskScheduler.getInstance().submit(new SessionStore$3(session), false, true);
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            // 异常处理，重新抛出异常
            throw rethrow(throwable);
        }
    }

    @Override
    public final int getTaskId() {
        return 0;
    }

    /**
     * The unchecked cast to T lets a checked Throwable be thrown without a throws clause. The
     * method never returns; its RuntimeException type only lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
