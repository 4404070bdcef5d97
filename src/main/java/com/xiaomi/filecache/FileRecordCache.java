/*
 * Buffers event items in memory by type key, writes them to files as framed records, and later
 * reads those frames back and hands the decoded strings to aq.a for sending. setRecords must
 * supply the map before addRecord keeps anything; flushRecords then drains each type's list
 * through appendRecords, which retries with any leftover items. Writing and uploading each take an
 * exclusive lock on a companion file of the data file before touching it. Payloads pass through
 * encodePayload and decodePayload, which take the matching branch only if the stats config
 * encryptEnabled flag has not changed between writing and reading.
 */
package com.xiaomi.filecache;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Base64;

import apkmanager.stringen.v1.Hc6046e76;

import com.xiaomi.channel.commonutils.logger.b;
import com.xiaomi.push.am;
import com.xiaomi.push.aq;
import com.xiaomi.push.d;
import com.xiaomi.push.ga;
import com.xiaomi.push.jd;
import com.xiaomi.stats.config.BaseItem;
import com.xiaomi.stats.config.EventItem;
import com.xiaomi.stats.upload.UploadManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * File record cache: stores records in files so that they can be uploaded later.
 */
public class FileRecordCache implements RecordStore {
  public Context context;
  /**
   * Keyed by String.valueOf(type), so type 3 maps to "3"; setRecords stores the caller's
   * reference, so the puts here and the clear in flushRecords change the caller's map.
   */
  private HashMap<String, ArrayList<BaseItem>> records;

  public FileRecordCache(Context context) {
    this.context = context;
  }

  @Override
  public final void addRecord(BaseItem baseItem) {
    // Items that are not EventItem are dropped without notice.
    if (!(baseItem instanceof EventItem)) {
      return;
    }
    EventItem eventItem = (EventItem) baseItem;
    // Until setRecords has been called, added items are discarded.
    if (records == null) {
      return;
    }
    String type = String.valueOf(eventItem.type);
    ArrayList<BaseItem> arrayList = records.get(type);
    if (arrayList == null) {
      arrayList = new ArrayList<BaseItem>();
    }
    arrayList.add(eventItem);
    // The put only matters for a newly created list; re-putting an existing list replaces it with
    // itself.
    records.put(type, arrayList);
  }

  @Override
  public final void setRecords(HashMap<String, ArrayList<BaseItem>> records) {
    this.records = records;
  }

  @Override
  public final void flushRecords() {
    if (records == null) {
      return;
    }
    if (records.size() > 0) {
      for (String type : records.keySet()) {
        ArrayList<BaseItem> arrayList = records.get(type);
        if (arrayList != null && arrayList.size() > 0) {
          BaseItem[] baseItems = new BaseItem[arrayList.size()];
          arrayList.toArray(baseItems);
          // appendRecords returns the unwritten tail when the chosen file stops accepting writes,
          // so each pass tries again with what is left; for example 10 items with 6 written leave
          // 4 for the next pass, and a null result ends the loop.
          if (baseItems.length != 0 && baseItems[0] != null) {
            do {
              baseItems = appendRecords(baseItems);
            } while (baseItems != null && baseItems.length > 0 && baseItems[0] != null);
          } else {
            b.a(Hc6046e76._se_v1("").intern());
          }
        }
      }
    }
    // Cleared even for types whose items could not be written, so those items are lost.
    records.clear();
  }

