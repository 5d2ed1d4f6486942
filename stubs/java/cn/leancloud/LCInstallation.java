// Stand-in for LeanCloud's push installation (cn.leancloud.LCInstallation): there is no push
// service here, so the installation is never registered and saving it does nothing.
package cn.leancloud;

public class LCInstallation {
    private static final LCInstallation CURRENT = new LCInstallation();

    public static LCInstallation getCurrentInstallation() {
        return CURRENT;
    }

    public void saveInBackground() {
    }
}
