/*
 * Immutable pair of ints, set once in the constructor. GovernmentActivity posts BusEvent(1002, 0)
 * after a subscription succeeds.
 */
package cmj.app_government.bus;

/**
 * An event on the government bus: what happened (code) and how it ended (status). Code 1002 is a
 * change of the member's subscriptions, status 0 that it went through.
 */
public class BusEvent {
    private int code;
    private int status;

    public BusEvent(int code, int status) {
        this.code = code;
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }
}
