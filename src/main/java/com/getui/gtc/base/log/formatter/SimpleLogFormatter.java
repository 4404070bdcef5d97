/*
 * Turns a log call into a tag and a message and passes both to a wrapped destination, which by
 * default is a new DefaultLogDestination. The tag is the given tag or defaultTag joined to the
 * caller's class and method, read from the current stack at index stackDepth. Any throwable's
 * stack trace is appended to the message. Text that parses as a JSON object or array is
 * re-indented, and the caller's class and line are added when there is no throwable. No time,
 * process or level text is added, and the level is passed on unchanged.
 */
package com.getui.gtc.base.log.formatter;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.getui.gtc.base.log.ILogDestination;
import com.getui.gtc.base.log.ILogFormatter;
import com.getui.gtc.base.log.file.DefaultLogDestination;
import com.getui.gtc.base.log.util.LogDestinationWrapper;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SimpleLogFormatter
  implements ILogFormatter
{
  private ILogDestination destination;
  public String defaultTag;
  public int stackDepth;
  
  public SimpleLogFormatter()
  {
    this(new DefaultLogDestination());
  }
  
  public SimpleLogFormatter(ILogDestination logDestination)
  {
    this.defaultTag = "";
    this.stackDepth = 8;
    // Every log call goes through the wrapped destination, never the raw one passed in.
    this.destination = LogDestinationWrapper.wrap(logDestination);
  }
  
  private String buildMethodTag()
  {
    try
    {
      StackTraceElement element = Thread.currentThread().getStackTrace()[this.stackDepth];
      String format = StringDecoder._se_v1("").intern();
      String className = element.getClassName();
      // The class name is cut after the last decoded separator; without one, lastIndexOf returns
      // -1 and the full name stays.
      return String.format(format, className.substring(className.lastIndexOf(StringDecoder._se_v1("").intern()) + 1),
          element.getMethodName());
    }
    catch (Throwable error) {}
    // Any failure, such as a stack shorter than stackDepth, gives an empty method tag.
    return "";
  }
  
  private String formatMessage(String message, Throwable throwable)
  {
    if ((throwable != null) && (message != null)) {
      // A message and a throwable are joined with a decoded separator; a throwable alone becomes
      // the whole message.
      message = message + StringDecoder._se_v1("").intern() + getStackTraceString(throwable);
    }
    if ((throwable != null) && (message == null)) {
      message = getStackTraceString(throwable);
    }
    // Null or empty input is replaced by a decoded default, so the text is never null past this
    // point.
    String text = (TextUtils.isEmpty(message) ? StringDecoder._se_v1("").intern() : message).trim();
    // Pretty-print JSON objects and arrays when the text parses as such
    if ((text.startsWith(StringDecoder._se_v1("").intern())) && (text.endsWith(StringDecoder._se_v1("").intern())))
    {
      try
      {
        text = new JSONObject(text).toString(2);
      }
      catch (Throwable error) {}
    }
    // Tested on the text after the object step, which may already have been reformatted.
    if ((text.startsWith(StringDecoder._se_v1("").intern())) && (text.endsWith(StringDecoder._se_v1("").intern())))
    {
      try
      {
        text = new JSONArray(text).toString(2);
      }
      catch (Throwable error) {}
    }
    String lineInfo = buildLineInfo();
    // Caller line info is added only when throwable is null, since a trace is otherwise present.
    return throwable == null ? text + StringDecoder._se_v1("").intern() + lineInfo : text;
  }
  
  private static String getStackTraceString(Throwable throwable)
  {
    if (throwable == null) {
      return "";
    }
    // Walks the cause chain without using it
    for (Throwable cause = throwable; cause != null; cause = cause.getCause()) {}
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    PrintWriter writer = new PrintWriter(stream, false);
    throwable.printStackTrace(writer);
    writer.flush();
    // The bytes are decoded with the platform default charset.
    return stream.toString();
  }
  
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
    String methodTag = buildMethodTag();
    if (TextUtils.isEmpty(tag)) {
      tag = this.defaultTag;
    }
    // If both the tag and defaultTag are empty, the method tag alone is used.
    String fullTag = !TextUtils.isEmpty(tag) ? tag + StringDecoder._se_v1("").intern() + methodTag : methodTag;
    String text = formatMessage(message, throwable);
    // The destination receives the composed tag, not the caller's original one.
    this.destination.log(level, fullTag, text);
  }
}
