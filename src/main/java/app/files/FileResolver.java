package app.files;

import java.io.File;
import app.currency.RateTable;
import io.reactivex.rxjava3.core.Single;

/**
 * Implementations decide how each currency maps to its cache file and its exchange rates.
 */
public interface FileResolver {
    File resolveFile(String currency);

    Single<RateTable> getExchangeRates(String currency);
}
