/*
 * Lays out a chess player's seat. timerIndex 1 or 3 picks the avatar position, the message-box
 * offset and the alignment; any other value gives align 0, position c_2.zero() and no message-box
 * offset. renderPlayer lets the superclass render first, then positions the avatar and message box
 * from these getters and shows the seat. Each timer tick is passed on, in whole seconds, to
 * whichever chess board layer is the current screen.
 */
package chess;

import app.game.group.GameController;
import app.board.PlayerSeatView;
import p.a.h.h_2;
import p.a.m.c_2;

public class PlayerSlot extends PlayerSeatView {
    public PlayerSlot() {
        super();
    }

    public PlayerSlot(int index, String name, byte state, byte turnPlayed, int maxMoney, int money, byte avatarId, boolean isVip) {
        super(index, name, state, turnPlayed, maxMoney, money, avatarId, isVip);

        // Only this constructor sets the 60 limit; the no-argument constructor does not set it.
        timeLimit = 60;
    }

    @Override
    public int getAlign() {
        int align = 0;
        switch (timerIndex) {
            case 1:
                align = 17;
                break;
            case 3:
                align = 9;
                break;
        }

        return align;
    }

    @Override
    public c_2 getAvatarPos() {
        c_2 pos = c_2.zero();

        switch (timerIndex) {
            case 1:
                pos = c_2.make(353.0f, 100.0f);
                break;
            case 3:
                pos = c_2.make(353.0f, 240.0f);
                break;
        }

        return pos;
    }

    @Override
    public c_2 getMesageBoxPos() {
        float x = 0, y = 0;

        x = getPlayerPostion().a;
        y = getPlayerPostion().b;

        // This is the avatar background height scaled to the screen. Only timerIndex 3 uses it,
        // moving the message box by half of that height.
        float h = avatarBg.getContentSize().b * GameController.screenScale;

        switch (timerIndex) {
            case 1:
                x = x + 15;
                break;
            case 3:
                x = x + 15;
                y = y + h / 2;
                break;
        }

        return c_2.ccp(x, y);
    }

    @Override
    public void renderPlayer(h_2 parent, int index, int timeLimit) {
        super.renderPlayer(parent, index, timeLimit);

        // Thong tin nguoi choi
        // avatar
        avatarBg.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
        avatarBg.setPosition(getAvatarPos());

        // The owner icon is drawn only for the active seat.
        if (isActive) {
            renderOwnerIcon(true);
        }

        // The message box takes its alignment and position from the same timerIndex choices as the
        // avatar.
        messageBox.setAlign(getAlign());
        messageBox.setPos(getMesageBoxPos());
        setVisible(true);
    }

    @Override
    public void clearupPlayerView() {
        super.clearupPlayerView();

        removeFromParentAndCleanup(true);
    }

    @Override
    public void onTimerTick(int timerIndex, float timeLeft) {
        // ChessBoardLayer2 is tested first. The tick's timerIndex argument is not used, and the
        // int cast drops fractions of a second, so 12.8 becomes 12.
        if (GameController.currentScreen instanceof ChessBoardLayer2) {
            ChessBoardLayer2.getInstance().onClockTick((int) timeLeft);
        } else if (GameController.currentScreen instanceof ChessBoardLayer) {
            ChessBoardLayer.getInstance().onClockTick((int) timeLeft);
        }
    }
}
