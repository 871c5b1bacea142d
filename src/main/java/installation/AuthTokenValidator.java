package installation;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Checks whether the auth token of an installation entry needs a refresh.
 */
public final class AuthTokenValidator {
  /**
   * Matches an "A" followed by exactly 38 word characters or dashes, anchored at both ends.
   */
  public static final Pattern AUTH_TOKEN_PATTERN = Pattern.compile("\\AA[\\w-]{38}\\z");
  public static final long EXPIRY_THRESHOLD_SECONDS = TimeUnit.HOURS.toSeconds(1);
  public static AuthTokenValidator instance;

  public final a.a_2 store;

  public AuthTokenValidator(a.a_2 store) {
    this.store = store;
  }

  /** Returns true if the auth token is missing or expires within the threshold. */
  public final boolean needsRefresh(nc.a_2 installationEntry) {
    // A missing or empty token always needs a refresh.
    if (TextUtils.isEmpty(installationEntry.d)) {
      return true;
    }
    // The sum is compared with seconds, so both fields are taken to be in seconds here.
    long expiredAtMillis = installationEntry.f + installationEntry.g;
    long nowSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
    // True if the token expires within the next hour, for example at now plus 3599 seconds.
    return expiredAtMillis < nowSeconds + EXPIRY_THRESHOLD_SECONDS;
  }
}
