/*
 * Makes DexFile.entries() return, sorted and each once, the dotted names of the class files
 * directly inside the routes folder of every file-system class-path root; a routes folder inside a
 * jar adds nothing.
 */
package com.quavafen.charge;

import dalvik.system.DexFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.TreeSet;

/**
 * Robolectric has no dex file, so ARouter.init (ClassUtils) finds no generated route classes.
 * This shadow lets DexFile.entries() list the com.alibaba.android.arouter.routes classes
 * found in class-path directories (target/classes holds the app's and the AARs' classes).
 */
@Implements(DexFile.class)
public class ShadowDexFile {
    private static final String ROUTES = "com/alibaba/android/arouter/routes";

    @Implementation
    protected Enumeration<String> entries() throws Exception {
        TreeSet<String> names = new TreeSet<>();
        // getResources gives one URL per class-path root that holds the folder, so route classes
        // split over several output directories are all found.
        for (URL url : Collections.list(getClass().getClassLoader().getResources(ROUTES))) {
            if ("file".equals(url.getProtocol())) {
                for (String f : new File(url.toURI()).list()) {
                    if (f.endsWith(".class")) {
                        // Example: X.class becomes com.alibaba.android.arouter.routes.X, where the
                        // 6 characters cut are ".class".
                        names.add((ROUTES + '/' + f.substring(0, f.length() - 6)).replace('/', '.'));
                    }
                }
            }
        }
        return Collections.enumeration(names);
    }
}
