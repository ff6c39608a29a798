/*
 * Buffers values in memory in the big-endian DataOutputStream layout and writes them as one
 * external file on storeRec. The static read returns a stream over a whole stored record. The
 * buffer keeps growing across storeRec calls, so each store writes everything put since
 * construction.
 */
package com.brivavan.engine.storage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

/**
 * A record in external storage (dir + name). The put* values are kept in DataOutputStream's
 * format, so a DataInputStream reads them back (putBool with readBoolean, etc.).
 */
public class DataBase {
	private String path;
	private ByteArrayOutputStream buf = new ByteArrayOutputStream();

	public DataBase(String dir, String name) {
		path = dir + name;
	}

	public void putShort(int v) {
		// ByteArrayOutputStream.write keeps the low 8 bits, so 0x1234 is written as 0x12 then
		// 0x34, the order readShort expects.
		buf.write(v >> 8);
		buf.write(v);
	}

	public void putInt(int v) {
		putShort(v >> 16);
		putShort(v);
	}

	public void putFloat(float v) {
		putInt(Float.floatToIntBits(v));
	}

	public void putBool(boolean v) {
		buf.write(v ? 1 : 0);
	}

	/** Writes the values put so far as the whole record. */
	public void storeRec() {
		Gdx.files.external(path).writeBytes(buf.toByteArray(), false);
	}

	public void delete() {
		Gdx.files.external(path).delete();
	}

	/** The stored record, or null when there is none. */
	public static DataInputStream read(String dir, String name) {
		FileHandle file = Gdx.files.external(dir + name);
		if (!file.exists())
			return null;
		// The whole file is read into memory at once.
		return new DataInputStream(new ByteArrayInputStream(file.readBytes()));
	}
}
