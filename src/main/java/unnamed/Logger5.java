package unnamed;

import android.util.Log;

/** A tagged logger; one level, set for all of them, decides what is written (0 verbose .. 3 error). */
public final class Logger5 {
  public static final int LEVEL_VERBOSE = 0;
  public static final int LEVEL_INFO = 1;

  private static volatile int level = LEVEL_INFO;

  private final String tag;

  public Logger5(String tag) {
    this.tag = tag;
  }

  public static void setLevel(int newLevel) {
    level = newLevel;
  }

  public void log(String message) {
    if (level <= LEVEL_VERBOSE) {
      Log.v(tag, message);
    }
  }
}
