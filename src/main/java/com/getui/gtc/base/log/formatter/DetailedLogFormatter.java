/*
 * Builds one text line per log call and hands it to a wrapped destination. log stamps each line
 * with the current time, the process id and the process name found once at construction. It then
 * adds a level name picked from the level number, the tag or defaultTag joined with the caller's
 * class and method, and the message. formatMessage appends any throwable's stack trace, re-indents
 * text that parses as a JSON object or array, and adds the caller's class and line only when there
 * is no throwable.
 */
package com.getui.gtc.base.log.formatter;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.getui.gtc.base.log.ILogDestination;
import com.getui.gtc.base.log.ILogFormatter;
import com.getui.gtc.base.log.util.LogDestinationWrapper;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DetailedLogFormatter
  implements ILogFormatter
{
  private SimpleDateFormat dateFormat;
  private ILogDestination destination;
  public String defaultTag;
  private String processName;
  /**
   * Index into the current thread's stack trace, read by buildMethodTag and buildLineInfo; an
   * index past the end throws inside their try blocks, and each then returns an empty string.
   */
  public int stackDepth;
  
  public DetailedLogFormatter(Context context, ILogDestination logDestination)
  {
    String pattern = StringDecoder._se_v1("").intern();
    Locale locale = Locale.getDefault();
    this.dateFormat = new SimpleDateFormat(pattern, locale);
    this.defaultTag = "";
    this.processName = "";
    this.stackDepth = 8;
    this.destination = LogDestinationWrapper.wrap(logDestination);
    // The process name is looked up once here and reused for every line, so the ActivityManager
    // query is not repeated per log call.
    this.processName = getProcessName(context.getApplicationContext());
  }
  
  private String buildMethodTag()
  {
    try
    {
      // Which frame sits at stackDepth depends on how many calls lie between the logging caller
      // and here, so adding a wrapper method shifts the frame that is read.
      StackTraceElement element = Thread.currentThread().getStackTrace()[this.stackDepth];
      String format = StringDecoder._se_v1("").intern();
      String className = element.getClassName();
      // Keeps only the part of the class name after the last decoded separator; if the separator
      // is absent, lastIndexOf gives -1 and the whole name is kept.
      return String.format(format, className.substring(className.lastIndexOf(StringDecoder._se_v1("").intern()) + 1),
          element.getMethodName());
    }
    catch (Throwable error) {}
    return "";
  }
  
  /**
   * Matches this process's pid against the running app processes; a missing service, a null list
   * (caught as a Throwable) or no matching pid all fall through to the decoded fallback.
   */
  private static String getProcessName(Context context)
  {
    String fallback = StringDecoder._se_v1("").intern();
    try
    {
      int myPid = Process.myPid();
      ActivityManager activityManager = (ActivityManager)context.getSystemService(StringDecoder._se_v1("").intern());
      for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses())
      {
        if (info.pid == myPid)
        {
          return info.processName;
        }
      }
    }
    catch (Throwable error) {}
    return fallback;
  }
  
  private String formatMessage(String message, Throwable throwable)
  {
    // With both present, the trace follows the message after a separator; with only a throwable,
    // the next check makes the trace the whole message.
    if ((throwable != null) && (message != null)) {
      message = message + StringDecoder._se_v1("").intern() + getStackTraceString(throwable);
    }
    if ((throwable != null) && (message == null)) {
      message = getStackTraceString(throwable);
    }
    // A null or empty message becomes a decoded default before trimming, so the checks below never
    // see null.
    String text = (TextUtils.isEmpty(message) ? StringDecoder._se_v1("").intern() : message).trim();
    // Pretty-print JSON objects and arrays when the text parses as such
    if ((text.startsWith(StringDecoder._se_v1("").intern())) && (text.endsWith(StringDecoder._se_v1("").intern())))
    {
      try
      {
        // A parse failure leaves text unchanged; toString(2) indents nested members by two spaces.
        text = new JSONObject(text).toString(2);
      }
      catch (Throwable error) {}
    }
    // This check runs on text the object step may already have rewritten.
    if ((text.startsWith(StringDecoder._se_v1("").intern())) && (text.endsWith(StringDecoder._se_v1("").intern())))
    {
      try
      {
        text = new JSONArray(text).toString(2);
      }
      catch (Throwable error) {}
    }
    String lineInfo = buildLineInfo();
    // Caller class and line are appended only when throwable is null, though buildLineInfo runs in
    // both cases.
    return throwable == null ? text + StringDecoder._se_v1("").intern() + lineInfo : text;
  }
  
  private static String getStackTraceString(Throwable throwable)
  {
    if (throwable == null) {
      return "";
    }
    // Walks the cause chain without using it
    for (Throwable cause = throwable; cause != null; cause = cause.getCause()) {}
    // printStackTrace writes the full trace, causes included, into memory; toString decodes it
    // with the platform default charset.
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    PrintWriter writer = new PrintWriter(stream, false);
    throwable.printStackTrace(writer);
    writer.flush();
    return stream.toString();
  }
  
  /**
   * Uses the same stack frame lookup as buildMethodTag, formatted as the short class name plus a
   * decoded suffix, then the line number; returns an empty string on any failure.
   */
  private String buildLineInfo()
  {
    try
    {
      StackTraceElement element = Thread.currentThread().getStackTrace()[this.stackDepth];
      String format = StringDecoder._se_v1("").intern();
      String className = element.getClassName();
      return String.format(format,
          className.substring(className.lastIndexOf(StringDecoder._se_v1("").intern()) + 1)
          + StringDecoder._se_v1("").intern(),
          Integer.valueOf(element.getLineNumber()));
    }
    catch (Throwable error) {}
    return "";
  }
  
  @Override
  public final void log(int level, String tag, String message, Throwable throwable)
  {
    // Fields go in a fixed order: time, pid, process name, level name, tag with method, then the
    // formatted message.
    StringBuilder builder = new StringBuilder().append(this.dateFormat.format(new Date()));
    String separator = StringDecoder._se_v1("").intern();
    builder.append(separator).append(Process.myPid());
    String fieldSeparator = StringDecoder._se_v1("").intern();
    builder.append(fieldSeparator).append(this.processName).append(separator);
    String levelName;
    // Levels 1 to 5 each get their own decoded name; any other value, such as 0 or 6, uses the
    // default name.
    switch (level)
    {
    case 1: 
      levelName = StringDecoder._se_v1("").intern();
      break;
    case 2: 
      levelName = StringDecoder._se_v1("").intern();
      break;
    case 3: 
      levelName = StringDecoder._se_v1("").intern();
      break;
    case 4: 
      levelName = StringDecoder._se_v1("").intern();
      break;
    case 5: 
      levelName = StringDecoder._se_v1("").intern();
      break;
    default: 
      levelName = StringDecoder._se_v1("").intern();
    }
    builder.append(levelName).append(fieldSeparator);
    String methodTag = buildMethodTag();
    String currentTag;
    // defaultTag stands in for a null or empty tag; if both are empty, only the method tag is
    // written.
    if (TextUtils.isEmpty(tag)) {
      currentTag = this.defaultTag;
    } else {
      currentTag = tag;
    }
    String line = builder.append(!TextUtils.isEmpty(currentTag) ? currentTag + StringDecoder._se_v1("").intern() + methodTag : methodTag)
        .append(StringDecoder._se_v1("").intern()).append(formatMessage(message, throwable)).toString();
    String lineEnd = StringDecoder._se_v1("").intern();
    // The decoded line ending is added only when missing, so a line that already ends with it does
    // not get it twice.
    String output = !line.endsWith(lineEnd) ? line + lineEnd : line;
    // The destination gets the caller's original tag, not the composed one, with the whole built
    // line as its text.
    this.destination.log(level, tag, output);
  }
}
