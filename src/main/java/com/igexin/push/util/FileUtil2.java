package com.igexin.push.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.base.util.IOUtils;
import com.igexin.lib.common.crypto.CryptoUtils;
import com.igexin.foundation.core.log.SdkLog;
import com.igexin.base.util.PreferenceUtils;
import com.igexin.push.config.ServerConfig;
import com.igexin.push.core.ProcessUtils;
import com.igexin.push.core.PushConfig;
import com.igexin.push.core.filestore.FileConfigStore;
import com.igexin.push.task.PushTask;
import com.igexin.sdk.main.SdkInitSwitch;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.regex.Pattern;

import org.json.JSONObject;

import com.igexin.scheduler.TaskScheduler;

/**
 * 本地文件存储处理类.
 *
 * 功能概述：
 * - 将标识信息加密写入 {@link PushConfig#idFilePath}，并从中读取各字段。
 * - 将 {@link PushConfig#cachedData} 写入 {@link PushConfig#dataFilePath} 并读取。
 * - 在应用内部存储目录的记录文件中追加时间戳，并格式化输出历史记录。
 * - 遍历指定目录中其他已安装应用的文件，解密读取其中的字段。
 */
public final class FileUtil2
{
    private static final Object fileLock = new Object();
    private static final String EMPTY_LABEL = "";
    private static final String EMPTY_TEXT = "";

    private static String cachedDir = "";

    /**
     * 将标识信息加密写入 {@link PushConfig#idFilePath}.
     * 内容由前缀、时间戳、App ID、CID 及进程信息以分隔符连接而成。
     */
    public static void writeSessionFile()
    {
        FileOutputStream fos = null;
        String mark = StringDecoder._se_v1("").intern();

        try
        {
            File file = new File(PushConfig.idFilePath);
            if (file.exists() || file.createNewFile())
            {
                // 构建标识数据并加密写入
                fos = new FileOutputStream(PushConfig.idFilePath);
                ProcessUtils.Holder.getInstance();
                String data = StringDecoder._se_v1("").intern() + PushConfig.filePrefix + PushConfig.savedTimestamp + mark +
                        PushConfig.appId + mark + PushConfig.clientId + mark + ProcessUtils.getProcessName(PushConfig.appContext);
                byte[] encrypted = CryptoUtils.encrypt(data.getBytes(), PushConfig.fileKey);
                fos.write(encrypted);
            }
            else
            {
                SdkLog.print(StringDecoder._se_v1("").intern() + file.toString() + StringDecoder._se_v1("").intern());
            }
        }
        catch (Exception e)
        {
            SdkLog.print(StringDecoder._se_v1("").intern() + e.toString());
        }
        finally
        {
            if (fos != null)
            {
                try
                {
                    fos.close();
                }
                catch (IOException e)
                {
                }
            }
        }
    }

    /**
     * 将数据写入应用内部存储目录下的记录文件.
     *
     * @param context 上下文
     * @param data 要写入的数据内容
     */
    public static void persist(Context context, String data)
    {
        writeToFilesDir(context, data);
    }

    /**
     * 将字节数组写入指定文件路径，支持追加模式.
     *
     * @param bytes 要写入的字节数据
     * @param filePath 目标文件路径
     * @param append 是否追加写入，false 则覆盖写入
     */
    public static void writeBytes(byte[] bytes, String filePath, boolean append)
    {
        FileOutputStream fos = null;

        try
        {
            File file = new File(filePath);
            fos = new FileOutputStream(file, append);
            fos.write(bytes);
        }
        catch (Exception e)
        {
            // 写入失败时忽略
        }
        finally
        {
            if (fos != null)
            {
                try
                {
                    fos.close();
                }
                catch (Exception e)
                {
                }
            }
        }
    }

    /**
     * 检查配置开关与 {@link SdkInitSwitch} 是否均未开启.
     *
     * @param context 上下文
     * @return 两者均未开启时返回 true
     */
    public static boolean isSwitchBlocked(Context context)
    {
        String key = StringDecoder._se_v1("").intern();
        return !FileConfigStore.getInstance().getBoolean(key, new boolean[0]) &&
                !new SdkInitSwitch(context).isSwitchOn();
    }

