/*
 * Empty marker type; code here casts its instances to ClientCallbacks before use.
 */
package app.gmsclient;

public interface ApiCallbacks {
}
