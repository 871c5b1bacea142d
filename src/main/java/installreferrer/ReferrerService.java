/*
 * Declares an Android IInterface contract for a referrer service. Most calls take a
 * RequestContext. The rest pass plain strings, a value, a request or a bundle, and return lists or
 * bytes directly.
 */
package installreferrer;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface ReferrerService extends IInterface {
    
    void notifyDone(RequestContext requestContext);
    
    void notifyReady(RequestContext requestContext);
    
    void recordInstall(long value, String first, String second, String third);
    
    /**
     * The lists are raw List types, so this interface does not fix their element types.
     */
    List fetchRecords(String first, String second, String third);
    
    void submitRequest(ServiceRequest request, RequestContext requestContext);
    
    String getReferrerSignature(RequestContext requestContext);
    
    /**
     * Unlike the other calls that take a ServiceRequest, this returns its data directly instead of
     * taking a RequestContext.
     */
    byte[] getPayload(ServiceRequest request, String name);
    
    void sendEvent(EventRecord event, RequestContext requestContext);
    
    void storeBundle(Bundle bundle, RequestContext requestContext);
    
    List queryBundleList(String first, String second, String third, boolean flag);
    
    void registerListener(ListenerRegistration registration, RequestContext requestContext);
    
    void clearReferrer(RequestContext requestContext);
    
    List queryReferrers(String first, String second, RequestContext requestContext);
    
    void resetReferrer(RequestContext requestContext);
    
    List queryReferrerList(String first, String second, boolean flag, RequestContext requestContext);
}
