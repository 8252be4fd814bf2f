package utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class FileUtil {
    /** The file as UTF-8 text; empty when it cannot be read. */
    public static StringBuilder readTxt(String path) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"))) {
            char[] buf = new char[8192];
            for (int n; (n = r.read(buf)) > 0; ) sb.append(buf, 0, n);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb;
    }

    /** Size of everything under dir, in KB (0 when it does not exist). */
    public static long getDirSize(String dir) {
        return bytes(new File(dir)) / 1024;
    }

    private static long bytes(File f) {
        if (f.isFile()) return f.length();
        long sum = 0;
        File[] children = f.listFiles();
        if (children != null) for (File c : children) sum += bytes(c);
        return sum;
    }

    /** Deletes everything under dir; the folder itself stays. A missing dir is fine. */
    public static void deleteDir(String dir) {
        File[] children = new File(dir).listFiles();
        if (children != null) for (File c : children) delete(c);
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c);
        f.delete();
    }
}