    /**
     * 读取指定文件的全部字节内容.
     *
     * @param filePath 文件路径
     * @return 文件字节数组，文件不存在或读取失败返回 null
     */
    public static byte[] readFileBytes(String filePath)
    {
        File file = new File(filePath);
        if (!file.exists())
        {
            SdkLog.print(StringDecoder._se_v1("").intern() + filePath + StringDecoder._se_v1("").intern());
            return null;
        }

        byte[] buffer = new byte[1024];
        FileInputStream fis = null;
        ByteArrayOutputStream bos = null;

        try
        {
            fis = new FileInputStream(filePath);
            bos = new ByteArrayOutputStream();

            int bytesRead;
            while ((bytesRead = fis.read(buffer)) != -1)
            {
                bos.write(buffer, 0, bytesRead);
            }

            return bos.toByteArray();
        }
        catch (Exception e)
        {
            SdkLog.print(StringDecoder._se_v1("").intern() + e.toString());
        }
        finally
        {
            IOUtils.close(fis);
            IOUtils.close(bos);
        }

        return null;
    }

    /**
     * 从 {@link PushConfig#idFilePath} 读取 CID.
     *
     * 解密后按分隔符拆分，取第 3 段；若为特定无效值则返回 null。
     *
     * @return 解密后的 CID，无效则返回 null
     */
    public static String readCachedId()
    {
        String cid = null;
        String filePath = PushConfig.idFilePath;

        try
        {
            byte[] data = readFileBytes(filePath);
            if (data == null)
            {
                SdkLog.print(StringDecoder._se_v1("").intern());
                return null;
            }

            String decoded = new String(CryptoUtils.decrypt(data, PushConfig.fileKey));
            String[] parts = decoded.split(StringDecoder._se_v1("").intern());
            if (parts.length > 2)
            {
                cid = parts[2];
                // 无效值视为 null
                if (cid != null && cid.equals(StringDecoder._se_v1("").intern()))
                {
                    cid = null;
                }
            }
        }
        catch (Exception e)
        {
        }

        SdkLog.print(StringDecoder._se_v1("").intern() + cid);
        return cid;
    }

    /**
     * 遍历指定目录下其他已安装应用的加密文件.
     *
     * 读取符合文件名规则的文件，解密后取出第 3 段和第 2 段放入 JSON 对象。
     * 当前应用自身及未安装应用的文件会被跳过。
     *
     * @param dirPath 目标目录路径
     * @return 包含解密信息的 JSON 对象列表，目录不存在或出错时返回 null
     */
    public static List<JSONObject> loadAppInfoList(String dirPath)
    {
        // 异常时返回 null
        List<JSONObject> result = new ArrayList<JSONObject>();
        File dir;

        try
        {
            dir = new File(dirPath);
            if (!dir.exists())
            {
                return null;
            }

            File[] files = dir.listFiles();
            if (files != null)
            {
                for (int i = 0; i < files.length; i++)
                {
                    File file = files[i];
                    // 按文件名过滤
                    if (file == null || !file.isFile() ||
                            file.getName().indexOf(StringDecoder._se_v1("").intern()) <= 0 ||
                            file.getName().equals(StringDecoder._se_v1("").intern()) ||
                            file.getName().equals(StringDecoder._se_v1("").intern()) ||
                            file.getName().equals(StringDecoder._se_v1("").intern()) ||
                            file.getName().equals(StringDecoder._se_v1("").intern()))
                    {
                        continue;
                    }

                    // 提取包名，跳过未安装的应用和当前应用自身
                    file.getName();
                    String pkgName = file.getName().substring(0, file.getName().length() - 3);
                    if (!isPackageInstalled(pkgName))
                    {
                        continue;
                    }
                    if (PushConfig.appContext.getPackageName().equals(pkgName))
                    {
                        continue;
                    }

                    FileInputStream fis = null;
                    ByteArrayOutputStream bos = null;
                    byte[] data = null;

                    try
                    {
                        byte[] buffer = new byte[1024];
                        fis = new FileInputStream(file);
                        bos = new ByteArrayOutputStream();

                        int bytesRead;
                        while ((bytesRead = fis.read(buffer)) != -1)
                        {
                            bos.write(buffer, 0, bytesRead);
                        }

                        data = bos.toByteArray();
                    }
                    catch (Exception e)
                    {
                        SdkLog.print(StringDecoder._se_v1("").intern() + pkgName + StringDecoder._se_v1("").intern() + e.toString());
                    }
                    finally
                    {
                        // 关闭文件流
                        if (fis != null)
                        {
                            fis.close();
                        }
                        if (bos != null)
                        {
                            bos.close();
                        }
                    }

                    if (data == null)
                    {
                        SdkLog.print(StringDecoder._se_v1("").intern() + pkgName + StringDecoder._se_v1("").intern());
                    }
                    else
                    {
                        // 解密存储内容，取出第 3 段和第 2 段
                        String decoded = new String(CryptoUtils.decrypt(data, PushConfig.fileKey));
                        String[] parts = decoded.split(StringDecoder._se_v1("").intern());
                        if (parts.length > 2)
                        {
                            try
                            {
                                JSONObject appInfo = new JSONObject();
                                appInfo.put(StringDecoder._se_v1("").intern(), parts[2]);
                                appInfo.put(StringDecoder._se_v1("").intern(), parts[1]);
                                result.add(appInfo);
                            }
                            catch (Exception e)
                            {
                            }
                        }
                    }
                }
            }
        }
        catch (Throwable t)
        {
            result = null;
        }

        return result;
    }

