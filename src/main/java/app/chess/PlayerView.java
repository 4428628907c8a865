/*
 * Chess seat view: it sets timeLimit to 60, also removes itself from its parent on cleanup,
 * forwards clock ticks to whichever chess layer is the current screen, and picks the avatar and
 * message-box layout from timerIndex. renderPlayer runs the base rendering first and then applies
 * getAvatarPos, getAlign and getMesageBoxPos.
 */
package app.chess;

import app.board.PlayerSeatView;
import app.game.group.GameController;

public class PlayerView extends PlayerSeatView{
	
	public PlayerView(){
		
	}
	
	public PlayerView(int seat, String name, byte stt, byte avatar,
			int chip, int exp, byte level, boolean active) {
		super(seat, name, stt, avatar, chip, exp, level, active);
		timeLimit = 60;
	}

	@Override
	public void clearupPlayerView() {
		super.clearupPlayerView();
		removeFromParentAndCleanup(true);
	}
	
	@Override
	public void onTimerTick(int timerIndex, float pastTime) {
		if (GameController.currentScreen instanceof ChessBoardLayer) {
			// Elapsed time is truncated to a whole number, and screens other than the two chess
			// layers ignore the tick.
			ChessBoardLayer.getInstance().onClockTick((int) pastTime);
		} else if (GameController.currentScreen instanceof ChessGameLayer) {
			ChessGameLayer.getInstance().onClockTick((int) pastTime);
		}
	}

	@Override
	public int getAlign() {
		int align = 0;
		// Only timerIndex 1 and 3 get a nonzero align, 17 and 9; every other index uses 0.
		switch (timerIndex) {
		case 0:
			break;
		case 1:
			align = 17;
			break;
		case 2:
			break;
		case 3:
			align = 9;
			break;
		default:
			break;
		}

		return align;
	}
	
	@Override
	public p.a.m.c_2 getAvatarPos() {
		p.a.m.c_2 pos = p.a.m.c_2.zero();
		switch (timerIndex) {
		case 0:
			break;
		case 1:
			pos = p.a.m.c_2.make(353f, 100f);
			break;
		case 2:

			break;
		case 3:
			pos = p.a.m.c_2.make(353f, 240f);
			break;
		default:
			break;
		}
		
		return pos;
	}
	
	@Override
	public p.a.m.c_2 getMesageBoxPos() {
		float posX = this.getPlayerPostion().a;
		float posY = this.getPlayerPostion().b;
		float width = this.avatarBg.getContentSize().b * GameController.screenScale;
		switch (timerIndex) {
		case 0:

			break;
		case 1:
			posX += 15f;
			break;

		case 2:

			break;
		// Index 3 also raises the box by half of avatarBg's content-size b times screenScale.
		case 3:
			posX += 15f;
			posY += width / 2f;
			break;
		default:
			break;
		}

		return p.a.m.c_2.ccp(posX, posY);
	}	
	
	@Override
	public void renderPlayer(p.a.h.h_2 r,int tag,int z){
		super.renderPlayer(r,tag,z);
		// These run after super.renderPlayer so that they override the base placement.
		avatarBg.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.5f));
		avatarBg.setPosition(getAvatarPos());
		if (isActive)
			renderOwnerIcon(true);
		this.messageBox.setAlign(getAlign());
        p.a.m.c_2 pos = getMesageBoxPos();
        this.messageBox.setPos(pos);
		this.setVisible(true);
	}

}
