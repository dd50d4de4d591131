/*
 * Pairs a response code with a message that has the code's description appended, and counts only
 * code 0 as success.
 */
package app.billing.subscription.iab;

/**
 * The outcome of a billing operation: a Play Store response code (0 is OK) or one of IabHelper's
 * own negative codes, with a message.
 */
public class IabResult {
    public int response;
    public String message;

    public IabResult(int response, String message) {
        this.response = response;
        // For example, (-1001, "x") gives the message "x (response: -1001:Remote exception during
        // initialization)".
        this.message = message + " (response: " + IabHelper.describeResponse(response) + ")";
    }

    public boolean isSuccess() {
        return response == 0;
    }
}
