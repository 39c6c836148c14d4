/*
 * Holds a file path and its File object, and fails at construction with FileNotFoundException
 * unless the path names an existing, readable regular file, so a built instance always refers to a
 * file that passed that check.
 */
package com.tencent.tcmediax.tceffectplayer.file;

import com.tencent.tcmediax.tceffectplayer.strings.StringBuilderUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

public class FileContainer2 {
  /**
   * Starts null, and no code in this class opens it.
   */
  public RandomAccessFile randomAccessFile = null;
  public String path;
  public File file;

  public FileContainer2(String filePath) throws FileNotFoundException {
    this.path = filePath;
    this.file = new File(filePath);
    if(!this.file.exists() || !this.file.isFile() || !this.file.canRead()){
      throw new FileNotFoundException("Unable to read file: " + filePath);
    }
  }

  @Override
  public String toString() {
    return StringBuilderUtil.create("FileContainer@").append(Integer.toHexString(hashCode()))
        .append(" path:").append(this.path).toString();
  }
}