    /**
     * 节流写入当前时间到内部存储记录文件，限制写入频率（每秒最多一次）.
     *
     * 如果开关关闭（{@link ServerConfig#saveRecordEnabled}），则跳过写入。
     * 如果距离上次写入不足 1 秒，则跳过本次写入。
     *
     * @param context 上下文
     */
    public static void throttledSave(Context context)
    {
        if (!ServerConfig.saveRecordEnabled)
        {
            SdkLog.log(StringDecoder._se_v1("").intern(), new Object[0]);
            return;
        }

        long currentTime = System.currentTimeMillis();
        // 写入频率限制为 1 秒一次
        if (currentTime - PushConfig.lastSaveTime < 1000)
        {
            SdkLog.log(StringDecoder._se_v1("").intern(), new Object[0]);
            return;
        }

        PushConfig.lastSaveTime = currentTime;
        // 已初始化时通过任务调度器异步执行写入
        if (PushConfig.initialized.get())
        {
            TaskScheduler.getInstance().submitOrRun(new PushTask()
            {
                @Override
                public final void execute()
                {
                    FileUtil2.persist(context, String.valueOf(currentTime));
                }
            }, false, true);
        }
        else
        {
            // 否则在新线程中写入
            new Thread(new Runnable()
            {
                @Override
                public final void run()
                {
                    FileUtil2.persist(context, String.valueOf(currentTime));
                }
            }).start();
        }
    }

    /**
     * 将数据写入应用内部存储目录下的记录文件.
     *
     * 空字符串时覆盖写入（清空文件），否则追加写入并在末尾加分隔符。
     *
     * @param context 上下文
     * @param data 要写入的数据内容
     */
    private static void writeToFilesDir(Context context, String data)
    {
        if (context == null || data == null)
        {
            return;
        }

        String filePath = context.getFilesDir().getPath() + StringDecoder._se_v1("").intern();

        // 使用静态同步锁保证多线程读写安全
        synchronized (fileLock)
        {
            if (data.length() == 0)
            {
                // 空字符串：覆盖写入，清空文件内容
                writeBytes(data.getBytes(), filePath, false);
            }
            else
            {
                // 非空字符串：追加写入，末尾附加分隔符
                writeBytes((data + StringDecoder._se_v1("").intern()).getBytes(), filePath, true);
            }
        }
    }