  /**
   * Appends the items to the first usable file; returns the items not yet written when that file can take no more.
   */
  private BaseItem[] appendRecords(BaseItem[] baseItems) {
    // All items come from one type's list, so the first item's type names the file for the whole
    // batch.
    BaseItem baseItem = baseItems[0];

    File filesDir = context.getExternalFilesDir(Hc6046e76._se_v1("").intern());
    String type = String.valueOf(baseItem.type);
    String[] file = {null};
    if (filesDir != null) {
      String path = filesDir.getAbsolutePath() + File.separator + type;
      int i = 0;
      // Candidate paths append the index to the type, e.g. type "3" gives ".../30", ".../31" up to
      // ".../399"; the first for which aq.a returns true is used.
      for (; i < 100; i++) {
        String appendStr = path + i;
        if (aq.a(context, appendStr)) {
          file[0] = appendStr;
          break;
        }
      }
    }
    // With no external files directory or no accepted path, null is returned and flushRecords
    // drops this type's items.
    if (TextUtils.isEmpty(file[0])) {
      return null;
    }
    BufferedOutputStream fileOutputStream = null;
    RandomAccessFile lockFile = null;
    FileLock fileLock = null;
    try {
      File lockRe = new File(file[0] + Hc6046e76._se_v1("").intern());
      jd.b(lockRe);
      lockFile = new RandomAccessFile(lockRe, Hc6046e76._se_v1("").intern());
      // lock() blocks until no other holder has the lock; uploadFiles locks in the same way before
      // reading a file.
      fileLock = lockFile.getChannel().lock();
      File attachFile = new File(file[0]);
      // Append mode keeps records already in the file.
      fileOutputStream = new BufferedOutputStream(new FileOutputStream(attachFile, true));
      int baseItemCount = 0;// number of items written so far
      for (BaseItem item : baseItems) {
        if (item != null) {
          byte[] uploadBytes = encodePayload(item.toJsonString());
          // The reader rejects lengths outside 1..4096, so such items are skipped here rather than
          // written as unreadable frames.
          if (uploadBytes == null || uploadBytes.length <= 0 || uploadBytes.length > 4096) {
            b.d(Hc6046e76._se_v1("").intern());
            continue;
          }
          // Checked again before every record; when it fails, the items from index baseItemCount
          // onward are returned, e.g. 5 items with 2 written return the last 3.
          if (!aq.a(context, file[0])) {
            BaseItem[] baseItem1 = new BaseItem[baseItems.length - baseItemCount];
            System.arraycopy(baseItems, baseItemCount, baseItem1, 0, baseItem1.length);
            return baseItem1;
          }
          // record layout: magic number, payload length, payload
          fileOutputStream.write(d.a(-573785174));
          fileOutputStream.write(d.a(uploadBytes.length));
          fileOutputStream.write(uploadBytes);
          // Flushing per record puts each frame on disk before the next aq.a check.
          fileOutputStream.flush();
          baseItemCount++;
        }
      }
    } catch (Exception e) {
      // Any failure ends this batch and falls through to return null, so remaining items are not
      // retried.
      b.a(Hc6046e76._se_v1("").intern(), e);
    } finally {
      jd.a(fileOutputStream);
      if (fileLock != null && fileLock.isValid()) {
        try {
          fileLock.release();
        } catch (IOException e) {
          b.a(e);
        }
      }
      jd.a(lockFile);
    }
    // Null also signals that every item was handled.
    return null;
  }

  private byte[] encodePayload(String payloadStr) {
    if (TextUtils.isEmpty(payloadStr)) {
      return null;
    }
    byte[] bytes = null;
    // Without encryption the am.c bytes are stored as they are.
    if (!UploadManager.getInstance(context).getStatsConfig().encryptEnabled) {
      return am.c(payloadStr);
    }
    String info = aq.a(context);
    bytes = am.c(payloadStr);
    // Encryption needs a non-empty info string and more than one payload byte; otherwise the item
    // is skipped by the caller.
    if (TextUtils.isEmpty(info) || bytes == null || bytes.length <= 1) {
      return null;
    }

    byte[] infoBytes = aq.a(info);
    byte[] bytesEncode;
    try {
      if (infoBytes != null && infoBytes.length > 1) {
        // The bytes are Base64 text (NO_WRAP) before ga.b is applied with the key bytes;
        // decodePayload undoes these steps in reverse order.
        bytesEncode = Base64.encode(bytes, Base64.NO_WRAP);
        return ga.b(infoBytes, bytesEncode);
      }
    } catch (Exception e1) {
      b.a(e1);
    }
    return null;
  }

