/*
 * Serializes one object into a private app file named by the key and reads it back; writing with
 * the same key replaces the earlier file, and the whole object graph must be Serializable.
 */
package com.obvarex.mypage.obj;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps one serialized object in the app's private file named by the key.
 */
public class InternalStorage {

	public static void writeObject(Context context, String key, Object object) throws IOException {
		ObjectOutputStream oos = new ObjectOutputStream(context.openFileOutput(key, Context.MODE_PRIVATE));
		try {
			oos.writeObject(object);
		} finally {
			oos.close();
		}
	}

	public static Object readObject(Context context, String key) throws IOException, ClassNotFoundException {
		// A key with no file makes openFileInput throw FileNotFoundException, which is an
		// IOException.
		ObjectInputStream ois = new ObjectInputStream(context.openFileInput(key));
		try {
			return ois.readObject();
		} finally {
			ois.close();
		}
	}
}
