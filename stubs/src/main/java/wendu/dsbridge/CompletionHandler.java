// Stands in for DSBridge 2.x (wendu.dsbridge.CompletionHandler): hands an asynchronous result back to the page.
package wendu.dsbridge;

public interface CompletionHandler {
    void complete(String retValue);
}
