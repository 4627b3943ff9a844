package app.util.image;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileUtils {

    /**
     * The MD5 of the file's bytes as lower-case hex, or null when it can't be read.
     */
    public static String md5(File file) {
        MessageDigest digest = Md5Util.digest();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
        } catch (IOException e) {
            return null;
        }
        return Md5Util.hex(digest.digest());
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
