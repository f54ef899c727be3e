/*
 * Runnable that reports a music-type event through the listener's onTriple, passing the category
 * and the item id parsed as an int; a non-numeric id throws NumberFormatException.
 */
package com.cx.module.huanji.server;

import com.cx.module.hotspot.FileTypeKeys;

class CategoryIdTask implements Runnable {
  final int category;
  final String itemId;
  final ShareHttpHandler owner;
  
  CategoryIdTask(ShareHttpHandler owner, int category, String vid) {
    this.owner = owner;
    this.category = category;
    this.itemId = vid;
  }
  
  public void run() {
    this.owner.listener.onTriple(Integer.parseInt(FileTypeKeys.MUSIC_TYPE), this.category, Integer.parseInt(this.itemId));
  }
}
