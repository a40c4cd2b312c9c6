/*
 * Adds up file sizes recursively and converts the total to the unit chosen by sizeType.
 */
package com.my.jingtanyun.utils;

import java.io.File;

/**
 * 文件或文件夹大小
 */
public class FileSizeUtil {

    /**
     * @param sizeType 1 B，2 KB，3 MB，4 GB
     */
    public static double getFileOrFilesSize(File file, int sizeType) {
        // The total is divided by 1024^(sizeType−1): 2048 bytes with sizeType 2 gives 2.0.
        return size(file) / Math.pow(1024, sizeType - 1);
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        // listFiles returns null for a plain file or a missing path, so those count their own
        // length; a missing path counts 0.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += size(child);
        }
        return size;
    }
}
