/*
 * Holds a message's text and delay for a MessageBoard, and removes itself from that board when its
 * annotated callback runs, ignoring dt.
 */
package app.board;
import codec.Selector;

public class MessageNode extends p.a.h.h_2 {
    private MessageBoard box;
    public String text;
    public int delay;

    public MessageNode(MessageBoard messageBox, String msg, int turn) {
        this.box = messageBox;
        this.text = msg;
        this.delay = turn;
    }

    @Selector("CA8gABEaBggLIAkFPg0NHg==")
    public void onMessageEndShow(float dt) {
        this.box.removeMessage(this);
    }
}
