/*
 * Streams an HTTP request body into a file as the non-blocking decoder delivers it, with the file
 * opened in append mode. Each contentAvailable call writes whatever bytes are available at the
 * offset given by the running transferred count. finished closes the stream and channel.
 */
package com.cx.module.huanji.server;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import org.apache.http.nio.ContentDecoder;
import org.apache.http.nio.ContentDecoderChannel;
import org.apache.http.nio.FileContentDecoder;
import org.apache.http.nio.IOControl;
import org.apache.http.nio.entity.ContentListener;

class FileContentListener implements ContentListener {
  private final File file;
  private final FileChannel fileChannel;
  private final FileOutputStream outputStream;
  private final boolean zeroCopy;
  private long transferred = 0L;
  
  public FileContentListener(File src, boolean zeroComm) throws FileNotFoundException {
    file = src;
    outputStream = new FileOutputStream(file, true);
    fileChannel = outputStream.getChannel();
    zeroCopy = zeroComm;
  }
  

  @Override
  public void contentAvailable(ContentDecoder decoder, IOControl ioc) throws IOException {
    long transferredLen;
    // With zeroCopy set and a file-backed decoder, the decoder writes straight into the channel.
    // Otherwise the decoder is wrapped as a readable channel for transferFrom. The max-value
    // counts are only upper bounds, and each call moves just what is available.
    if ((zeroCopy) && ((decoder instanceof FileContentDecoder))) {
      transferredLen = ((FileContentDecoder) decoder).transfer(this.fileChannel, this.transferred, Long.MAX_VALUE);
    } else {
      transferredLen = this.fileChannel.transferFrom(new ContentDecoderChannel(decoder), this.transferred, Integer.MAX_VALUE);
    }
    // A zero count leaves the offset unchanged, so the next chunk is written at the same position.
    if (transferredLen > 0L) {
      this.transferred += transferredLen;
    }
  }
  
  @Override
  public void finished() {
    // Close failures are ignored so the second close still runs.
    try {
    	outputStream.close();
    }
    catch (IOException ignored) {}
    try {
    	fileChannel.close();
    }
    catch (IOException ignored) {}
  }
}
