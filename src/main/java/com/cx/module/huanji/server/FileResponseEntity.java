/*
 * The non-blocking server calls produceContent again and again; each call sends the next piece
 * from position, adds it to position and reports it, until position reaches the file's size. It
 * then completes the encoder, closes the channel and reports the end. position and channel carry
 * the state between calls. getContent and writeTo give a blocking path that reads the whole file
 * from its start.
 */
package com.cx.module.huanji.server;

import com.cx.base.model.Device;
import com.cx.base.model.FileInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.nio.ContentEncoder;
import org.apache.http.nio.FileContentEncoder;
import org.apache.http.nio.IOControl;
import org.apache.http.nio.entity.ProducingNHttpEntity;

/**
 * A file served to a peer without blocking. When it belongs to a send task, every chunk written is
 * reported to the listener, and so is the end of the file; a task cancelled meanwhile stops it.
 */
@SuppressWarnings("deprecation")
public class FileResponseEntity extends AbstractHttpEntity implements ProducingNHttpEntity {
    private final File file;
    private final SendProgress task;
    private final Device toDevice;
    private final FileInfo fileInfo;
    private TransferEventListener listener;
    private FileChannel channel;
    private long position;
    private final ByteBuffer buffer = ByteBuffer.allocate(8192);

    public FileResponseEntity(File file, String contentType, SendProgress task, Device toDevice,
            FileInfo fileInfo) {
        this.file = file;
        this.task = task;
        this.toDevice = toDevice;
        this.fileInfo = fileInfo;
        setContentType(contentType);
    }

    public void setListener(TransferEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void produceContent(ContentEncoder encoder, IOControl ioctrl) throws IOException {
        // Checked at the start of every call, so a cancel takes effect before the next chunk;
        // closing first and then throwing lets the server drop the response.
        if (task != null && task.isFinished()) {
            finish();
            throw new IOException("send cancelled");
        }
        if (channel == null) {
            channel = new RandomAccessFile(file, "r").getChannel();
        }
        long written;
        // The file encoder can copy straight from the channel; Integer.MAX_VALUE lets it take as
        // much as it will, and it returns the bytes really moved.
        if (encoder instanceof FileContentEncoder) {
            written = ((FileContentEncoder) encoder).transfer(channel, position, Integer.MAX_VALUE);
        } else {
            // The encoder may take less than was read, so position moves by written, not by read:
            // with 8192 read and 5000 written, the next call rereads from 5000 onward.
            buffer.clear();
            channel.position(position);
            int read = channel.read(buffer);
            written = 0;
            if (read > 0) {
                buffer.flip();
                written = encoder.write(buffer);
            }
        }
        if (written > 0) {
            position += written;
            if (listener != null && toDevice != null) {
                listener.onProgress(toDevice, fileInfo, written);
            }
        }
        // A 10000-byte file ends after 8192 and then 1808 bytes; an empty file ends on the first
        // call, as 0 >= 0.
        if (position >= channel.size()) {
            encoder.complete();
            finish();
            if (listener != null && toDevice != null) {
                listener.onFileFinished(toDevice.getUUID(), fileInfo);
            }
        }
    }

    @Override
    public void finish() throws IOException {
        if (channel != null) {
            channel.close();
            channel = null;
        }
    }

    /**
     * Repeatable because getContent opens the file anew each time.
     */
    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public long getContentLength() {
        return file.length();
    }

    @Override
    public InputStream getContent() throws IOException {
        return new FileInputStream(file);
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        InputStream in = getContent();
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
    }

    @Override
    public boolean isStreaming() {
        return false;
    }
}
