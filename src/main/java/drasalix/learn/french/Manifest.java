package drasalix.learn.french;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * The name is the package name with a fixed suffix, so it changes if the package changes.
         */
        public static final String C2D_MESSAGE="drasalix.learn.french.permission.C2D_MESSAGE";
    }
}
