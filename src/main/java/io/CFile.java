/*
 * Extends File with a byte-by-byte copy to another path and the creation of a file together with
 * its parent folders. Both operations print the stack trace and return false when an IOException
 * occurs.
 */
package io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CFile extends File {
    public CFile(String path) {
        super(path);
    }

    public CFile(String parent, String child) {
        super(parent, child);
    }

    public CFile(File parent, String child) {
        super(parent, child);
    }

    /** Copies this file's bytes to destPath, making its folders; false on any failure. */
    public boolean copy(String destPath) {
        File dest = new File(destPath);
        // The result of mkdirs is not checked; if the folders cannot be made, opening the output
        // stream throws and copy returns false.
        if (dest.getParentFile() != null) dest.getParentFile().mkdirs();
        // Try-with-resources closes both streams whether the copy succeeds or fails.
        try (InputStream in = new FileInputStream(this); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            // read returns -1 at end of file, which ends the loop. Each chunk of up to 8192 bytes
            // is written as read.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Makes the parent folders, then the (empty) file. */
    public boolean createNewFileAndDirectory() {
        // Returns false when the file already exists, since createNewFile does not replace it.
        if (getParentFile() != null) getParentFile().mkdirs();
        try {
            return createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
