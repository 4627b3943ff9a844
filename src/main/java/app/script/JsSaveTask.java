package app.script;

import android.content.Context;

import app.launcher.cache.FileCacheManager;

import com.bramevel.mpon.sdk.utils.MponLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Keeps the mpon.js that the server's login hands out, and copies it into each extracted game.
 */
public class JsSaveTask {
    static final String JS_NAME = "mpon.js";

    static File savedJs() {
        return new File(FileCacheManager.getJsDir(), JS_NAME);
    }

    public static void saveJs(Context context, String js) {
        if (js == null) {
            return;
        }
        try (OutputStream out = new FileOutputStream(savedJs())) {
            out.write(js.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            MponLog.e("save mpon.js error", e);
        }
    }

    /**
     * Copies the kept mpon.js to dest; does nothing while none is kept.
     */
    public static void copyJs(Context context, String dest) {
        File js = savedJs();
        if (!js.exists()) {
            return;
        }
        try {
            Files.copy(js.toPath(), new File(dest).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            MponLog.e("copy mpon.js error", e);
        }
    }
}
