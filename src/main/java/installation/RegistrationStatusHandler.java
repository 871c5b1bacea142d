package installation;

/**
 * The {@link StatusHandler} that completes the listener with the installation
 * id once the entry is unregistered, registered or failed to register.
 */
public final class RegistrationStatusHandler implements StatusHandler {

    public final l9.j_2<String> listener;

    public RegistrationStatusHandler(l9.j_2<String> listener) {
        this.listener = listener;
    }

    @Override
    public final boolean handleStatus(nc.a_2 status) {
        if (status.f() == nc.c_2.a_2.UNREGISTERED
                || status.f() == nc.c_2.a_2.REGISTERED
                || status.f() == nc.c_2.a_2.REGISTER_ERROR) {

            // Completes the listener with the entry's value and claims the status; any other
            // status is left for the next handler.
            listener.d(status.b);
            return true;
        }
        return false;
    }

    @Override
    public final boolean shouldRetry(Exception exception) {
        // Errors are never retried by this handler.
        return false;
    }
}