    /**
     * 读取 {@link PushConfig#dataFilePath} 中的内容，按指定字符集解码.
     *
     * @return 文件内容字符串，无数据或出错时返回 null
     */
    public static String readCachedData()
    {
        String mark = StringDecoder._se_v1("").intern();
        String result = null;

        try
        {
            SdkLog.print(mark + PushConfig.dataFilePath);
            byte[] data = readFileBytes(PushConfig.dataFilePath);
            if (data == null)
            {
                SdkLog.print(StringDecoder._se_v1("").intern());
                return null;
            }

            result = new String(data, StringDecoder._se_v1("").intern());
            SdkLog.print(StringDecoder._se_v1("").intern() + result);
        }
        catch (Exception e)
        {
            SdkLog.print(mark + e.toString());
        }

        return result;
    }

    /**
     * 获取应用外部存储目录下的路径.
     *
     * @param context 上下文
     * @return 外部存储目录路径
     */
    public static String getExternalDirPath(Context context)
    {
        return context.getExternalFilesDir(StringDecoder._se_v1("").intern()) + StringDecoder._se_v1("").intern();
    }

    /**
     * 读取指定文件中的字段.
     *
     * 依次用多个候选 key 解密文件内容，直到结果匹配预期格式，
     * 然后取出第 4 段。
     *
     * @param fileName 文件名
     * @return 第 4 段字段值，读取失败或无效时返回 null
     */
    public static String readIdFromFile(String fileName)
    {
        String result = null;

        try
        {
            String absolutePath = StringDecoder._se_v1("").intern() + fileName + StringDecoder._se_v1("").intern();
            byte[] data = readFileBytes(absolutePath);
            if (data == null)
            {
                return null;
            }

            // 收集候选 key
            List<String> keys = new ArrayList<String>();
            String key1 = PreferenceUtils.hash(StringDecoder._se_v1("").intern());
            String key2 = PreferenceUtils.hash("");
            if (key1 != null && (key1.equals(PushConfig.fileKey) || PushConfig.fileKey.equals(key2)) &&
                !TextUtils.isEmpty(PushConfig.keySeed))
            {
                keys.add(PreferenceUtils.hash(PushConfig.keySeed));
            }
            keys.add(PushConfig.fileKey);
            keys.add(key2);
            keys.add(PreferenceUtils.hash(StringDecoder._se_v1("").intern()));
            keys.add(key1);
            String deviceId = DeviceInfoProvider.getDeviceId();
            if (!TextUtils.isEmpty(deviceId))
            {
                keys.add(PreferenceUtils.hash(deviceId));
            }

            // 正则模式用于验证解密结果是否为有效的存储格式
            String pattern = StringDecoder._se_v1("").intern();
            String[] decryptedParts = null;

            // 遍历所有 key，尝试解密直到找到匹配
            for (String key : keys)
            {
                String decoded = new String(CryptoUtils.decrypt(data, key));
                if (Pattern.matches(pattern, decoded))
                {
                    decryptedParts = decoded.split(StringDecoder._se_v1("").intern());
                    break;
                }
            }

            // 提取第 4 段
            if (decryptedParts != null && decryptedParts.length > 3)
            {
                result = decryptedParts[3];
                if (result != null && result.equals(StringDecoder._se_v1("").intern()))
                {
                    result = null;
                }
            }
        }
        catch (Exception e)
        {
        }

        return result;
    }

    /**
     * 从 {@link PushConfig#idFilePath} 读取时间戳.
     *
     * 解密后跳过开头固定长度的前缀，取到第一个分隔符之前的部分解析为数字。
     *
     * @return 时间戳，解析失败返回 0
     */
    public static long readTimestamp()
    {
        String filePath = PushConfig.idFilePath;
        long result = 0;

        try
        {
            byte[] data = readFileBytes(filePath);
            if (data == null)
            {
                SdkLog.print(StringDecoder._se_v1("").intern());
                return 0;
            }

            String decoded = new String(CryptoUtils.decrypt(data, PushConfig.fileKey));
            String timeStr;

            // 根据是否包含标记决定前缀长度
            if (decoded.contains(StringDecoder._se_v1("").intern()))
            {
                timeStr = decoded.substring(7);  // 跳过前 7 个字符
            }
            else
            {
                timeStr = decoded.substring(20);  // 跳过前 20 个字符
            }

            // 取第一个分隔符之前的部分
            int separatorIndex = timeStr.indexOf(StringDecoder._se_v1("").intern());
            if (separatorIndex >= 0)
            {
                timeStr = timeStr.substring(0, separatorIndex);
            }
            long timestamp = Long.parseLong(timeStr);
            if (timestamp != 0)
            {
                result = timestamp;
            }
        }
        catch (Exception e)
        {
            SdkLog.print(StringDecoder._se_v1("").intern() + e.toString());
        }

        SdkLog.print(StringDecoder._se_v1("").intern() + String.valueOf(result));
        return result;
    }

