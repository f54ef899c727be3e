/*
 * Runnable that reports pairing done for the music type, with the stored file id parsed as an int;
 * a non-numeric id throws NumberFormatException.
 */
package com.cx.module.huanji.server;

import com.cx.base.model.FileInfo;

class MusicCategoryTask implements Runnable {
  final String fileIdText;
  final ShareHttpHandler owner;
  
  MusicCategoryTask(ShareHttpHandler owner, String vid) {
    this.owner = owner;
    this.fileIdText = vid;
  }
  
  public void run() {
    this.owner.listener.onPairDone(FileInfo.Type.MUSIC.toInt(), Integer.parseInt(this.fileIdText));
  }
}
