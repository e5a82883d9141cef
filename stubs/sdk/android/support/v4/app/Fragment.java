package android.support.v4.app;

/** Stand-in for the old support library's Fragment, which arouter-compiler 1.5.2 looks up at build time. */
public class Fragment {
}