    /**
     * 构建格式化的记录条目字符串.
     *
     * @param cid 附加在末尾的字段
     * @return 格式化后的记录信息
     */
    private static String buildRecord(String cid)
    {
        Locale locale = Locale.getDefault();
        String timeFormat = StringDecoder._se_v1("").intern();
        SimpleDateFormat sdfB = new SimpleDateFormat(timeFormat, locale);
        String currentTime = sdfB.format(new Date());
        String separator = StringDecoder._se_v1("").intern();
        return currentTime + separator + PushConfig.clientId + separator +
                PushConfig.appId + separator + StringDecoder._se_v1("").intern() + separator + cid;
    }

    /**
     * 将 {@link PushConfig#cachedData} 按指定字符集写入 {@link PushConfig#dataFilePath}.
     *
     * 每次调用新建一个写锁，获取成功后才写入。
     */
    public static void writeDataFile()
    {
        String mark = StringDecoder._se_v1("").intern();

        if (PushConfig.cachedData == null)
        {
            return;
        }

        FileOutputStream fos = null;
        SdkLog.print(StringDecoder._se_v1("").intern() + PushConfig.dataFilePath);

        ReentrantReadWriteLock.WriteLock writeLock = new ReentrantReadWriteLock().writeLock();

        try
        {
            if (writeLock.tryLock())
            {
                File file = new File(PushConfig.dataFilePath);
                if (file.exists() || file.createNewFile())
                {
                    fos = new FileOutputStream(PushConfig.dataFilePath);
                    byte[] data = PushConfig.cachedData.getBytes(mark);
                    String debug = new String(data, mark);
                    fos.write(data);
                }
                else
                {
                    SdkLog.print(StringDecoder._se_v1("").intern() + file.toString() + StringDecoder._se_v1("").intern());
                }
            }
        }
        catch (Exception e)
        {
            SdkLog.print(StringDecoder._se_v1("").intern() + e.toString());
        }
        finally
        {
            if (fos != null)
            {
                try
                {
                    fos.close();
                }
                catch (IOException e)
                {
                }
            }
            writeLock.unlock();
        }
    }

