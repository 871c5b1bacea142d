/*
 * An AutoValue type holding a token string with its creation and expiration times.
 */
package installation;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class AuthToken {

    public abstract String getToken();

    public abstract long getCreationTime();

    public abstract long getExpirationTime();
}
