/*
 * Plays MIDI jingles and resolves host names on a daemon worker thread that polls shared static
 * fields every 50 ms. restart starts that worker and returns only once it runs. Each restart sets
 * a new generation, so an earlier worker leaves its loop. setHost and queueJingle post work under
 * the class lock, and the worker takes it. queueJingle accepts a new jingle only after the worker
 * clears the previous one. The class also holds the cache data and index files that startup opens.
 */
package com.sytetec;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;

import javax.sound.midi.MidiChannel;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Receiver;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Synthesizer;

public final class AudioManager implements Runnable {
	public static Sequencer sequencer = null;
	private static Sequence sequence = null;
	private static Synthesizer synthesizer = null;
	private static int resetCount;
	private static int nextId;
	private static Runnable pendingTask;
	private static String pendingJingle;
	private static byte[] jingleData;
	private static boolean pendingPlay;
	private static int jingleIndex;
	public static RandomAccessFile cacheDataFile;
	public static final RandomAccessFile[] cacheIndexFiles;
	/**
	 * Set by the worker when run begins; restart waits on it.
	 */
	private static volatile boolean active;
	/**
	 * Changing the generation makes the running worker thread exit.
	 */
	private static volatile int generation;
	private static String pendingHost;
	public static String host;
	public static String currentFile;
	
	private static int dataLength;
	private static int volume;
	public static boolean enabled;

	static {
		active = false;
		generation = 0;
		resetCount = 0;
		nextId = 1;
		pendingTask = null;
		pendingHost = null;
		host = null;
		pendingJingle = null;
		cacheDataFile = null;
		cacheIndexFiles = new RandomAccessFile[6];
		jingleData = null;
		pendingPlay = false;
		jingleIndex = 0;
		currentFile = null;
		enabled = true;
	}

	public static final void restart() {
		// A random int from 0 to 99,999,998; a running worker compares it with the copy it took at
		// start.
		generation = (int) (Math.random() * 9.9999999E7D);
		if (active) {
			try {
				// The old worker checks every 50 ms, so this pause lets it see the new generation
				// before active is cleared for the new thread to set.
				Thread.sleep(500L);
			} catch (Exception ex) {
			}
			active = false;
		}
		resetCount = 0;
		pendingTask = null;
		pendingHost = null;
		pendingJingle = null;
		pendingName = null;
		final Thread t = new Thread(new AudioManager());
		t.setDaemon(true);
		t.start();
		while (!active)
			try {
				Thread.sleep(50L);
			} catch (Exception ex) {
			}
	}

