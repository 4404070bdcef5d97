package com.huawei.hms.availableupdate;

import android.content.Context;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.utils.IOUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.HttpsURLConnection;

import unnamed.TrustSocketFactory;

/**
 * Provides a concrete implementation of the HttpClient based on the HttpURLConnection.
 *
 */

public class HttpRangeDownloader implements HttpClient {
    public HttpsURLConnection connection;

    public volatile int state = -1;

    /**
     * Download data from the url and send them to the OutputStream.
     *
     * @param urlValue
     *            The url to download.
     * @param outputStream
     *            The OutputStream to save the downloaded data.
     * @param ranges
     *            Start value of a partial download; when it is not positive the whole resource is requested.
     * @param len
     *            Second value sent along with a partial download request.
     * @param context
     *            A context value provided by Android.
     * @return HTTP status code of the download operation.
     * @throws java.io.IOException
     *             * If an I/O error occurs downloading data.
     * @throws DownloadException
     *             * If an exception occurs with the downloading operation.
     */

    @Override
    public int download(String urlValue, OutputStream outputStream, int ranges, int len, Context context)
        throws IOException, DownloadException {
        InputStream inputStream = null;
        try {
            openConnection2(urlValue, context);
            if (connection == null) {
                HMSLog.i(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
                return -1;
            }
            connection.setRequestMethod(Hc6046e76._se_v1("").intern());
            if (ranges > 0) {
                connection.addRequestProperty(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern() + ranges
                    + Hc6046e76._se_v1("").intern() + len);
            }
            int code = connection.getResponseCode();
            if ((ranges > 0 && code == 206) || (ranges <= 0 && code == 200)) {
                inputStream = connection.getInputStream();

                BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream, 4096);
                copyStream(bufferedInputStream, outputStream);
                outputStream.flush();
            }
            return code;
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
    }

    /**
     * Cancel this download operation.
     */
    @Override
    public void cancel() {
        this.state = 1;
    }

    public final void copyStream(InputStream inputStream, OutputStream outputStream)
        throws IOException, DownloadException {
        byte[] buffer = new byte[4 * 1024];
        while (true) {
            int numRead = inputStream.read(buffer);
            if (-1 == numRead) {
                break;
            }
            outputStream.write(buffer, 0, numRead);
            if (this.state == 1) {
                throw new DownloadException(Hc6046e76._se_v1("").intern());
            }
        }
    }

    public final void openConnection2(String urlValue, Context context) throws IOException {
        if (this.state == 0) {
            HMSLog.e(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        }

        URL url = new URL(urlValue);
        URLConnection urlConnection = url.openConnection();
        if (urlConnection == null) {
            HMSLog.i(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
            return;
        }
        if (urlConnection instanceof HttpsURLConnection) {
            this.connection = (HttpsURLConnection) urlConnection;
        } else {
            HMSLog.i(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
            this.connection = null;
            return;
        }
        try {
            TrustSocketFactory trustSocketFactory = TrustSocketFactory.getInstance(context);
            if (trustSocketFactory != null) {
                this.connection.setSSLSocketFactory(trustSocketFactory);
            }
        } catch (KeyManagementException | NoSuchAlgorithmException | IOException | CertificateException
            | KeyStoreException | IllegalArgumentException | IllegalAccessException e) {
            HMSLog.e(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern() + e.getMessage());
            throw new IOException(Hc6046e76._se_v1("").intern());
        }
        this.connection.setConnectTimeout(30 * 1000);
        this.connection.setReadTimeout(30 * 1000);
        this.connection.setDoInput(true);
        this.connection.setDoOutput(true);
        this.connection.setUseCaches(false);
        this.connection.setInstanceFollowRedirects(true);
        this.state = 0;
    }

    /**
     * Disconnect the http connection.
     */
    @Override
    public void close() {
        this.state = -1;
        if (connection != null) {
            connection.disconnect();
        }
    }
}