    /**
     * 判断指定应用是否已安装.
     *
     * @param packageName 应用包名
     * @return true=已安装，false=未安装
     */
    private static boolean isPackageInstalled(String packageName)
    {
        try
        {
            PushConfig.appContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * 从指定路径读取并解析单个字段值的辅助方法.
     *
     * @param filePath 文件路径
     * @return 解析出的第 2 段字段值
     */
    private static String readFieldValue(String filePath)
    {
        return parseFieldValue(filePath);
    }

    /**
     * 将 CID 与 {@link PushConfig#xorMask} 逐字节异或后转 Base64，保存到配置存储.
     */
    public static void storeEncodedKey()
    {
        byte[] data = PushConfig.clientId.getBytes();
        byte[] key = PushConfig.xorMask;
        byte[] encrypted = new byte[data.length];
        for (int i = 0; i < data.length; i++)
        {
            // 与 mask 同位置字节异或
            encrypted[i] = (byte) (data[i] ^ key[i]);
        }
        FileConfigStore.getInstance().putValue(
                StringDecoder._se_v1("").intern(),
                Base64.encodeToString(encrypted, Base64.DEFAULT)
        );
    }

    /**
     * 解析指定文件中的字段值.
     * 解密后按分隔符拆分，取第 2 段；若为特定无效值则返回 null。
     *
     * @param filePath 文件路径
     * @return 提取的字段值；文件不存在或无效时返回 null，段数不足或出错时返回空字符串
     */
    private static String parseFieldValue(String filePath)
    {
        String fieldValue = EMPTY_LABEL.intern();

        try
        {
            byte[] data = readFileBytes(filePath);
            if (data == null)
            {
                SdkLog.print(StringDecoder._se_v1("").intern());
                return null;
            }

            String decoded = new String(CryptoUtils.decrypt(data, PushConfig.fileKey));
            String[] parts = decoded.split(StringDecoder._se_v1("").intern());

            if (parts.length > 2)
            {
                fieldValue = parts[1];
                if (fieldValue != null && fieldValue.equals(StringDecoder._se_v1("").intern()))
                {
                    fieldValue = null;
                }
            }
        }
        catch (Exception e)
        {
        }

        SdkLog.print(StringDecoder._se_v1("").intern() + fieldValue);
        return fieldValue;
    }

    /**
     * 清除已保存的记录.
     * 将内部存储记录文件内容清空。
     */
    public static void clearSavedData()
    {
        Context context = PushConfig.appContext;
        writeToFilesDir(context, EMPTY_LABEL.intern());
    }

    /**
     * 读取并格式化历史记录列表.
     *
     * 从内部存储记录文件读取所有时间戳记录，格式化输出。
     * 记录超过 300 条且首条早于 7 天前时清空文件；出错时同样清空。
     *
     * @return 格式化后的完整历史记录文本，无数据或出错时返回 null
     */
    public static String readRecordHistory()
    {
        Context context = PushConfig.appContext;
        String filePath = context.getFilesDir().getPath() + StringDecoder._se_v1("").intern();
        String recordData = null;

        try
        {
            byte[] data;
            synchronized (fileLock)
            {
                data = readFileBytes(filePath);
            }

            if (data == null)
            {
                return null;
            }

            recordData = new String(data);
            if (TextUtils.isEmpty(recordData))
            {
                return null;
            }

            // 去除末尾的分隔符
            if (recordData.endsWith(StringDecoder._se_v1("").intern()))
            {
                recordData = recordData.substring(0, recordData.length() - 1);
            }

            // 按分隔符拆分记录
            String[] records = recordData.split(StringDecoder._se_v1("").intern());
            // 超过 300 条且首条早于 7 天前时清空
            if (records.length > 300)
            {
                if (System.currentTimeMillis() - Long.parseLong(records[0]) > 7 * 24 * 60 * 60 * 1000L)
                {
                    clearSavedData();
                    return null;
                }
            }

            // 遍历格式化每条记录，输出为可读形式
            StringBuilder sb = new StringBuilder();
            for (String record : records)
            {
                Date date = new Date(Long.parseLong(record));
                SimpleDateFormat sdfA = new SimpleDateFormat(
                        StringDecoder._se_v1("").intern(),
                        Locale.getDefault()
                );
                String dateStr = sdfA.format(date);
                SimpleDateFormat sdfB = new SimpleDateFormat(
                        StringDecoder._se_v1("").intern(),
                        Locale.getDefault()
                );
                String currentTime = sdfB.format(new Date());
                // 格式：当前时间、CID、App ID、记录时间
                sb.append(currentTime + StringDecoder._se_v1("").intern() + PushConfig.clientId +
                        StringDecoder._se_v1("").intern() + PushConfig.appId + StringDecoder._se_v1("").intern() +
                        StringDecoder._se_v1("").intern() + StringDecoder._se_v1("").intern() + dateStr);
                sb.append(StringDecoder._se_v1("").intern());
            }

            // 删除末尾多余的分隔符
            if (sb.length() > 0)
            {
                sb.deleteCharAt(sb.length() - 1);
            }

            recordData = sb.toString();
        }
        catch (Throwable t)
        {
            SdkLog.print(StringDecoder._se_v1("").intern() + t.toString());
            clearSavedData();
            return null;
        }

        return recordData;
    }

    /**
     * 检查指定路径是否可写入.
     * 通过创建和删除文件来验证写权限是否可用。
     *
     * @return true=可写入，false=不可写入
     */
    public static boolean isStorageWritable()
    {
        try
        {
            File file = new File(StringDecoder._se_v1("").intern());
            if (!file.exists())
            {
                file.createNewFile();
            }
            file.delete();
            return true;
        }
        catch (Throwable t)
        {
            return false;
        }
    }

}
