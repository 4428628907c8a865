package widget;

import engine.scroll.ScrollView;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;

public class HorizontalItem extends CCLayer {

	public boolean selected;
	public float marginX;
	public float marginY;

	public HorizontalItem() {

		super();
		marginX = 0;
		marginY = 0;
		selected = false;
	}

	public void cancelMove() {

	}

	public void onAppear() {

	}

	public void onBeginSelect() {
		this.selected = true;
	}

	public void onEndSelect() {

	}

	public void resetState() {

	}

	@Override
	public void visit(GL10 gl) {
		super.visit(gl);
		if (getParent() != null
				&& ((CCLayer) getParent()).getParent() != null
				&& ((CCNode) ((CCLayer) getParent()).getParent()).getParent() != null
				&& ((ScrollView) ((CCNode) (((CCLayer) getParent()))
						.getParent()).getParent())
						.isNodeVisible(this)) {
			onAppear();
		}
	}
}
