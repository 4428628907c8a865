/*
 * A piece drawn as a sprite cut from an atlas of 32 by 32 cells. Only the no-argument constructor
 * builds the sprite; the side-and-promoted constructor just calls Piece's constructor.
 */
package chess;

import widget.ScaledSpriteSheet;
import utils.MenuFactory;

public class SpritePiece extends Piece {
    public SpritePiece() {
        location = 0;
        captured = false;

        sprite = MenuFactory.createSpriteFromAtlas(new ScaledSpriteSheet(StringCodec.StringDecoder.getInstance().decode("BAIFABEaOB8HAAQEMgQOCBRBHgsA"), 32.0f, 32.0f), 4, 3);
        sprite.setAnchorPoint(0.0f, 0.0f);
        setContentSize(sprite.getContentSize());
        addChild(sprite);
        setAnchorPoint(0.5f, 0.5f);
    }

    public SpritePiece(int p_side, boolean p_promoted) {
        super(p_side, p_promoted);
    }

}
