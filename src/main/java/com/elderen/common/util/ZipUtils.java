/*
 * Extracts a zip archive entry by entry into a target directory, creating folders as needed and
 * copying the bytes of each file entry. Every entry name passes through resolveEntry, which
 * rejects any name whose canonical path falls outside the target directory. The IOException it
 * throws ends extraction, and entries already written stay on disk.
 */
package com.elderen.common.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {
    public static void unzip(String zipFilePath, String desDirPath) throws Exception {
        File desFile;
        ZipInputStream zis;
        zis = new ZipInputStream(new FileInputStream(zipFilePath));
        try {
            ZipEntry zipEntry = null;
            while ((zipEntry = zis.getNextEntry()) != null) {
                String entryName = zipEntry.getName();
                if (zipEntry.isDirectory()) {
                    //获取部件的文件夹名
                    String name = zipEntry.getName();
                    // A directory entry name ends in a separator, so "img/icons/" becomes
                    // "img/icons" before mkdirs.
                    name = name.substring(0, name.length() - 1);
                    desFile = resolveEntry(desDirPath, name);
                    desFile.mkdirs();
                } else {
                    //如果指定文件的目录不存在,则创建之.
                    Log.e("ZIP", desDirPath + File.separator + entryName);
                    desFile = resolveEntry(desDirPath, entryName);
                    if (!desFile.exists()) {
                        Log.e("ZIP", "Create the file:" + desDirPath + File.separator + entryName);
                        desFile.getParentFile().mkdirs();
                        desFile.createNewFile();
                    }
                    // FileOutputStream truncates, so an existing file with the same name is
                    // overwritten.
                    FileOutputStream fos = new FileOutputStream(desFile);
                    try {
                        int bufferSize = 1024;
                        byte[] buffer = new byte[bufferSize];
                        int length = 0;
                        // read returns -1 at the end of the current entry, not at the end of the
                        // archive, so this loop copies exactly one entry. getNextEntry then moves
                        // on to the next one.
                        while ((length = zis.read(buffer)) != -1) {
                            fos.write(buffer, 0, length);
                            fos.flush();
                        }
                    } finally {
                        fos.close();
                    }
                }
            }
        } finally {
            zis.close();
        }
    }

    /**
     * Canonicalizing resolves ".." and symbolic links. Example: base /data/out with entry "../x"
     * gives /data/x, which lacks the prefix /data/out/ and is rejected. The appended separator
     * also keeps /data/outer/x from matching. The File returned is the uncanonicalized one.
     */
    private static File resolveEntry(String desDirPath, String name) throws IOException {
        File base = new File(desDirPath + File.separator).getCanonicalFile();
        File target = new File(desDirPath + File.separator + name);
        String basePath = base.getPath();
        // A base that already ends in the separator, such as the root "/", keeps it as is, so the
        // prefix never doubles it.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        String targetPath = target.getCanonicalPath();
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Entry is outside of the target dir: " + name);
        }
        return target;
    }
}
