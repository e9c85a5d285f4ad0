/*
 * Reads and writes one object per file with Java serialization; try-with-resources closes the
 * streams either way.
 */
package com.app.utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 文件缓存: 用 Java 序列化把数据写入 / 读出文件 (路径见 AppConfig)
 */
public class SerializeUtil<T> {

	/**
	 * 文件不存在或读取失败时返回 null
	 */
	@SuppressWarnings("unchecked")
	public T readyDataToFile(String path) {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
			// The cast is unchecked, so a wrong type only shows up where the caller uses the
			// result.
			return (T) in.readObject();
		} catch (Exception e) {
			return null;
		}
	}

	public void writeDataToFile(T data, String path) {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
			out.writeObject(data);
		} catch (Exception e) {
			// Write failures are printed and are not reported to the caller.
			e.printStackTrace();
		}
	}
}