	@Override
	public final void run() {
		active = true;
		final String dir = PathManager.getCacheDir();
		readUid(dir);
		// Snapshot compared each pass; a later restart ends this loop.
		final int gen = generation;
		while (generation == gen) {
			if (pendingHost != null) {
				// Taken under the lock setHost holds, so a newer request waits for the next pass.
				final String name;
				synchronized (AudioManager.class) {
					name = pendingHost;
					pendingHost = null;
				}
				try {
					host = InetAddress.getByName(name).getHostName();
				} catch (Exception ex) {
					host = "unknown";
				}
			} else if (pendingJingle != null) {
				// With null data nothing is written, and the named file is played as it already is
				// on disk.
				if (jingleData != null) {
					try (FileOutputStream out = new FileOutputStream(dir + pendingJingle)) {
						out.write(jingleData, 0, dataLength);
					} catch (Exception e) {
						// A jingle that could not be written is not played.
						e.printStackTrace();
						pendingPlay = false;
					}
				}
				if (pendingPlay) {
					currentFile = dir + pendingJingle;
					// A break here skips the remaining setup, but pendingPlay is still cleared
					// below.
					loadMidi: {
						try {
							if (sequencer != null) {
								sequencer.stop();
								sequencer.close();
							}
							// A synthesizer opened apart from the sequencer is closed with it.
							if (synthesizer != null) {
								synthesizer.close();
							}
							sequencer = null;
							synthesizer = null;
							sequence = null;
							final File file = new File(currentFile);
							try {
								sequence = MidiSystem.getSequence(file);
								sequencer = MidiSystem.getSequencer();
								sequencer.open();
								sequencer.setSequence(sequence);
							} catch (Exception ex) {
								System.err.println("Problem loading MIDI file.");
								ex.printStackTrace();
								break loadMidi;
							}
							// A sequencer that is itself a synthesizer needs no routing. Otherwise
							// the default synthesizer is opened, and its receiver, or the system
							// default receiver when it has no soundbank, is attached to the
							// sequencer.
							if (sequencer instanceof Synthesizer)
								synthesizer = (Synthesizer) sequencer;
							else
								try {
									synthesizer = MidiSystem.getSynthesizer();
									synthesizer.open();
									if (synthesizer.getDefaultSoundbank() == null)
										sequencer.getTransmitter().setReceiver(
												MidiSystem.getReceiver());
									else
										sequencer.getTransmitter().setReceiver(
												synthesizer.getReceiver());
								} catch (Exception ex) {
									ex.printStackTrace();
									break loadMidi;
								}
							// -1 loops without end, so the jingle repeats until the next one
							// replaces it.
							sequencer.setLoopCount(-1);
							sequencer.start();
							// The new synthesizer starts at its own levels, so the stored volume
							// is sent again.
							setVolume(volume);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					pendingPlay = false;
				}
				// Cleared on every path, which lets queueJingle accept the next request.
				pendingJingle = null;
			}
			try {
				Thread.sleep(50L);
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Stores the level, which the next jingle's load applies too. Returns false when no
	 * synthesizer is open or sending fails. Out-of-range levels (MIDI data
	 * is 0–127) fail in setMessage.
	 */
	public static boolean setVolume(int level) {
		// Kept even when this returns false, so a later load can use it.
		volume = level;
		if (synthesizer == null) {
			return false;
		}
		// The soundbank test matches the routing chosen in run, so messages reach the device that
		// actually plays.
		if (synthesizer.getDefaultSoundbank() == null)
			try (Receiver receiver = MidiSystem.getReceiver()) {
				final ShortMessage msg = new ShortMessage();
				// Main volume, coarse (7) and fine (39), on every channel
				for (int i = 0; i < 16; i++) {
					// Status 176 is a control change, sent on channel i.
					msg.setMessage(176, i, 7, volume);
					receiver.send(msg, -1L);
					msg.setMessage(176, i, 39, volume);
					receiver.send(msg, -1L);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				return false;
			}
		else
			try {
				final MidiChannel[] channels = synthesizer.getChannels();
				for (int i = 0; channels != null && i < channels.length; i++) {
					channels[i].controlChange(7, volume);
					channels[i].controlChange(39, volume);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				return false;
			}
		return true;
	}

	private static int readUid(final String dir) {
		try {
			final File uidFile = new File(dir + "uid.dat");
			// A missing file or one shorter than 4 bytes is replaced with one random int.
			if (!uidFile.exists() || uidFile.length() < 4L) {
				final DataOutputStream out = new DataOutputStream(
						new FileOutputStream(dir + "uid.dat"));
				out.writeInt((int) (Math.random() * 9.9999999E7D));
				out.close();
			}
		} catch (Exception ex) {
		}
		try {
			final DataInputStream in = new DataInputStream(
					new FileInputStream(dir + "uid.dat"));
			// Gives the stored int plus one, or 0 if the file cannot be read.
			final int uid = in.readInt() + 1;
			in.close();
			return uid;
		} catch (Exception ex) {
			return 0;
		}
	}

	public static synchronized void setHost(final String host) {
		// The raw name is visible at once; the worker later replaces it with the resolved name or
		// "unknown".
		AudioManager.host = host;
		pendingHost = host;
	}

	public static synchronized void queueJingle(final byte[] data, final int length) {
		if (length > 2000000) {
			return;
		}
		if (pendingJingle == null) {
			// Cycles 1, 2, 3, 4, 0, so the first jingle is jingle1.mid and five file names are
			// reused in turn.
			jingleIndex = (jingleIndex + 1) % 5;
			dataLength = length;
			// The array is kept by reference until the worker writes it, so the caller should
			// leave it unchanged until then.
			jingleData = data;
			pendingPlay = true;
			pendingJingle = "jingle" + jingleIndex + ".mid";
		}
	}

	public static void reportError(final String error) {
		System.out.println("[Error]: " + error);
	}

	private static String pendingName;

	/**
	 * Instances are made only by restart, as the worker's Runnable.
	 */
	private AudioManager() {
	}
}
