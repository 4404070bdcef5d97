// Stand-in for the string hider that the app was built with. It decodes nothing:
// _se_v1 returns its argument as it is.
package apkmanager.stringen.v1;

public class Hc6046e76 {
    public static String _se_v1(String s) {
        return s;
    }
}
