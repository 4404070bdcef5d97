// Stand-in for the string hider that the app was built with. It decodes nothing:
// _se_v1 (from Hc6046e76) returns its argument as it is.
package apkmanager.stringen.v1;

public class StringConstant extends Hc6046e76 {
}
