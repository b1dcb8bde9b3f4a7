package com.obdedex.sy.utils;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The text after the file name's last '.', so "/a/b.jpg" gives "jpg"; "" when the name has none.
     */
    public static String getFileExtension(String filePath) {
        String name = filePath.substring(filePath.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot == -1 ? "" : name.substring(dot + 1);
    }
}
