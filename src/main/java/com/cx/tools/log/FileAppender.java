/*
 * Writes log lines to one file in the log directory from HuanjiStorage, named by the time it was
 * first chosen, to the second. The constructor calls open, which creates the file if needed, opens
 * an appending UTF-8 writer and writes an app-info header. append and writeLine then add one
 * flushed line per call, and every public method synchronizes on the instance.
 */
package com.cx.tools.log;

import android.Manifest;
import android.content.Context;

import com.cx.tools.utils.HuanjiStorage;
import com.cx.tools.utils.PermissionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileAppender {

  private PrintWriter writer;
  private boolean opened;
  private boolean append = true;
  private File logFile = null;
  /**
   * If the log directory holds more than this many entries, no file is chosen, open leaves the
   * appender unopened and later writes are dropped.
   */
  private static int maxFileCount = 20;
  Context context = null;

  public FileAppender(Context context) {
    this.context = context;
    try {
      open();
    } catch (IOException e) {
      LogHelper.logError("FileAppender", "FileAppender Unable to open log file");      
    }
  }
    
  /**
   * Header layout is millis;tag;1;app-info JSON, for example
   * 123;appinfo;1;{"versionCode":"5",...}, matching LogManager's records.
   */
  private void writeHeader(String log) {
    String strDate = String.valueOf(new Date().getTime());
    String outString = strDate + ";" + log + ";"
                         + 1 + ";" + LogUploader.buildAppInfo(this.context);
    writeLine(outString);
  }
  
  /**
   * Chooses the file once and caches it in logFile, so later calls return the same path even if
   * the file was deleted.
   */
  private synchronized File getLogFile() {
    if (logFile == null) {
      File dir = HuanjiStorage.getLogDir(context);
      if (dir != null) {
        File[] files = dir.listFiles();
        // 日志文件过多时不再新建
        if (files != null && files.length > maxFileCount) {
          return logFile;
        }
        String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)
                          .format(new Date()) + ".log";
        logFile = new File(dir, fileName);
      }
      
      if (logFile == null) {
        LogHelper.logError("FileAppender", "FileAppender Unable to open log file from external storage");
      }
    }
    return logFile;
  }

  public synchronized void open() throws IOException {
    File logFile = getLogFile();
    opened = false;
    if (logFile != null) {
      if (!logFile.getParentFile().exists()) {
        logFile.getParentFile().mkdirs();
      }
      boolean create = false;
      if (!logFile.exists()) {
        create = logFile.createNewFile();
        if (!create) {
          LogHelper.logError("FileAppender", "FileAppender Unable to create new log file");
        }
      }
      // Closing the previous writer lets open run again, as writeLine does after the file
      // vanishes, without leaving the old stream open.
      if (this.writer != null) {
        this.writer.close();
        this.writer = null;
      }
      FileOutputStream fos = new FileOutputStream(logFile, append);
      if (fos != null) {
        this.writer = new PrintWriter(new OutputStreamWriter(fos,"UTF-8"));
        opened = true;
        writeHeader("appinfo");
        LogHelper.logInfo("FileAppender",
            "FileAppender open file is ok. mSdCardLogFile=" + this.logFile);
      }
    }
  }

  public synchronized void append(Object message) {
    if (PermissionUtils.isAtLeastMarshmallow()) {
      // From Android 6.0 on, lines are written only while storage permission is granted; older
      // versions skip the check.
      if (PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {              
        writeLine(message);
      } else {
        LogHelper.logWarning("FileAppender", "Permission Denial:WRITE_EXTERNAL_STORAGE");
      }
    }  else {
        writeLine(message);
    }      
  }

  public synchronized void close() {
    LogHelper.logWarning("FileAppender", "FileAppender Closing the FileAppender");
    if (this.writer != null) {
      this.writer.close();
      this.writer = null;
    }
  }

  public synchronized void writeLine(Object message) {
    // If the cached file was deleted, open recreates it at the same path. The header write inside
    // open then finds the file present, so it does not reopen again.
    if (this.logFile != null) {
      if (!this.logFile.exists()) {
        try {
          open();
        } catch (IOException e) {
          LogHelper.logError("FileAppender", "FileAppender reopen file fail.");
        }
      }
    }
    
    if (opened && (this.writer != null)) {
      LogHelper.logInfo("FileAppender", "FileAppender message=" + message);
      this.writer.println(message);
      this.writer.flush();
    }
  }

}
