/*
 * Runs one request object as an AsyncTask: a(Executor) starts it, doInBackground calls c(), which
 * repeats a() while c(d) allows another attempt, and onPostExecute passes the final bean to the
 * listener through e() and b(d). Each attempt creates a bean from BeanFactory keyed by a_4.b(),
 * checks connectivity, posts a_4.a() to a_4.d() through a new HttpTransport, and then either
 * parses the JSON reply into the bean or records a status and fail reason on it. The listener is
 * called twice: a(...) on the worker thread and b(...) from onPostExecute. The attempt counter e,
 * the last result b_3 and the live transport d_3 are shared between these steps.
 */
package com.huawei.updatesdk.a.b.c;

import android.os.AsyncTask;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.huawei.updatesdk.beans.BeanFactory;
import com.huawei.updatesdk.logging.UpdateLog;
import com.huawei.updatesdk.network.HttpTransport;
import com.huawei.updatesdk.strings.StringUtils2;
import com.huawei.updatesdk.base.runtime.app.AppContext;
import com.huawei.updatesdk.task.TaskManager;
import com.huawei.updatesdk.task.UserAgentProvider;
import com.huawei.updatesdk.a.b.c.c.c;
import com.huawei.updatesdk.a.b.c.c.d;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.Executor;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

public class b extends AsyncTask<c, Void, d> {
  private com.huawei.updatesdk.a.b.c.c.a c;
  /**
   * Last result of c(), kept so onPostExecute can pass it on through e().
   */
  private d b_3 = null;
  public c a_4;

  /**
   * Transport of the attempt in progress; replaced on every attempt in a() and cleared by b().
   */
  private HttpTransport d_3 = null;
  /**
   * Counts retriable results over the task's life and is never reset, so a second call of c() on
   * the same task gets fewer retries.
   */
  private int e = 0;

  public b(c request, com.huawei.updatesdk.a.b.c.c.a listener) {
    this.a_4 = request;
    this.c = listener;
  }

  /**
   * On success the bean gets b(0); if parsing or fromJson throws, the failure is only logged and
   * the bean is returned with whatever fromJson had set.
   */
  private d a(String str, d responseBean) {
    try {
      JSONObject obj = new JSONObject(str);
      responseBean.fromJson(obj);
      responseBean.b(0);
    } catch (Exception e) {
      UpdateLog.log(
          StringDecoder._se_v1("").intern(),
          StringDecoder._se_v1("").intern(),
          e
      );
    }
    return responseBean;
  }

  private void a(d bean, int code,
                 d.a failCode, Throwable err) {
    // A null bean is skipped, which happens when BeanFactory threw before a() could assign one.
    if (bean != null) {
      bean.b(code);
      bean.a(failCode);
      bean.a(err.toString());
    }
  }

  /**
   * Maps a failed request to a status code and fail reason on the response bean,
   * then logs the failure.
   */
  private void a(d responseBean,
                 Throwable err, String url) {
    // Order matters: SocketTimeoutException and ConnectTimeoutException are
    // InterruptedIOExceptions, and those and ConnectException are IOExceptions, so moving the
    // IOException branch up would swallow them all under code 1 with d.a.e.
    if (err instanceof ConnectException) {
      a(responseBean, 1, d.a.f, err);
    } else if ((err instanceof SocketTimeoutException)
        || (err instanceof ConnectTimeoutException)) {
      a(responseBean, 2, d.a.f, err);
    } else if (err instanceof IllegalArgumentException) {
      a(responseBean, 5, d.a.d, err);
    } else if (err instanceof IllegalAccessException) {
      a(responseBean, 1, d.a.g, err);
    } else if (err instanceof ArrayIndexOutOfBoundsException) {
      a(responseBean, 6, d.a.h, err);
    } else if ((err instanceof InterruptedException)
        || (err instanceof InterruptedIOException)) {
      a(responseBean, 0, d.a.a, err);
      UpdateLog.logError(
          StringDecoder._se_v1("").intern(),
          StringDecoder._se_v1("").intern());
    } else if (err instanceof IOException) {
      a(responseBean, 1, d.a.e, err);
    } else if (responseBean != null) {
      responseBean.a(err.toString());
    }

    a(url, err);
  }

