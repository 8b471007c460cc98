/*
 * Two separate jobs share this class. Instances turn an int key into a stream of 32-bit values:
 * seed() scrambles the key into a 256-word state, refill() derives 256 results at a time, and
 * next() hands them out from the top index down. The static members hold a counter and per-entry
 * counts that are kept in counter.dat in the working directory, along with the counter panel's
 * visibility.
 */
package com.sytetec;

import com.sytetec.settings.FlushTask;


import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class RandomGenerator {
   private final int[] output;
   private final int[] state = new int[256];
   private int count;
   private int mixA;
   private int mixB;
   /**
    * Grows by one per refill and is added into mixB, so successive batches differ even from a
    * similar state.
    */
   private int counter;
   public static int savedCounter;
   public static int[] savedCounts;

   public RandomGenerator(int[] key) {
      this.output = new int[256];
      // A key longer than 256 ints throws. A shorter key leaves the remaining words zero.
      System.arraycopy(key, 0, this.output, 0, key.length);
      this.seed();
   }

   public final int next() {
      // seed() leaves count at 256, so the first call returns output[255] and later calls walk
      // down to output[0]. The call after that finds 0, refills and restarts at 255.
      if(this.count-- == 0) {
         this.refill();
         this.count = 255;
      }

      return this.output[this.count];
   }

   private void refill() {
      this.mixB += ++this.counter;

      for(int i = 0; i < 256; ++i) {
         int x = this.state[i];
         // The shift applied to mixA cycles through left 13, right 6, left 2 and right 16,
         // according to i mod 4.
         if((i & 3) == 0) {
            this.mixA ^= this.mixA << 13;
         } else if((i & 3) == 1) {
            this.mixA ^= this.mixA >>> 6;
         } else if((i & 3) == 2) {
            this.mixA ^= this.mixA << 2;
         } else if((i & 3) == 3) {
            this.mixA ^= this.mixA >>> 16;
         }

         // (i + 128) & 255 pairs each word with the one half the table away. For example, i = 200
         // reads state[72].
         this.mixA += this.state[i + 128 & 255];
         int y;
         // (x & 0x3fc) >> 2 keeps bits 2 to 9 of x, so the index is always 0 to 255. The next line
         // takes bits 10 to 17 of y the same way.
         this.state[i] = y = this.state[(x & 0x3fc) >> 2] + this.mixA + this.mixB;
         this.output[i] = this.mixB = this.state[(y >> 8 & 0x3fc) >> 2] + x;
      }

   }

   private void seed() {
      // All eight accumulators start equal and are pulled apart by four rounds of the same
      // shift-and-add mix used below.
      int h0 = 0x9e3779b9;
      int h1 = 0x9e3779b9;
      int h2 = 0x9e3779b9;
      int h3 = 0x9e3779b9;
      int h4 = 0x9e3779b9;
      int h5 = 0x9e3779b9;
      int h6 = 0x9e3779b9;
      int h7 = 0x9e3779b9;

      int i;
      for(i = 0; i < 4; ++i) {
         h0 ^= h1 << 11;
         h3 += h0;
         h1 += h2;
         h1 ^= h2 >>> 2;
         h4 += h1;
         h2 += h3;
         h2 ^= h3 << 8;
         h5 += h2;
         h3 += h4;
         h3 ^= h4 >>> 16;
         h6 += h3;
         h4 += h5;
         h4 ^= h5 << 10;
         h7 += h4;
         h5 += h6;
         h5 ^= h6 >>> 4;
         h0 += h5;
         h6 += h7;
         h6 ^= h7 << 8;
         h1 += h6;
         h7 += h0;
         h7 ^= h0 >>> 9;
         h2 += h7;
         h0 += h1;
      }

      // This pass folds the key into the state, eight words at a time.
      for(i = 0; i < 256; i += 8) {
         h0 += this.output[i];
         h1 += this.output[i + 1];
         h2 += this.output[i + 2];
         h3 += this.output[i + 3];
         h4 += this.output[i + 4];
         h5 += this.output[i + 5];
         h6 += this.output[i + 6];
         h7 += this.output[i + 7];
         h0 ^= h1 << 11;
         h3 += h0;
         h1 += h2;
         h1 ^= h2 >>> 2;
         h4 += h1;
         h2 += h3;
         h2 ^= h3 << 8;
         h5 += h2;
         h3 += h4;
         h3 ^= h4 >>> 16;
         h6 += h3;
         h4 += h5;
         h4 ^= h5 << 10;
         h7 += h4;
         h5 += h6;
         h5 ^= h6 >>> 4;
         h0 += h5;
         h6 += h7;
         h6 ^= h7 << 8;
         h1 += h6;
         h7 += h0;
         h7 ^= h0 >>> 9;
         h2 += h7;
         h0 += h1;
         this.state[i] = h0;
         this.state[i + 1] = h1;
         this.state[i + 2] = h2;
         this.state[i + 3] = h3;
         this.state[i + 4] = h4;
         this.state[i + 5] = h5;
         this.state[i + 6] = h6;
         this.state[i + 7] = h7;
      }

      // This pass mixes the state into itself, so each word depends on the whole key.
      for(i = 0; i < 256; i += 8) {
         h0 += this.state[i];
         h1 += this.state[i + 1];
         h2 += this.state[i + 2];
         h3 += this.state[i + 3];
         h4 += this.state[i + 4];
         h5 += this.state[i + 5];
         h6 += this.state[i + 6];
         h7 += this.state[i + 7];
         h0 ^= h1 << 11;
         h3 += h0;
         h1 += h2;
         h1 ^= h2 >>> 2;
         h4 += h1;
         h2 += h3;
         h2 ^= h3 << 8;
         h5 += h2;
         h3 += h4;
         h3 ^= h4 >>> 16;
         h6 += h3;
         h4 += h5;
         h4 ^= h5 << 10;
         h7 += h4;
         h5 += h6;
         h5 ^= h6 >>> 4;
         h0 += h5;
         h6 += h7;
         h6 ^= h7 << 8;
         h1 += h6;
         h7 += h0;
         h7 ^= h0 >>> 9;
         h2 += h7;
         h0 += h1;
         this.state[i] = h0;
         this.state[i + 1] = h1;
         this.state[i + 2] = h2;
         this.state[i + 3] = h3;
         this.state[i + 4] = h4;
         this.state[i + 5] = h5;
         this.state[i + 6] = h6;
         this.state[i + 7] = h7;
      }

      // Fills output once. Setting count to 256 then makes next() serve this batch before it
      // refills.
      this.refill();
      this.count = 256;
   }

   public static void reset() {
      savedCounter = 0;
      savedCounts = new int[24];

      for (int i = 0; i < savedCounts.length; i++) {
         savedCounts[i] = 0;
      }

   }

   public static void load() {
      File savedCounterFile = new File(PathManager.getWorkingDir() + "counter.dat");
      // With no file, the saved values keep whatever they already held.
      if (!savedCounterFile.exists()) return;

      try (RandomAccessFile counterFile = new RandomAccessFile(PathManager.getWorkingDir() + "counter.dat", "rw")) {
         // Layout: a flag byte (1 means visible), the counter int, a short entry count, then that
         // many ints. This is the same order writeCounterFile() writes.
         Client.xpCounterPanel.visible = counterFile.readByte() == 1;
         savedCounter = counterFile.readInt();
         short entryCount = counterFile.readShort();
         for (int i = 0; i < entryCount; i++) {
            // Writes into the existing savedCounts array, so it must already be allocated, as
            // reset() does, with at least entryCount slots.
            savedCounts[i] = counterFile.readInt();
         }
         Client.xpCounterPanel.update();
      } catch (IOException e) {
         e.printStackTrace();
      }

   }

   public static void writeCounterFile() {
      try {
         RandomAccessFile counterFile = new RandomAccessFile(PathManager.getWorkingDir() + "counter.dat", "rw");
         if (Client.xpCounterPanel.visible) {
            counterFile.writeByte(1);
         } else {
            counterFile.writeByte(0);
         }

         counterFile.writeInt(savedCounter);
         counterFile.writeShort(savedCounts.length);
         for (int i = 0; i < savedCounts.length; i++) {
            counterFile.writeInt(savedCounts[i]);
         }

         counterFile.close();
      } catch (IOException e) {
         e.printStackTrace();
      }

   }

   public static void save() {
      try {
         // Flushing runs on a new FlushTask thread. Only if starting that thread throws is the
         // file written directly on the caller's thread.
         new Thread(new FlushTask()).start();
      } catch (Exception e) {
         writeCounterFile();
      }
   }
}
