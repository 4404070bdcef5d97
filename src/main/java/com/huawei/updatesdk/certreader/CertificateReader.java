/*
 * Builds signing-key data for a file by reflectively creating a parser object, calling its parse
 * method on the file, and then reflectively reading two fields from the object it returns.
 * readCertificates calls invokeParser first and then calls readField twice on that result. Each
 * helper logs an error and returns null when anything fails. Either field of the result can
 * therefore stay null.
 */
package com.huawei.updatesdk.certreader;

import android.util.ArrayMap;
import android.util.ArraySet;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.updatesdk.logging.UpdateLog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.PublicKey;

class CertificateReader {
    /**
     * Holds the two values read from the parsed object; a field stays null when its read fails or
     * yields an object of another type.
     */
    public static class CertData {
        public ArrayMap<String, ArraySet<PublicKey>> signatureKeys = null;
        public ArraySet<String> signatureIds = null;
    }

    /**
     * Never returns null: on any failure an empty CertData comes back, so callers must check each
     * field separately.
     */
    public static CertData readCertificates(File certFile) {
        CertData certData = new CertData();
        Object jarDataObj = invokeParser(certFile);
        if (jarDataObj != null) {
            Object keysField = readField(jarDataObj, Hc6046e76._se_v1("").intern());
            // instanceof is false for null, so a failed readField leaves signatureKeys null.
            if (keysField instanceof ArrayMap) {
                certData.signatureKeys = (ArrayMap) keysField;
            }
            Object idsField = readField(jarDataObj, Hc6046e76._se_v1("").intern());
            if (idsField instanceof ArraySet) {
                certData.signatureIds = (ArraySet) idsField;
                return certData;
            }
        }
        return certData;
    }

    // Reads a field of the parsed package object through reflection; returns null on failure.
    private static Object readField(Object obj, String fieldName) {
        String tag = Hc6046e76._se_v1("").intern();
        String errorMsg;
        try {
            Class<?> clazz = Class.forName(Hc6046e76._se_v1("").intern());
            Field field = clazz.getDeclaredField(fieldName);
            // The field is looked up on a class loaded by name, not on obj's runtime class, so obj
            // must be an instance of that class.
            return field.get(obj);
        } catch (ClassNotFoundException e) {
            errorMsg = Hc6046e76._se_v1("").intern();
        } catch (NoSuchFieldException e) {
            errorMsg = Hc6046e76._se_v1("").intern();
        } catch (IllegalAccessException e) {
            errorMsg = Hc6046e76._se_v1("").intern();
        } catch (NoSuchFieldError e) {
            errorMsg = Hc6046e76._se_v1("").intern();
        }
        // Each catch only chooses the message; the logging and the null return are shared here.
        UpdateLog.logError(tag, errorMsg);
        return null;
    }

    // Instantiates the parser class via reflection and parses the given file; returns null on failure.
    private static Object invokeParser(File certFile) {
        String tag = Hc6046e76._se_v1("").intern();
        String errorMsg;
        try {
            Class<?> clazz = Class.forName(Hc6046e76._se_v1("").intern());
            // The parse method is resolved by a (File, int) signature, and the int argument is
            // passed as 0 below.
            Method method = clazz.getDeclaredMethod(Hc6046e76._se_v1("").intern(), File.class, int.class);
            // newInstance needs an accessible no-argument constructor; otherwise the
            // InstantiationException or IllegalAccessException branch below handles it.
            Object parser = clazz.newInstance();
            return method.invoke(parser, certFile, 0);
        } catch (ClassNotFoundException e) {
            errorMsg = Hc6046e76._se_v1("").intern();
        } catch (NoSuchMethodException e) {
            errorMsg = Hc6046e76._se_v1("").intern();
        } catch (InstantiationException e) {
            errorMsg = Hc6046e76._se_v1("").intern();
        } catch (IllegalAccessException e) {
            errorMsg = Hc6046e76._se_v1("").intern();
        } catch (InvocationTargetException e) {
            errorMsg = Hc6046e76._se_v1("").intern();
        } catch (Exception e) {
            errorMsg = Hc6046e76._se_v1("").intern() + e.getMessage();
        }
        UpdateLog.logError(tag, errorMsg);
        return null;
    }
}
