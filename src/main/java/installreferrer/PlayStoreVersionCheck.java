/*
 * Reports whether the installed Play Store package meets a minimum version code, using the Android
 * context and logger taken from the controller's host. A missing package manager or any thrown
 * exception is logged as a warning and yields false, so callers get false rather than an
 * exception.
 */
package installreferrer;

import wrappers.PackageManagerWrapper;
import wrappers.PackageManagerWrappers;

public final class PlayStoreVersionCheck {

    public final ServiceHost helper;

    public PlayStoreVersionCheck(ServiceController context) {
        this.helper = context.host;
    }

    public final boolean isPlayStoreCompatible() {
        ServiceHost host = this.helper;
        try {
            PackageManagerWrapper packageManager = PackageManagerWrappers.packageManager(host.context);
            if (packageManager == null) {
                Logger logger = host.logger;
                // ensureInitialized is called before logger.warnings is used, in both failure
                // paths.
                ServiceHost.ensureInitialized(logger);
                logger.warnings.log("Failed to get PackageManager for Install Referrer Play Store compatibility check");
                return false;
            }
            // Play Store versions below this version code are treated as incompatible
            return packageManager.getPackageInfo(128, "com.android.vending").versionCode >= 80837300;
        } catch (Exception e) {
            Logger logger = host.logger;
            ServiceHost.ensureInitialized(logger);
            logger.warnings.logWithValue(e, "Failed to retrieve Play Store version for Install Referrer");
            return false;
        }
    }
}
