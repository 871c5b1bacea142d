/*
 * Subclass of ApiClient that adds no members of its own.
 */
package app.gmsclient;

import gmsapi.ApiClient;

public class ClientWrapper extends ApiClient {
}
