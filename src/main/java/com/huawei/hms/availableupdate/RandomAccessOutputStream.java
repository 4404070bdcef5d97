/*
 * Output stream over a random-access file that is sized when it is opened, so bytes can be written
 * at any position chosen with seek. If opening fails, the error is logged instead of thrown, and
 * when the file was never opened, seek, write and close do nothing.
 */
package com.huawei.hms.availableupdate;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.utils.IOUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class RandomAccessOutputStream extends OutputStream {
    public RandomAccessFile file;

    public RandomAccessOutputStream(File file, int fileSize) {
        String message = Hc6046e76._se_v1("").intern();
        String tag = Hc6046e76._se_v1("").intern();
        try {
            this.file = new RandomAccessFile(file, Hc6046e76._se_v1("").intern());
            // Grows or truncates the file to exactly fileSize bytes before any write.
            this.file.setLength((long) fileSize);
        } catch (FileNotFoundException e) {
            HMSLog.e(tag, message);
        } catch (IOException e) {
            IOUtils.closeQuietly(this.file);
            HMSLog.e(tag, message);
        }
    }

    public void seek(long pos) throws IOException {
        if (this.file != null) {
            this.file.seek(pos);
        }
    }

    @Override
    public void close() throws IOException {
        if (this.file != null) {
            this.file.close();
        }
    }

    @Override
    public void write(int b) throws IOException {
        byte[] byteArr = new byte[1];
        // Only the low eight bits are kept, so 0x1FF is written as byte 0xFF.
        byteArr[0] = (byte) b;
        write(byteArr, 0, 1);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        if (this.file != null) {
            this.file.write(buffer, offset, count);
        }
    }
}
