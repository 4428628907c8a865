/*
 * Places a sprite at the root layer's bottom-right, first clearing children under the same tag it
 * then reuses for the new sprite.
 */
package app.board;

import app.game.group.GameController;

import codec.StringCodec;
import utils.NodeUtils;

class CornerSpriteTask implements Runnable {
    final BoardScreen boardScreen;

    CornerSpriteTask(BoardScreen boardScreen) {
        this.boardScreen = boardScreen;
    }

    @Override
    public void run() {
        NodeUtils.removeAllChildByTag(GameController.rootLayer, 3189788, true);
        p.a.h.j_2 sprite = p.a.h.j_2.sprite(StringCodec.getInstance().decode("EwgZCQc2AA4DAAUICgoMDEkfAAI="));
        sprite.setAnchorPoint(0.0f, 0.0f);
        // With anchor 0,0, x is the screen width minus the content size's a component times
        // screenScale; e.g. 800 - 100 * 1.5 = 650.
        sprite.setPosition(GameController.getWidth() - (sprite.getContentSize().a * GameController.screenScale), 0.0f);
        GameController.rootLayer.addChild(sprite, 1, 3189788);
    }
}
