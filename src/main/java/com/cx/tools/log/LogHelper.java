/*
 * Static logging entry points that take a tag plus text or varargs. Every method body here is
 * empty, so all calls, including those from FileAppender and UploadTask, produce no output and
 * have no side effects.
 */
package com.cx.tools.log;

/**
 * the class of debuging log help
 * 
 */
@SuppressWarnings("unused")
public final class LogHelper {
  public static void logMessage(Object obj) {
  }

  public static void logVerbose(String tag, String detail) {
  }

  public static void logThrowable(String tag, String message, Throwable tr) {
  }

  public static void logVerboseArgs(String tag, Object... args) {
  }

  public static void logWarning(String tag, String detail) {
  }

  public static void logWarningArgs(String tag, Object... args) {
  }

  public static void logInfo(String tag, String detail) {
  }

  public static void logInfoArgs(String tag, Object... args) {
  }

  public static void logError(String tag, String detail) {
  }

  public static void logErrorArgs(String tag, Object... args) {
  }

  public static void logWtfArgs(String tag, Object... args) {
  }

  /**
   * A call with two String arguments resolves to logInfo(String, String) above, because Java picks
   * fixed-arity overloads before varargs; the same holds for logWarning and logError.
   */
  public static void logInfo(String tag, Object... args) {
  }

  public static void logWarning(String tag, Object... args) {
  }

  public static void logError(String tag, Object... args) {
  }

  public static void logNormal(String tag, Object... args) {
  }

  public static void d(String tag, Object... args) {
  }

  public static void logWtf(String tag, String prefix, String detail) {
  }
}
