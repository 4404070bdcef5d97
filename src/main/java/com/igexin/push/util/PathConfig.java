/*
 * Builds file and directory path strings by joining PathConfig.basePath with fixed suffixes. Every
 * field in FilePaths and DirPaths is computed once, when that nested class is first initialized,
 * so basePath must be set before either class is first touched. Changing basePath later leaves the
 * computed paths as they are.
 */
package com.igexin.push.util;

import apkmanager.stringen.v1.StringDecoder;

public final class PathConfig {

    /**
     * Read only during initialization of FilePaths and DirPaths. If it still holds "" at that
     * moment, every path starts with just its suffix.
     */
    public static String basePath = "";

    /**
     * Each subPath is computed as rootPath plus its own suffix, in declaration order, when this
     * class is initialized.
     */
    public static final class FilePaths {

        /**
         * Must stay declared before the subPath fields, because static initializers run in textual
         * order. If moved below them, those fields would read a null rootPath and start with
         * "null".
         */
        public static String rootPath = PathConfig.basePath + StringDecoder._se_v1("").intern();

        /**
         * The field is public and not final, so later writes to rootPath do not change this value,
         * and code may also reassign it directly.
         */
        public static String subPath1 = FilePaths.rootPath + StringDecoder._se_v1("").intern();

        public static String subPath2 = FilePaths.rootPath + StringDecoder._se_v1("").intern();

        public static String subPath3 = FilePaths.rootPath + StringDecoder._se_v1("").intern();

        public static String subPath4 = FilePaths.rootPath + StringDecoder._se_v1("").intern();

        public static String subPath5 = FilePaths.rootPath + StringDecoder._se_v1("").intern();

        public static String subPath6 = FilePaths.rootPath + StringDecoder._se_v1("").intern();

        public static String subPath7 = FilePaths.rootPath + StringDecoder._se_v1("").intern();

        public static String subPath8 = FilePaths.rootPath + StringDecoder._se_v1("").intern();

        public static String subPath9 = FilePaths.rootPath + StringDecoder._se_v1("").intern();

        public static String subPath10 = FilePaths.rootPath + StringDecoder._se_v1("").intern();

        public static String subPath11 = FilePaths.rootPath + StringDecoder._se_v1("").intern();

        public static String subPath12 = FilePaths.rootPath + StringDecoder._se_v1("").intern();

        public static String subPath13 = FilePaths.rootPath + StringDecoder._se_v1("").intern();

        public static String subPath14 = FilePaths.rootPath + StringDecoder._se_v1("").intern();

        public static String subPath15 = FilePaths.rootPath + StringDecoder._se_v1("").intern();

        public static String subPath16 = FilePaths.rootPath + StringDecoder._se_v1("").intern();

        public static String subPath17 = FilePaths.rootPath + StringDecoder._se_v1("").intern();

        public static String subPath18 = FilePaths.rootPath + StringDecoder._se_v1("").intern();

        public static String subPath19 = FilePaths.rootPath + StringDecoder._se_v1("").intern();

        public static String subPath20 = FilePaths.rootPath + StringDecoder._se_v1("").intern();

        public static String subPath21 = FilePaths.rootPath + StringDecoder._se_v1("").intern();

        public static String subPath22 = FilePaths.rootPath + StringDecoder._se_v1("").intern();

        public static String subPath23 = FilePaths.rootPath + StringDecoder._se_v1("").intern();

        public static String subPath24 = FilePaths.rootPath + StringDecoder._se_v1("").intern();

        public static String subPath25 = FilePaths.rootPath + StringDecoder._se_v1("").intern();

        public static String subPath26 = FilePaths.rootPath + StringDecoder._se_v1("").intern();

        public static String subPath27 = FilePaths.rootPath + StringDecoder._se_v1("").intern();

        public static String subPath28 = FilePaths.rootPath + StringDecoder._se_v1("").intern();

        public static String subPath29 = FilePaths.rootPath + StringDecoder._se_v1("").intern();

        public static String subPath30 = FilePaths.rootPath + StringDecoder._se_v1("").intern();

        public static String subPath31 = FilePaths.rootPath + StringDecoder._se_v1("").intern();

        public static String subPath32 = FilePaths.rootPath + StringDecoder._se_v1("").intern();

        public static String subPath33 = FilePaths.rootPath + StringDecoder._se_v1("").intern();

        public static String subPath34 = FilePaths.rootPath + StringDecoder._se_v1("").intern();

        public static String subPath35 = FilePaths.rootPath + StringDecoder._se_v1("").intern();

        public static String subPath36 = FilePaths.rootPath + StringDecoder._se_v1("").intern();

    }

    /**
     * Built the same way as FilePaths but initialized separately, so each nested class fixes its
     * paths from basePath at its own first use.
     */
    public static final class DirPaths {

        /**
         * Declared before subDir1 through subDir3 so they see the computed value and not null.
         */
        public static String rootDir = PathConfig.basePath + StringDecoder._se_v1("").intern();

        public static String subDir1 = DirPaths.rootDir + StringDecoder._se_v1("").intern();

        public static String subDir2 = DirPaths.rootDir + StringDecoder._se_v1("").intern();

        public static String subDir3 = DirPaths.rootDir + StringDecoder._se_v1("").intern();

    }
}
