// Stand-in for the maker's SDK ulric.li.utils.FileHelper: file system helpers.
package ulric.li.utils;

import java.io.File;

public class FileHelper {

    /**
     * Creates the directory child of parent with any missing parents; true if it exists afterwards.
     */
    public static boolean createDir(String parent, String child) {
        File dir = new File(parent, child);
        return dir.mkdirs() || dir.isDirectory();
    }

    /**
     * Bytes of all files under path; 0 when it does not exist.
     */
    public static long getFolderSize(String path) {
        return size(new File(path));
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }
}
