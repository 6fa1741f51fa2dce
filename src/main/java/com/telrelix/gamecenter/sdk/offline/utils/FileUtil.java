/*
 * Static helpers for local files. They extract zip archives from a path or from app assets, copy
 * files and assets, read JSON files as UTF-8 and write them back, load bitmaps, and format sizes
 * and names. Both extractors pass each entry through isInsideDir and skip entries that resolve
 * outside the target directory. The copy and JSON-write methods all end in copyStream, which
 * closes both streams. Most methods log failures through DebugLog instead of throwing, so callers
 * see failure as a null result or a missing file.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class FileUtil {

    /**
     * Screen density cached by the first call to getBitmapDrawableFromFile; −1 means it hasn't
     * been read yet.
     */
    private static int targetDensity=-1;

    /**
     * 系统解压
     */
    public static void Unzip(String sourceFils, String dirPath) {
        // Extracts each entry of the archive at sourceFils under dirPath, creating parent folders
        // and overwriting existing files. An IOException stops the remaining entries and is only
        // logged.
        int size;
        byte[] buffer = new byte[4096];
        try {
            ZipFile zipFile = new ZipFile(sourceFils);
            Enumeration<?> iter = zipFile.entries();
            while (iter.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) iter.nextElement();
                File f = new File(dirPath + File.separator + entry.getName());
                // Entries such as "../x" resolve outside dirPath and are skipped.
                if (!isInsideDir(new File(dirPath + File.separator), f)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    f.mkdirs();
                } else {
                    if (!f.getParentFile().exists()) {
                        f.getParentFile().mkdirs();
                    }
                    InputStream is = zipFile.getInputStream(entry);
                    FileOutputStream fos = new FileOutputStream(f);
                    while ((size = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, size);
                    }
                    fos.close();
                    is.close();
                }
            }
            zipFile.close();
        } catch (IOException ex) {
            DebugLog.logException(ex);
        }
    }

    private static boolean isInsideDir(File dir, File f) throws IOException {
        // Canonical paths resolve ".." and symbolic links before the comparison.
        String base = dir.getCanonicalPath();
        String path = f.getCanonicalPath();
        // The added separator keeps siblings that merely share a prefix outside: base /a/app
        // contains /a/app/x but not /a/app2/x.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }

    /**
     * Copies until end of stream with a 1 KB buffer, then closes both streams, so callers can't
     * write to or read from them afterwards.
     */
    private static void copyStream(InputStream input, OutputStream output) {
        byte buffer[] = new byte[1024];
        try {
            int length = -1;
            while ((length = input.read(buffer)) != -1) {
                output.write(buffer, 0, length);
            }
            output.close();
            input.close();
        } catch (Exception e) {
            DebugLog.logException(e);
        }
    }

    /**
     * Starts chmod 700 as a separate process for each file without waiting for it to finish. It
     * then recurses into directories, so the whole tree gets owner-only permissions.
     */
    private static void chmodFiles(File[] files) {
        for (int i = 0; i < files.length; ++i) {
            File f = files[i];
            try {
                String[] cmd = { "chmod", "700", f.getAbsolutePath() };
                Runtime.getRuntime().exec(cmd);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            if (f.isDirectory()) {
                chmodFiles(f.listFiles());
            }
        }
    }

    /**
     * Overwrites target with src's contents. Only the file itself is created, so target's parent
     * folder must already exist.
     */
    public static void copyFile(File src, File target) {
        try {
            InputStream input = new FileInputStream(src);
            if (!target.exists()) {
                target.createNewFile();
            }
            OutputStream op = new FileOutputStream(target);
            copyStream(input, op);
            input.close();
            op.close();
        } catch (Exception e) {
            DebugLog.logException(e);
        }
    }

    /**
     * Copies srcDir/srcPath to targetDir/srcPath under the same relative name. targetDir isn't
     * created here, so if it is missing createNewFile throws and the error is only logged.
     */
    public static void copyFile(String srcPath, String srcDir, String targetDir) {
        try {
            File srcFile = new File(srcDir + "/" + srcPath);
            File targetFile = new File(targetDir + "/" + srcPath);
            InputStream input = new FileInputStream(srcFile);
            if (!targetFile.exists()) {
                targetFile.createNewFile();
            }
            OutputStream op = new FileOutputStream(targetFile);
            copyStream(input, op);
        } catch (Exception e) {
            DebugLog.logException(e);
        }
    }

    public static void copyFileFromAssets(Context context, String srcPath, String targetDir) {
        try {
            // The asset path is reused as the file name under targetDir. Only targetDir itself is
            // created, so any subfolders in the asset path must already exist.
            InputStream input = context.getResources().getAssets().open(srcPath);
            sureDirExists(targetDir);
            File targetFile = new File(targetDir + "/" + srcPath);
            sureFileExists(targetFile);
            OutputStream op = new FileOutputStream(targetFile);
            copyStream(input, op);
        } catch (Exception e) {
            DebugLog.logException(e);
        }
    }

    public static boolean dirOrFileIsExists(String path) {
        boolean exist = false;
        File file = new File(path);
        exist = file.exists();
        return exist;
    }

    public static BitmapDrawable getBitmapDrawableFromFile(Context context, File f) {
        BitmapDrawable bd = null;
        try {
            FileInputStream fs = new FileInputStream(f);
            // If the file can't be opened or doesn't decode to a BitmapDrawable, the exception is
            // logged and null is returned.
            bd = (BitmapDrawable) Drawable.createFromStream(fs, null);
            fs.close();
            // Density is read once from the application context and reused, so every drawable is
            // scaled for the screen's density.
            if (targetDensity==-1) {
                targetDensity = context.getApplicationContext().getResources().getDisplayMetrics().densityDpi;
            }
            bd.setTargetDensity(targetDensity);
        } catch (Exception e) {
            DebugLog.logException(e);
        }

        return bd;
    }

    public static Bitmap getBitmapFromFile(String path) {
        Bitmap bitmap = null;

        try {
            // decodeFile gives null for a missing or undecodable file. Running out of memory also
            // yields null, after asking the runtime to collect garbage.
            bitmap = BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            System.gc();
            bitmap = null;
        }
        return bitmap;
    }

    public static String getFileNameFromDownloadUrl(String url) {
        String result = null;
        result = url.substring(url.lastIndexOf("/") + 1);
        if (result.trim().equals("")) {
            result = null;
        }
        return result;
    }

    public static String getFileSizeStr(long filesize) {
        // K, M and G always show two decimals: 1536 gives "1.50 K" and 3145728 gives "3.00 M".
        // Below 1024 the raw count is shown, e.g. "500 B".
        DecimalFormat df = new DecimalFormat("#.00");

        String fileSize = "";
        StringBuffer bu = new StringBuffer();

        if (filesize < 1024) {
            bu.append(filesize);
            bu.append(" B");
        } else if (filesize < 1048576) {
            bu.append(df.format((double) filesize / 1024));
            bu.append(" K");
        } else if (filesize < 1073741824) {
            bu.append(df.format((double) filesize / 1048576));
            bu.append(" M");
        } else {
            bu.append(df.format((double) filesize / 1073741824));
            bu.append(" G");
        }
        fileSize = bu.toString();
        return fileSize;
    }

    public static JSONArray readJSONArray(File file) {
        JSONArray ja = null;
        try {
            if (file.exists()) {
                FileInputStream is;
                is = new FileInputStream(file);
                // Reads the file in one call into a buffer sized by available() and decodes it as
                // UTF-8. Returns null if the file is missing or isn't a JSON array.
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                String result = EncodingUtils.getString(buffer, "UTF-8");
                is.close();
                if (result != null) {
                    ja = new JSONArray(result);
                }
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        }
        return ja;
    }

    public static JSONObject readJSONObject(File file) {
        JSONObject jo = null;
        try {
            if (file.exists()) {
                FileInputStream is;
                is = new FileInputStream(file);
                // Same as readJSONArray but parses an object. A file holding an array makes the
                // constructor throw, which is logged, and null is returned.
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                String result = EncodingUtils.getString(buffer, "UTF-8");
                is.close();
                if (result != null) {
                    jo = new JSONObject(result);
                }
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        }
        return jo;
    }

    /**
     * An existing dir is left alone. A newly created dir under the app's internal files folder
     * gets chmod 700 applied recursively from that files folder down, not just from dir.
     */
    public static void sureDirExists(Context context, String dir) {
        File targetDir = new File(dir);
        if (!targetDir.exists()) {
            targetDir.mkdirs();
            if (context != null) {
                String filePath = context.getFilesDir().getAbsolutePath();
                if (dir.startsWith(filePath)) {
                    chmodFiles(new File[] { new File(filePath) });
                }
            }
        }
    }

    public static void sureDirExists(String dir) {
        File targetDir = new File(dir);
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
    }

    /**
     * Unlike most helpers here, this one lets createNewFile's IOException reach the caller.
     */
    public static void sureFileExists(File file) throws IOException {
        if (!file.exists()) {
            file.createNewFile();
        }
    }

    /**
     * Reads the asset archive entry by entry. zis.read returns data only up to the end of the
     * current entry, and then getNextEntry moves on to the next one.
     */
    public static void unZip(Context context, String zipFile, String targetDir) {
        try {
            File targetFD = new File(targetDir);
            if (!targetFD.exists()) {
                targetFD.mkdirs();
            }
            InputStream srcStream = context.getAssets().open(zipFile);
            ZipInputStream zis = new ZipInputStream(srcStream);
            ZipEntry entry = zis.getNextEntry();
            byte data[] = new byte[1024 * 1024];
            while (entry != null) {
                if (!isInsideDir(new File(targetDir + File.separator),
                        new File(targetDir + File.separator + entry.getName()))) {
                    // The next entry must be fetched before continue; otherwise the loop would
                    // test the same rejected entry again.
                    entry = zis.getNextEntry();
                    continue;
                }
                if (!entry.isDirectory()) {
                    File entryFile = new File(targetDir + File.separator + entry.getName());
                    if (!entryFile.getParentFile().exists()) {
                        entryFile.getParentFile().mkdirs();
                    }
                    // An existing file is kept and then truncated by the output stream, so
                    // extraction overwrites earlier copies.
                    entryFile.createNewFile();
                    FileOutputStream fos = new FileOutputStream(entryFile);
                    int count;
                    while ((count = zis.read(data)) > 0) {
                        fos.write(data, 0, count);
                    }
                    fos.close();
                } else {
                    File entryFolder = new File(targetDir + File.separator + entry.getName());
                    // mkdir creates one level only, but files in nested folders still work because
                    // file entries create their parents with mkdirs.
                    entryFolder.mkdir();
                }
                entry = zis.getNextEntry();
            }
            zis.close();
        } catch (Exception e) {
            DebugLog.logException(e);
        }
    }

    public static void writeJSONArray(String dirPath, String fileName, JSONArray jaContent) {
        try {
            FileUtil.sureDirExists(dirPath);
            File file = new File(dirPath + "/" + fileName);
            // Compact JSON text in the default charset, written over any existing file after
            // dirPath is created.
            InputStream is = new ByteArrayInputStream(jaContent.toString().getBytes());
            OutputStream os = new FileOutputStream(file);
            FileUtil.copyStream(is, os);
        } catch (Exception ex) {
            DebugLog.logException(ex);
        }
    }

    public static void writeJSONObject(String dirPath, String fileName, JSONObject joContent) {
        try {
            FileUtil.sureDirExists(dirPath);
            File file = new File(dirPath + "/" + fileName);
            // Mirrors writeJSONArray for an object: dirPath is created first and the file is
            // overwritten.
            InputStream is = new ByteArrayInputStream(joContent.toString().getBytes());
            OutputStream os = new FileOutputStream(file);
            FileUtil.copyStream(is, os);
        } catch (Exception ex) {
            DebugLog.logException(ex);
        }
    }
}
