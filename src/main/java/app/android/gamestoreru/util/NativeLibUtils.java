/*
 * Copies a named native library from the app's installed native library directory into a private
 * directory called jniLibs, which Context.getDir creates on demand, and reports whether the copy
 * succeeded.
 */
package app.android.gamestoreru.util;

import android.content.Context;

import com.mobile.indiapp.util2.FileUtils;

import java.io.File;

/**
 * so 文件工具类：把 lib 目录下的 so 文件复制到应用私有的 jniLibs 目录
 */
public class NativeLibUtils {


    /**
     * 获取应用私有的 jniLibs 目录
     *
     */
    public static String getLibDir(Context context) {

        File dir = context.getDir("jniLibs", Context.MODE_PRIVATE);
        return dir.getAbsolutePath();
    }

    /**
     * 从lib目录拷贝so文件到私有的 jniLibs 目录
     *
     * @param fileName 拷贝文件名
     * @return 拷贝是否成功
     */
    public static boolean copyNativeLib(Context context, String fileName) {

        String srcDir = context.getApplicationInfo().nativeLibraryDir;
        File soFile = new File(srcDir + File.separator + fileName);
        // A missing source returns false without touching the destination; otherwise the result is
        // whatever FileUtils.copyFile reports.
        if (soFile != null && soFile.exists()) {
            return FileUtils.copyFile(soFile.getAbsolutePath(), getLibDir(context) + File.separator + fileName);
        } else {
            return false;
        }
    }
}
