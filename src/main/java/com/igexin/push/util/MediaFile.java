/*
 * Wraps an image held either as in-memory bytes or as a File; readBytes loads a file's contents on
 * first use and caches them in data. Type detection inspects the first ten bytes, testing "GIF" at
 * 0, "PNG" at 1, "JFIF" at 6–9 and "BM" at 0 in that order. The first match is mapped to a result
 * string, with a fallback when nothing matches or fewer than ten bytes exist. All constructors are
 * private, so instances can only be created by code inside this class. getName and getImageType
 * cache their results in name and imageType the same way.
 */
package com.igexin.push.util;

import apkmanager.stringen.v1.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class MediaFile {

    /** 媒体文件对应的本地文件对象 */
    public File file;

    /** 媒体文件名称 */
    public String name;

    /** 根据文件头识别出的图片类型 */
    public String imageType;

    /** 媒体文件的原始字节数据 */
    private byte[] data;

    /**
     * 根据字节数据构建媒体文件实例
     *
     * @param bytes 图片原始字节数据
     */
    private MediaFile(byte[] bytes) {
        this.data = bytes;
    }

    /**
     * 根据字节数据和文件名称构建媒体文件实例
     *
     * @param fileName 文件名
     * @param bytes    图片原始字节数据
     */
    private MediaFile(String fileName, byte[] bytes) {
        this.name = fileName;
        this.data = bytes;
    }

    /**
     * 根据字节数据、文件名称和图片类型构建媒体文件实例
     *
     * @param fileName 文件名
     * @param bytes    图片原始字节数据
     * @param type     图片类型
     */
    private MediaFile(String fileName, byte[] bytes, String type) {
        // A type passed here is returned by getImageType without reading any bytes.
        this(fileName, bytes);
        this.imageType = type;
    }

    /**
     * 根据 {@link File} 实例构建媒体文件实例
     *
     * @param f 本地文件
     */
    private MediaFile(File f) {
        this.file = f;
    }

    /**
     * 根据本地文件路径构建媒体文件实例
     *
     * @param path 本地文件路径
     */
    private MediaFile(String path) {
        // The path is not checked; readBytes returns null when the file does not exist.
        this(new File(path));
    }

    /**
     * 根据文件头识别图片类型
     *
     * @param bytes 图片原始字节数据
     * @return 图片类型
     */
    private static String imageTypeOf(byte[] bytes) {
        String bmp = StringDecoder._se_v1("").intern();
        String png = StringDecoder._se_v1("").intern();
        String gif = StringDecoder._se_v1("").intern();
        String jpg = StringDecoder._se_v1("").intern();
        String format = null;
        // Null or fewer than ten bytes leaves format null, which maps to the final fallback
        // string.
        if ((bytes != null) && (bytes.length >= 10)) {
            if ((bytes[0] == 'G') && (bytes[1] == 'I') && (bytes[2] == 'F')) {
                format = gif;
            } else if ((bytes[1] == 'P') && (bytes[2] == 'N') && (bytes[3] == 'G')) {
                format = png;
            } else if ((bytes[6] == 'J') && (bytes[7] == 'F') && (bytes[8] == 'I') && (bytes[9] == 'F')) {
                format = jpg;
            } else if ((bytes[0] == 'B') && (bytes[1] == 'M')) {
                format = bmp;
            }
        }

        // At most one format is detected, so the order of this chain does not change the result.
        return jpg.equals(format) ? StringDecoder._se_v1("").intern() : gif.equals(format)
                ? StringDecoder._se_v1("").intern() : png.equals(format) ? StringDecoder._se_v1("").intern() : bmp.equals(format)
                ? StringDecoder._se_v1("").intern() : StringDecoder._se_v1("").intern();
    }

    private String getName() {
        if (name == null) {
            // The name is taken from the file only when it exists; otherwise null is returned and
            // the next call tries again.
            if (file != null && file.exists()) {
                name = file.getName();
            }
        }
        return name;
    }

    /**
     * 基于文件头判断图片格式，无法识别时返回 null
     */
    private static String formatOf(byte[] bytes) {
        // Same checks as imageTypeOf, but returns the match directly and null instead of a
        // fallback.
        if ((bytes != null) && (bytes.length >= 10)) {
            if ((bytes[0] == 'G') && (bytes[1] == 'I') && (bytes[2] == 'F')) {
                return StringDecoder._se_v1("").intern();
            }
            if ((bytes[1] == 'P') && (bytes[2] == 'N') && (bytes[3] == 'G')) {
                return StringDecoder._se_v1("").intern();
            }
            if ((bytes[6] == 'J') && (bytes[7] == 'F') && (bytes[8] == 'I') && (bytes[9] == 'F')) {
                return StringDecoder._se_v1("").intern();
            }
            if ((bytes[0] == 'B') && (bytes[1] == 'M')) {
                return StringDecoder._se_v1("").intern();
            }
        }
        return null;
    }

    /**
     * 获取图片类型
     */
    private String getImageType() throws IOException {
        if (imageType == null) {
            // May trigger file I/O through readBytes; unreadable input still caches the fallback
            // type.
            byte[] bytes = readBytes();
            String bmp = StringDecoder._se_v1("").intern();
            String png = StringDecoder._se_v1("").intern();
            String gif = StringDecoder._se_v1("").intern();
            String jpeg = StringDecoder._se_v1("").intern();
            String format = null;
            if ((bytes != null) && (bytes.length >= 10)) {
                if ((bytes[0] == 'G') && (bytes[1] == 'I') && (bytes[2] == 'F')) {
                    format = gif;
                } else if ((bytes[1] == 'P') && (bytes[2] == 'N') && (bytes[3] == 'G')) {
                    format = png;
                } else if ((bytes[6] == 'J') && (bytes[7] == 'F') && (bytes[8] == 'I') && (bytes[9] == 'F')) {
                    format = jpeg;
                } else if ((bytes[0] == 'B') && (bytes[1] == 'M')) {
                    format = bmp;
                }
            }

            imageType = jpeg.equals(format) ? StringDecoder._se_v1("").intern()
                    : gif.equals(format) ? StringDecoder._se_v1("").intern()
                    : png.equals(format) ? StringDecoder._se_v1("").intern()
                    : bmp.equals(format) ? StringDecoder._se_v1("").intern()
                    : StringDecoder._se_v1("").intern();
        }

        return imageType;
    }

    /**
     * 获取媒体文件字节数据
     *
     * @return 媒体文件对应的二进制字节数据
     * @throws IOException 输入输出异常
     */
    public final byte[] readBytes() throws IOException {
        if (data == null) {
            // For a missing file, null is returned and data stays null, so a later call tries
            // again.
            if (file != null && file.exists()) {
                InputStream in = null;
                ByteArrayOutputStream out = null;
                try {
                    in = new FileInputStream(file);
                    out = new ByteArrayOutputStream();
                    int b;
                    // Reads one byte per call until read() returns -1 at end of file.
                    while ((b = in.read()) != -1) {
                        out.write(b);
                    }
                    // Reached only after the whole file is read; if read throws, data stays null
                    // and the streams are still closed.
                    data = out.toByteArray();
                } finally {
                    if (out != null) {
                        out.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                }
            }
        }

        return data;
    }
}