  @Override
  public final void uploadFiles() {
    String sourceName = Hc6046e76._se_v1("").intern();
    String targetName = Hc6046e76._se_v1("").intern();
    aq.a(context, sourceName, targetName);
    File[] files = aq.b(context, targetName);
    if (files == null || files.length <= 0) {
      return;
    }
    RandomAccessFile lockFile = null;
    FileLock fileLock = null;
    File lockRe = null;
    // A null entry runs the same release and delete steps as the finally block and moves on.
    for (File file : files) {
      if (file == null) {
        if (fileLock != null && fileLock.isValid()) {
          try {
            fileLock.release();
          } catch (IOException e) {
            b.a(e);
          }
        }
        jd.a(lockFile);
        if (lockRe != null) {
          lockRe.delete();
        }
        continue;
      }
      try {
        // Files over 5 MiB (5,242,880 bytes) are not parsed; a single event naming the file and
        // its formatted size is sent instead and the file is deleted.
        if (file.length() > 5*1024*1024) {
          b.d(Hc6046e76._se_v1("").intern() + file.getName() + Hc6046e76._se_v1("").intern() + file.length());
          String name = file.getName();
          String size = Formatter.formatFileSize(context, file.length());
          EventItem eventItem =
              UploadManager.getInstance(context).createEvent(Hc6046e76._se_v1("").intern() + name
                  + Hc6046e76._se_v1("").intern() + size);
          List<String> objectss = new ArrayList<>();
          objectss.add(eventItem.toJsonString());
          sendPayloads(objectss);
          file.delete();
          continue;
        }
        String filePool = file.getAbsolutePath();
        lockRe = new File(filePool + Hc6046e76._se_v1("").intern());
        jd.b(lockRe);
        lockFile = new RandomAccessFile(lockRe, Hc6046e76._se_v1("").intern());
        fileLock = lockFile.getChannel().lock();
        List<String> objects = readFileRecords(filePool);
        sendPayloads(objects);
        // Deletion follows a send without exception; if reading or sending throws, the file stays
        // for a later call.
        file.delete();
      } catch (Exception e) {
        b.a(e);
      } finally {
        if (fileLock != null && fileLock.isValid()) {
          try {
            fileLock.release();
          } catch (IOException e) {
            b.a(e);
          }
        }
        jd.a(lockFile);
        // The companion lock file is removed after every processed file.
        if (lockRe != null) {
          lockRe.delete();
        }
      }
    }
  }

  public void sendPayloads(List<String> payloads) {
    aq.a(context, payloads);
  }

  /**
   * Each frame is 4 bytes of the magic value, 4 bytes of length, then the payload, e.g. a 300-byte
   * payload takes 308 bytes; parsing stops at the first malformed frame but keeps the strings read
   * before it.
   */
  private List<String> readFileRecords(String fileName) {
    List<String> list = new ArrayList<String>();
    byte[] mainBytes = new byte[4];
    byte[] subBytes = new byte[4];
    FileInputStream fis = null;
    try {
      fis = new FileInputStream(new File(fileName));
      while (true) {
        int temp = fis.read(mainBytes);
        if (temp == -1) {
          break;
        }
        String oncestring = Hc6046e76._se_v1("").intern();
        if (temp != 4 || d.a(mainBytes) != -573785174) {
          b.d(oncestring);
          break;
        }
        temp = fis.read(subBytes);
        if (temp == -1) {
          break;
        }
        oncestring = Hc6046e76._se_v1("").intern();
        if (temp != 4) {
          b.d(oncestring);
          break;
        }
        int subByteslength = d.a(subBytes);
        oncestring = Hc6046e76._se_v1("").intern();
        // Same 1..4096 bound the writer enforces.
        if (subByteslength <= 0 || subByteslength > 4096) {
          b.d(oncestring);
          break;
        }
        byte[] valueBytes = new byte[subByteslength];
        temp = fis.read(valueBytes);
        if (temp != subByteslength) {
          b.d(Hc6046e76._se_v1("").intern());
          break;
        }
        String value = decodePayload(valueBytes);
        // Frames that decode to null or empty text are dropped.
        if (!TextUtils.isEmpty(value)) {
          list.add(value);
        }
      }
    } catch (Exception e) {
      b.a(e);
    } finally {
      jd.a(fis);
    }
    return list;
  }

  private String decodePayload(byte[] payload) {
    if (payload.length <= 0) {
      return null;
    }

    // This branch must match the flag used when the frame was written, or the payload is read the
    // wrong way.
    if (!UploadManager.getInstance(context).getStatsConfig().encryptEnabled) {
      return am.b(payload);
    }
    String info = aq.a(context);
    if (TextUtils.isEmpty(info)) {
      return null;
    }
    byte[] infokey = aq.a(info);
    if (infokey == null || infokey.length <= 0) {
      return null;
    }
    try {
      // Reverses encodePayload: ga.a with the key bytes, Base64 decode with NO_WRAP, then am.b to
      // text.
      return am.b(Base64.decode(ga.a(infokey, payload), Base64.NO_WRAP));
    } catch (InvalidAlgorithmParameterException | NoSuchAlgorithmException | InvalidKeyException
        | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException e) {
      b.a(e);
    }
    return null;
  }

}
