/*
 * Holds either a named placeholder sprite or a cached photo, and swaps the photo in lazily. visit
 * calls onAppear on every pass, and onAppear keeps asking PhotoCache until it returns a photo,
 * which then replaces the children. resetPhoto changes the id and then either restores the
 * placeholder or clears the slot so a later pass fetches again. setCSize rescales whichever child
 * comes first.
 */
package app.game.group;

import javax.microedition.khronos.opengles.GL10;
import app.blog.PhotoCache;
import p.a.h.h_2;
import p.a.h.j_2;
import p.a.m.c_2;
import p.a.m.f_2;

public class PhotoSlot extends h_2
{
	String spriteName;
	j_2 photo;
	int photoId;
	
	public PhotoSlot(int photoId, String spriteName)
	{
		super();
		this.photoId = photoId;
		this.photo = null;
		
		this.spriteName = spriteName;
		
		// With a null or empty name, no child is added and the content size is left unchanged.
		if (spriteName != null && spriteName.length() > 0)
		{
			j_2	background = j_2.sprite(spriteName);
		
			background.setAnchorPoint(c_2.ccp(0, 0));
			background.setPosition(c_2.ccp(0, 0));
			this.addChild(background);
			
			this.setContentSize(background.getContentSize());
		}
	}
	
	public void onAppear()
	{
		// Skipped for -1, for the default id and once a photo is held, so a found photo is fetched
		// only once.
		if (this.photoId != -1 && this.photoId != GameController.defaultPhotoId && photo == null)
		{
			photo = PhotoCache.getInstance().findCPhoto(photoId, (byte)14);
			
			if (photo != null)
			{
				removeAllChildren(true);
				
				photo.setAnchorPoint(c_2.ccp(0, 0));
				photo.setPosition(c_2.ccp(0, 0));
				this.addChild(photo);
				
				// stretch the photo over the slot's current size
				photo.setScaleX(this.getContentSize().a / photo.getContentSize().a);
				photo.setScaleY(this.getContentSize().b / photo.getContentSize().b);
			}
		}
	}
	
	public void resetPhoto(int photoId)
	{
		// Passing the current id does nothing.
		if (this.photoId != photoId)
		{
			this.photoId = photoId;
			
			if (photoId == GameController.defaultPhotoId)
			{
				removeAllChildren(true);
				j_2	background = j_2.sprite(spriteName);
				
				background.setAnchorPoint(c_2.ccp(0, 0));
				background.setPosition(c_2.ccp(0, 0));
				background.setScaleX(this.getContentSize().a / background.getContentSize().a);
				background.setScaleY(this.getContentSize().b / background.getContentSize().b);

				this.addChild(background);
			}
			else
			{
				removeAllChildren(true);
				// Clearing photo lets the next onAppear fetch the new id.
				photo = null;
			}
		}
	}
	
	public void setCSize(f_2 size)
	{
		h_2	avatar = null;
		
		// Only the first child is rescaled; with no children, the content size is not changed
		// either.
		if (this.getChildren().size() > 0)
			avatar = (h_2)(this.getChildren().get(0));
		
		if (avatar != null)
		{
			avatar.setScaleX(size.a / avatar.getContentSize().a);
			avatar.setScaleY(size.b / avatar.getContentSize().b);
			
			this.setContentSize(size);
		}
	}
	
	@Override
	public void visit(GL10 gl)
	{
		super.visit(gl);
		// onAppear runs after the children are visited, so a photo found here shows up from the
		// next visit.
		onAppear();
	}
}
