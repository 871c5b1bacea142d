/*
 * Concrete ErrorDialogBase that adds no members of its own.
 */
package app.gmsclient;

public final class ErrorDialog extends ErrorDialogBase {
}