  private void a(String url, Throwable err) {
    String logPrefix = StringDecoder._se_v1("").intern();
    String sep1 = StringDecoder._se_v1("").intern();
    String exceptionName = err.getClass().getName();
    String sep2 = StringDecoder._se_v1("").intern();
    String sep3 = StringDecoder._se_v1("").intern();
    // The log line joins the exception class, the URL, the request's b() value and the current
    // attempt count e.
    String logInfo = logPrefix + sep1 + exceptionName
        + sep2 + url
        + sep3
        + a_4.b()
        + StringDecoder._se_v1("").intern()
        + e;

    String family = StringDecoder._se_v1("").intern();
    UpdateLog.log(family, logInfo, err);
    UpdateLog.logError(family, StringDecoder._se_v1("")
        .intern() + logInfo);
  }

  private boolean a(String result) {
    // True when the body is empty or StringUtils2.isWrapped rejects it; a() then marks the bean
    // instead of parsing it.
    return TextUtils.isEmpty(result) || !StringUtils2.isWrapped(result);
  }

  private void b(d responseBean) {
    String errorPrefix = StringDecoder._se_v1("").intern();

    // Nothing is delivered after cancellation or without a listener.
    boolean isEnd = isCancelled() || (c == null);

    if (!isEnd) {
      String tag = StringDecoder._se_v1("").intern();

      if (responseBean == null) {
        UpdateLog.logError(tag,
            StringDecoder._se_v1("").intern());
        try {
          // A null result gets a fresh bean; if that also fails, a plain d with d.a.d is used,
          // otherwise the new bean is marked d.a.g, and both get b(1).
          responseBean = BeanFactory.createBean(a_4.b());
        } catch (InstantiationException | IllegalAccessException ex) {
          UpdateLog.log(tag,
              errorPrefix + a_4.b(), ex);
        }

        if (responseBean == null) {
          responseBean = new d();
          responseBean.a(d.a.d);
        } else {
          responseBean.a(d.a.g);
        }
        responseBean.b(1);
      }
      c.b(a_4, responseBean);
    }
  }

  private void b(String result) {
    String tag = StringDecoder._se_v1("").intern();
    String message = TextUtils.isEmpty(result) ?
        StringDecoder._se_v1("").intern()
        : StringDecoder._se_v1("").intern();

    UpdateLog.logError(tag, message);
  }

  // Failures with status 1 or 2 are retried, at most three times.
  private boolean c(d responseBean) {
    if (isCancelled()) {
      return false;
    }
    // Example: a bean whose d() is 2 on every attempt raises e to 1, 2 and 3 with a retry each
    // time; at e = 4 the check fails, so a() runs at most four times.
    boolean shouldRetry = (responseBean.d() == 1)
        || responseBean.d() == 2;

    if (shouldRetry) {
      e++;
      String logTag = StringDecoder._se_v1("").intern();

      String sep = StringDecoder._se_v1("").intern();
      shouldRetry = e <= 3;
      if (!shouldRetry) {
        UpdateLog.log(logTag,
            StringDecoder._se_v1("").intern()
                + e + sep
                + responseBean.d());
      } else {
        UpdateLog.log(logTag,
            StringDecoder._se_v1("").intern()
                + e + sep
                + responseBean.d());
      }
    }
    return shouldRetry;

  }

  private String d() {
    String uniqueId = UserAgentProvider.getUserAgent();
    // Falls back to a fixed value when no user agent is available.
    if (TextUtils.isEmpty(uniqueId)) {
      uniqueId = StringDecoder._se_v1("").intern();
    }
    return uniqueId;
  }

  private void e() {
    b(b_3);
  }

