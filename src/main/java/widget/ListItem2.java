/*
 * List item that, on each draw visit, calls onAppear when its great-grandparent node reports it
 * visible; the selection and move hooks are empty except onBeginSelect.
 */
package widget;

import javax.microedition.khronos.opengles.GL10;

public class ListItem2 extends p.a.f.b_2{
	public boolean selected;
	 public float gap =0;
	@Override
	public void visit(GL10 gl) {
		super.visit(gl);
		// The walk goes item, card, then the card's parent and its parent; a missing ancestor
		// skips the check, and the casts assume those node types.
		if(getParent() != null){	
			p.a.f.b_2 parentCard = (p.a.f.b_2)getParent();
			if(parentCard.getParent() != null){
			
				p.a.h.h_2 grandParent = parentCard.getParent();
				if(grandParent.getParent() != null){
					p.a.d.a.b_2 grandGrandParent = (p.a.d.a.b_2)grandParent.getParent();
					if(grandGrandParent.isNodeVisible(this))
						// notify when the item lies inside the visible area of the scroll view
						onAppear();
				}
			}
		}
	}

	public void cancelMove(){
		
	}
	public void onAppear(){
		
	}
	
	public void onBeginSelect(){
		selected = true;
	}
	public void onEndSelect(){
		
	}
	public void resetState(){
		
	}
}
