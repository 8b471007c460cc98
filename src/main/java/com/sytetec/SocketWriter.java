/*
 * Wraps a socket: reads block on the caller's thread, while writes are buffered and sent by a
 * background thread. enqueue() copies bytes into a 7500-byte ring buffer and starts the writer on
 * first use. run() sends contiguous chunks outside the lock and flushes once the buffer is
 * drained. A write error is rethrown by the next enqueue(), and after close() reads and enqueues
 * return without touching the socket.
 */
package com.sytetec;

import app.console.GameLoader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public final class SocketWriter implements Runnable {
    private final Socket socket;
    private final InputStream input;
    private final OutputStream output;
    private boolean closed = false;
    private byte[] buffer;
    private int readPos;
    private int writePos;
    private boolean running = false;
    private boolean failed = false;

    public SocketWriter(Socket socket) throws IOException {
        this.socket = socket;
        // Reads block for at most 30 seconds before throwing. Disabling Nagle's algorithm sends
        // small writes at once.
        this.socket.setSoTimeout(30000);
        this.socket.setTcpNoDelay(true);
        this.input = this.socket.getInputStream();
        this.output = this.socket.getOutputStream();
    }

    public final void close() {
        this.closed = true;

        try {
            if (this.input != null) {
                this.input.close();
            }

            if (this.output != null) {
                this.output.close();
            }

            if (this.socket != null) {
                this.socket.close();
            }
        } catch (IOException e) {
            System.out.println("[" + this.getClass() + "] An error occurred while closing the socket.");
        }

        this.running = false;

        // Wakes a writer blocked in wait(), so it sees running is false and exits.
        synchronized (this) {
            this.notify();
        }

        this.buffer = null;
    }

    public final int read() throws IOException {
        return this.closed ? 0 : this.input.read();
    }

    public final int available() throws IOException {
        return this.closed ? 0 : this.input.available();
    }

    public final void readFully(byte[] data, int length) throws IOException {
        if (!this.closed) {
            int read;
            for (int offset = 0; length > 0; length -= read) {
                // A read of zero or -1 bytes before length is satisfied counts as end of stream.
                if ((read = this.input.read(data, offset, length)) <= 0) {
                    throw new IOException("EOF");
                }

                offset += read;
            }
        }
    }

    public final void enqueue(int length, byte[] data) throws IOException {
        if (!this.closed) {
            // A failure from the writer thread is reported once, then cleared.
            if (this.failed) {
                this.failed = false;
                throw new IOException("Error dataBuffer writer thread");
            } else {
                if (this.buffer == null) {
                    this.buffer = new byte[7500];
                }

                synchronized (this) {
                    for (int i = 0; i < length; ++i) {
                        this.buffer[this.writePos] = data[i];
                        this.writePos = (this.writePos + 1) % 7500;
                        // Throws once unsent bytes reach 4900. For example, from readPos 0, the
                        // 4900th byte moves writePos to 4900. Bytes copied before the throw stay
                        // queued.
                        if (this.writePos == (this.readPos + 4900) % 7500) {
                            throw new IOException("data overflow");
                        }
                    }

                    if (!this.running) {
                        this.running = true;
                        GameLoader.startThread(this, 3);
                    }

                    this.notify();
                }
            }
        }
    }

    @Override
    public final void run() {
        while (this.running) {
            int offset;
            int length;
            synchronized (this) {
                // A spurious wake-up leaves length at 0, so nothing is sent and the loop waits
                // again.
                if (this.writePos == this.readPos) {
                    try {
                        this.wait();
                    } catch (InterruptedException ignored) { }
                }

                if (!this.running) {
                    break;
                }

                offset = this.readPos;
                // Takes only the contiguous run up to the array end. With readPos 7000 and
                // writePos 300, it sends 500 bytes, readPos wraps to 0, and bytes 0 to 299 follow
                // on the next pass.
                if (this.writePos >= this.readPos) {
                    length = this.writePos - this.readPos;
                } else {
                    length = 7500 - this.readPos;
                }
            }

            if (length > 0) {
                try {
                    // Done outside the lock, so enqueue() can keep filling the buffer during
                    // network I/O.
                    this.output.write(this.buffer, offset, length);
                } catch (IOException e) {
                    this.failed = true;
                }

                // Advanced even after a failed write, so that chunk is dropped.
                this.readPos = (this.readPos + length) % 7500;

                try {
                    // Flushes only once everything queued has been written.
                    if (this.writePos == this.readPos) {
                        this.output.flush();
                    }
                } catch (IOException e) {
                    this.failed = true;
                }
            }
        }

    }
}