  public d a() {
    d responseBean = null;

    String url = null;
    String requestContent = StringDecoder._se_v1("").intern();
    String sep = StringDecoder._se_v1("").intern();
    String logTag = StringDecoder._se_v1("").intern();

    try {
      responseBean = BeanFactory.createBean(a_4.b());

      // Without connectivity no request is sent and the bean gets b(3) and d.a.b.
      if (!com.huawei.updatesdk.a.a.d.i.a.d(AppContext.getInstance().getContext())) {
        responseBean.b(3);
        responseBean.a(d.a.b);
      } else {

        String requestBody = a_4.a();
        url = a_4.d();

        String requestMsg = StringDecoder._se_v1("").intern() + a_4
                .b() + sep + url
                + requestContent + requestBody;

        UpdateLog.log(logTag, requestMsg);

        // Stored in d_3 so that b() can disconnect this request from another thread.
        HttpTransport httpClient = d_3 = new HttpTransport();

        HttpTransport.HttpResponse httpResponse = httpClient.post(url, requestBody, StringDecoder._se_v1("").intern(),
            d(), AppContext.getInstance().getContext());

        String resString = httpResponse.getContent();
        // The HTTP response code is copied to the bean before the body is examined.
        responseBean.a(httpResponse.getResponseCode());

        String fullMessage =
                StringDecoder._se_v1("").intern() + responseBean.b();
        UpdateLog.logInfo(logTag, fullMessage);

        // Server errors (5xx) are returned without reading the body.
        if (httpResponse.getResponseCode() / 100 == 5) {
          responseBean.b(0);
        } else if (a(resString)) {
          responseBean.b(1);
          responseBean.a(d.a.c);

          b(resString);
        } else {
          responseBean = a(resString, responseBean);
          String fullBeat =
              StringDecoder._se_v1("").intern() + a_4.b() + sep + url
                  + requestContent + requestBody
                  + StringDecoder._se_v1("").intern() + responseBean.toJson();

          UpdateLog.log(logTag, fullBeat);
        }
      }
    } catch (Throwable ex) {
      a(responseBean, ex, url);
    }

    // Reached only when BeanFactory threw, leaving no bean; the caller always gets a non-null
    // result with b(5) and d.a.d.
    if (responseBean == null) {
      responseBean = new d();

      responseBean.b(5);
      responseBean.a(d.a.d);
    }

    return responseBean;
  }

  /**
   * The params are ignored; the request comes from a_4, the same object that a(Executor) passes to
   * executeOnExecutor.
   */
  @Override public d doInBackground(c... params) {
    String backgroundMessage = StringDecoder._se_v1("").intern() + a_4.b();
    String tag = StringDecoder._se_v1("").intern();
    UpdateLog.log(tag, backgroundMessage);
    // Registered here and removed in onPostExecute, so the task is listed while it runs.
    TaskManager.addRunningTask(this);
    d resultBean = c();
    com.huawei.updatesdk.a.b.c.c.a listener = c;
    if (listener != null) {
      // This listener call runs on the worker thread, before onPostExecute.
      listener.a(a_4, resultBean);
    }

    return resultBean;
  }

  @Override public void onPostExecute(d result) {
    String postMessage =
        StringDecoder._se_v1("").intern() + a_4.b();
    String tag = StringDecoder._se_v1("").intern();
    UpdateLog.log(tag, postMessage);
    // AsyncTask runs this on the main thread, so the second listener call made by e() lands there.
    TaskManager.getRunningTasks().remove(this);
    e();
  }

  /**
   * Executes this task on the given executor.
   *
   * @param executor executor to run the task on
   */
  public final void a(Executor executor) {
    executeOnExecutor(executor, a_4);
  }

  public void b() {
    // Closes the transport of the attempt in progress; the failing post is then mapped by a(d,
    // Throwable, String).
    if (d_3 != null) {
      d_3.disconnect();
      d_3 = null;
    }
  }

  public final d c() {
    d bean = null;
    do {
      // Logs only on a repeat pass, with the previous bean's d() value and the attempt count.
      if ((e > 0) && (bean != null)) {
        String msg =
            StringDecoder._se_v1("").intern()
                + bean.d() + StringDecoder._se_v1("")
                .intern() + e;
        String tag = StringDecoder._se_v1("").intern();
        UpdateLog.log(tag, msg);
      }
      bean = a();
    } while (c(bean));
    // Saved for onPostExecute, which delivers it through e().
    b_3 = bean;

    return bean;
  }
}
