/*
 * Holds one request's code, argument array and target screen, all set together by the constructor.
 */
package app.game.group;

public class PendingRequest {

    public int requestCode;

    public Object[] args = null;

    public BaseGroupScreen target;

    public PendingRequest(int requestCode, Object[] args, BaseGroupScreen target) {
        this.requestCode = requestCode;
        this.args = args;
        this.target = target;
    }
}
