/*
 * A selectable list entry with empty hooks that subclasses override. After each draw pass it calls
 * onAppear while the node two levels above its parent reports it visible, so onAppear runs on
 * every visible frame.
 */
package widget;

import javax.microedition.khronos.opengles.GL10;

import p.a.f.b_2;
import p.a.h.h_2;

public class ListItem extends h_2{

	public boolean selected ;
	public	float spacing = 0;
	
	public void onAppear(){};
	public void onBeginSelect(){selected = true;};
	public void onEndSelect(){};
	public void resetState(){};
	public void cancelMove(){}
	
	public void visit(GL10 gl){
		super.visit(gl);
		if(getParent()!=null){
			b_2 p = (b_2)getParent();
			if(p.getParent()!=null)
			if( p.getParent().getParent()!=null){
				
				// The cast requires that ancestor to be a scroll view type that answers
				// isNodeVisible.
				if( ((p.a.d.a.b_2)(p.getParent().getParent())).isNodeVisible(this)){//visible=true
					this.onAppear();
				}
			}
			
		}
	}
	
}
