/*
 * Runnable that reports pairing progress through the listener, with the music type constant parsed
 * as an int and the stored category.
 */
package com.cx.module.huanji.server;

import com.cx.module.hotspot.FileTypeKeys;

class CategoryTask implements Runnable {
  final int category;
  final ShareHttpHandler owner;
  
  CategoryTask(ShareHttpHandler owner, int category) {
    this.owner = owner;
    this.category = category;
  }
  
  public void run() {
    this.owner.listener.onPairProgress(Integer.parseInt(FileTypeKeys.MUSIC_TYPE), category);
  }
}
