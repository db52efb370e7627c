/*
 * Wraps a path as a File that opens plain byte streams over itself. It also has two static helpers
 * that share no state with the instance: one makes sure a directory exists, replacing a plain file
 * in its way, and one hashes a whole stream with MD5 into a lowercase hex string.
 */
package app.net.cache;

import androidx.annotation.NonNull;

import app.net.ExceptionUtils;
import app.net.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CacheFile extends File {

    /**
     * Only the argument's path is copied, so this object names the same file as the argument.
     */
    public CacheFile(@NonNull File parent) {
        super(parent.getPath());
    }

    /**
     * Returns true if the folder already was a directory or mkdirs succeeds. An existing
     * non-directory is deleted first without checking the result; if that delete fails, mkdirs
     * returns false.
     */
    public static boolean createFolder(File folder) {
        if (folder.exists()) {
            if (folder.isDirectory()) {
                return true;
            } else {
                folder.delete();
            }
        }
        return folder.mkdirs();
    }

    public InputStream openInputStream() throws FileNotFoundException {
        return new FileInputStream(this);
    }

    public OutputStream openOutputStream() throws FileNotFoundException {
        return new FileOutputStream(this);
    }

    /**
     * Consumes and closes the stream in every case. A null stream gives an empty string, and a
     * missing algorithm or a failed read gives null. Otherwise the result is 32 lowercase hex
     * characters, two for each of the 16 digest bytes.
     */
    public static String getFileMd5(InputStream inputStream) {
        if (inputStream == null) {
            return "";
        }
        DigestInputStream digestInputStream = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            digestInputStream = new DigestInputStream(inputStream, md5);
            byte[] buffer = new byte[1024 * 256];
            while (digestInputStream.read(buffer) > 0) ;
            md5 = digestInputStream.getMessageDigest();
            byte[] result = md5.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : result) {
                // %02X pads each byte to two digits: 0x0A becomes 0A, which the lowercase step
                // turns into 0a.
                sb.append(String.format("%02X", b));
            }
            return sb.toString().toLowerCase();
        } catch (NoSuchAlgorithmException | IOException e) {
            ExceptionUtils.handle(e);
        } finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(digestInputStream);
        }
        return null;
    }
}
