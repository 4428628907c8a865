package app.chess;

import codec.StringDecoder;
import widget.ScaledSpriteSheet;

// The marker of a square the selected piece may go to (the layers' hint markers, touched like pieces).
public class MoveHint extends ChessPiece {
	public MoveHint() {
		initView(new ScaledSpriteSheet(StringDecoder.getInstance().decode("BAIFABEaOB8HAAQEMgQOCBRBHgsA"), 32.0f, 32.0f), 4, 3, 1.0f);
	}
}
