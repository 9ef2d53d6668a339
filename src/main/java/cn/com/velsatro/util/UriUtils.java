package cn.com.velsatro.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class UriUtils {

    /** Folder the log upload reads the written file from. */
    private static final String FILE_DIR = "data/data/cn.com.velsatro/";

    /**
     * Writes the text to FILE_DIR + fileName, replacing an older file of that name. Returns whether
     * it was written.
     */
    public static boolean writeTxtToFile(String content, String fileName) {
        File file = new File(FILE_DIR, fileName);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file, false)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
