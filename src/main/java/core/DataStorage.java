package core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

public class DataStorage {
  /**
   * Prefix added to every file name inside local storage.
   */
  public static String DATA_PATH = "";

  public static <T> T loadData(Class<T> c) {
    // The file is named after the fully qualified class name.
    return loadData(c, c.getName());
  }

  public static <T> T loadData(Class<T> cls, String fileName) {
    String content = loadFile(fileName);
    if (content != null) {
      return Util.getJsonConfig().fromJson(cls, content);
    }
    try {
      return cls.newInstance();
    } catch (Exception ex) {
      return null;
    }
  }

  public static <T> boolean saveData(T data, Class cls) {
    return saveData(data, cls, cls.getName());
  }

  public static <T> boolean saveData(T data, Class cls, String fileName) {
    if (data != null) {
      // Serializes with the runtime class of data; false when saveFile reports a failed write.
      return saveFile(fileName, Util.getJsonConfig().toJson(data, data.getClass()));
    }
    return false;
  }

  public static String loadFile(String filePath) {
    try {
      return Gdx.files.local(DATA_PATH + filePath).readString();
    } catch (Throwable ex) {
      // A missing or unreadable file reads as an empty JSON object, so loadData yields an instance
      // with default field values.
      return "{}";
    }
  }

  public static boolean saveFile(String fileName, String content) {
    try {
      // Written beside it and then moved over it, so a reader on another thread (the leaderboard's
      // network callbacks save too) never finds the file half written.
      FileHandle written = Gdx.files.local(DATA_PATH + fileName + "." + Thread.currentThread().getId());
      written.writeString(content, false);
      return written.file().renameTo(Gdx.files.local(DATA_PATH + fileName).file());
    } catch (Throwable ex) {
      return false;
    }
  }

  public static <T> T convertStringToData(Class<T> cls, String content) {
    if (content != null) {
      return Util.getJsonConfig().fromJson(cls, content);
    }
    try {
      return cls.newInstance();
    } catch (Exception ex) {
      return null;
    }
  }
}
