package app.game.group;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;

import java.io.FileOutputStream;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

import big.packet.model.AlbumData;
import app.blog.BlogMainMenu;
import app.blog.CacheItem;
import app.blog.CommentPage;
import app.blog.PhotoCache;
import app.blog.PhotoItem;
import codec.StringDecoder;
import widget.ButtonSprite;
import widget.ContextMenu;
import widget.PageLayer;
import widget.PageListener;
import codec.Selector;

public class PhotoViewScene extends BaseGroupScreen implements PageListener {
   private static PhotoViewScene instance;
   private int nodeId;
   private AlbumData photoSet;
   private int photoIndex;
   private int photoCount;
   private byte typeFlag;
   private byte canEdit;
   private byte extraFlag;
   public CacheItem cacheItem;
   private PhotoItem photoInfo;
   private p.a.h.j_2 loadingSpinner;
   private ContextMenu contextMenu;
   private boolean menuEnabled;
   private p.a.h.d_2 commentLabel;
   private ButtonSprite leftButton;
   private ButtonSprite rightButton;
   private p.a.f.b_2 photoContainer;
   private PageLayer pager;
   private p.a.h.j_2 cachedPhoto;
   private int loadCount = 0;

   public PhotoViewScene() {
      this.screenType = 28;
      this.allowBack = false;
      // The scene covers the screen at UI scale. The pager starts with only the photo container as
      // its page.
      this.setContentSize(p.a.m.f_2.make(GameController.getWidth() * GameController.uiScale, GameController.getHeight() * GameController.uiScale));
      this.photoContainer = p.a.f.b_2.node_2();
      this.photoContainer.setContentSize(this.getContentSize());
      this.photoContainer.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
      this.photoContainer.setPosition(p.a.m.c_2.ccp(0.0F, 0.0F));
      Vector pages = new Vector();
      pages.add(this.photoContainer);
      this.pager = new PageLayer(pages, 0);
      this.pager.listener = this;
      this.pager.looping = false;
      this.addChild(this.pager);
      this.cachedPhoto = null;
      this.cacheItem = null;
      this.extraFlag = 0;
      this.typeFlag = 0;
      this.canEdit = 0;
      this.menuEnabled = true;
      this.leftButton = null;
      this.rightButton = null;
      this.loadingSpinner = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("BQ0CBAYACQhAFQkG"));
      this.loadingSpinner.setAnchorPoint(p.a.m.c_2.ccp(0.5F, 0.5F));
      this.loadingSpinner.setPosition(p.a.m.c_2.ccp(this.getContentSize().a * GameController.screenScale / 2.0F, this.getContentSize().b * GameController.screenScale / 2.0F));
      this.addChild(this.loadingSpinner);
      // The spinner stays hidden until a load starts.
      this.loadingSpinner.setVisible(false);
      this.contextMenu = new ContextMenu();
      this.contextMenu.addItem(0, Strings.NEW_COMMENTS);
      this.contextMenu.addItem(1, Strings.LIKE);
      this.contextMenu.addItem(2, Strings.NOTIFY);
      this.contextMenu.addItem(3, Strings.CREATE_COMMENT);
      this.contextMenu.addItem(4, Strings.SAVE_PICTURE);
      this.contextMenu.addItem(5, Strings.GO_TO_ALBUM);
      this.contextMenu.onActivate();
      // Z order 95 keeps the context menu above the pager and the photo.
      this.addChild(this.contextMenu, 95);
      this.contextMenu.setClickTarget(this, StringDecoder.getInstance().decode("CA8uCgwdAhcaKAIPGCYOAAQE"));
   }

   public static void clearInstance() {
      instance = null;
   }

   public static PhotoViewScene getInstance() {
      // The scene is created lazily and shared. clearInstance drops it, so the next call builds a
      // new one.
      if (instance == null) {
         instance = new PhotoViewScene();
      }

      return instance;
   }

   @Override
   public boolean ccTouchesBegan(MotionEvent event) {
      // Claiming the touch here is what lets ccTouchesEnded receive it.
      return true;
   }

   @Override
   public boolean ccTouchesEnded(MotionEvent event) {
      // The pending hide is cancelled first, so repeated taps restart the 7 second timer and do
      // not stack it.
      this.unschedule(StringDecoder.getInstance().decode("DwgJADYAEwMLNQYPCAk="));
      if (GameController.titlePanel.getVisible()) {
         GameController.titlePanel.setVisible(false);
         this.removeChild(this.contextMenu, false);
         this.addChild(this.contextMenu, 95);
         if (GameController.isSoundOn) {
            AppDelegate.getInstance().showAds(0);
         }
      } else {
         GameController.titlePanel.setVisible(true);
         // The title panel hides itself after 7 seconds unless another tap comes first.
         this.schedule(StringDecoder.getInstance().decode("DwgJADYAEwMLNQYPCAk="), 7.0F);
         AppDelegate.getInstance().showAds(80);
      }

      return true;
   }

   public void changeCommentCount(short delta) {
      if (this.cacheItem != null) {
         // height holds the comment count and width the like count. The label is rebuilt from
         // both, for example width 2 and height 5 gives "2 <LIKE> 5 <NEW_COMMENTS>". A count of
         // zero or below is left out, so a negative delta can empty the label.
         this.cacheItem.height += delta;
         String text = "";
         if (this.cacheItem != null && this.cacheItem.width > 0) {
            StringBuilder builder = (new StringBuilder(String.valueOf(this.cacheItem.width))).append(" ");
            String likeText = Strings.LIKE;
            text = builder.append(likeText).toString();
         }

         if (this.cacheItem != null && this.cacheItem.height > 0) {
            text = text + " " + (int)this.cacheItem.height + " " + Strings.NEW_COMMENTS;
         }

         if (this.commentLabel != null) {
            this.commentLabel.setString(text);
         }
      }

   }

   @Override
   public void fly(boolean previous) {
      if (previous) {
         this.gotoNewPage(2);
      } else {
         this.gotoNewPage(3);
      }

   }

   @Override
   public Object[] getParentParams() {
      AlbumData album = this.photoSet;
      if (album == null) {
         album = null;
      }

      // The order of this array is the layout that loadingScreen reads back: [0] photo node id,
      // [1] owner id, [2] album, [3] extraFlag, [4] photo item, [5] typeFlag, [6] canEdit.
      return new Object[]{this.screenId, this.nodeId, album, this.extraFlag, this.photoInfo, this.typeFlag, this.canEdit};
   }

   public void gotoNewPage(int direction) {
      // Swipes are ignored until the current photo has loaded, so a page change cannot start a
      // second load while one is still pending.
      if (this.cachedPhoto != null) {
         switch(direction) {
         case 2:
            if (this.photoIndex > 0) {
               --this.photoIndex;
               // albumId is kept equal to photoIndex so that the album passed on through
               // getParentParams reopens at the photo now shown. setPhoto reads photoIndex back
               // from albumId.
               --this.photoSet.albumId;
               this.loadPhoto();
            }
            break;
         case 3:
            if (this.photoIndex < this.photoCount - 1) {
               ++this.photoIndex;
               ++this.photoSet.albumId;
               this.loadPhoto();
            }
         }
      }

   }

   @Selector("DwgJADYAEwMLNQYPCAk=")
   public void hideTitlePanel(float delta) {
      if (GameController.isSoundOn) {
         AppDelegate.getInstance().showAds(0);
      }

      GameController.titlePanel.setVisible(false);
      if (this.contextMenu != null) {
         this.contextMenu.closeContextMenu();
      }

      // The hide unschedules itself, so it fires only once per show.
      this.unschedule(StringDecoder.getInstance().decode("DwgJADYAEwMLNQYPCAk="));
   }

   public void loadPhoto() {
      int hasPrevious;
      // show an interstitial on every third photo change
      if (this.loadCount > 0 && this.loadCount % 3 == 0) {
         AppDelegate.getInstance().showIntertitial();
      }

      ++this.loadCount;
      // The title shows a 1-based position, for example photoIndex 2 of 10 shows "<LOADING> 3/10".
      StringBuilder title = (new StringBuilder(String.valueOf(Strings.LOADING))).append(" ").append(this.photoIndex + 1).append("/");
      int count = this.photoCount;
      this.setTitleU(title.append(count).toString());
      StringBuilder titleText = (new StringBuilder(String.valueOf(Strings.LOADING))).append(" ").append(this.photoIndex + 1).append("/");
      count = this.photoCount;
      GameController.setTitleText(titleText.append(count).toString());
      this.screenId = this.photoSet.photoNodeIds[this.photoIndex];
      this.cachedPhoto = null;
      p.a.a.d.i_2 rotate = p.a.a.d.i_2.action(0.5F, 180.0F);
      this.loadingSpinner.setVisible(true);
      this.loadingSpinner.cleanup();
      this.loadingSpinner.runAction(p.a.a.a.c_2.action(rotate));
      this.photoInfo = new PhotoItem(false, (byte)5, this.screenId);
      this.photoContainer.removeAllChildren(true);
      this.photoContainer.removeFromParentAndCleanup(true);
      this.pager.removeFromParentAndCleanup(true);
      Vector pages = new Vector();
      if (this.photoIndex > 0) {
         hasPrevious = 1;
      } else {
         hasPrevious = 0;
      }

      p.a.f.b_2 emptyPage;
      if (this.photoIndex > 0) {
         emptyPage = p.a.f.b_2.node_2();
         emptyPage.setContentSize(this.getContentSize());
         emptyPage.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
         emptyPage.setPosition(p.a.m.c_2.ccp(0.0F, 0.0F));
         pages.add(emptyPage);
      }

      pages.add(this.photoContainer);
      if (this.photoIndex < this.photoCount - 1) {
         emptyPage = p.a.f.b_2.node_2();
         emptyPage.setContentSize(this.getContentSize());
         emptyPage.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
         emptyPage.setPosition(p.a.m.c_2.ccp(0.0F, 0.0F));
         pages.add(emptyPage);
      }

      // The pages are [empty previous page if any] [photoContainer] [empty next page if any].
      // Swiping onto an empty page makes scrollLayer call fly. For example, index 0 of 3 gives
      // [container, next], and index 2 of 3 gives [previous, container].
      this.pager = new PageLayer(pages, 0);
      this.pager.listener = this;
      this.pager.looping = false;
      this.addChild(this.pager);
      // When a previous page exists, the photo sits at page 1 and not at page 0, so the pager is
      // moved there. Left on page 0, the empty previous page would show.
      if (hasPrevious != 0) {
         this.pager.selectPage(1);
         this.pager.selectPage(1);
      }

   }

   @Override
   public void loadingScreen(Object[] params) {
      int photoNodeId = (Integer)params[0];
      int ownerId = (Integer)params[1];
      AlbumData album = (AlbumData)params[2];
      byte extra = (Byte)params[3];
      byte type = (Byte)params[5];
      byte edit = (Byte)params[6];
      boolean enabled = this.menuEnabled;
      // Restoring is always true here, so the screen is set with mode 2. The current menuEnabled
      // value is kept.
      this.viewPhotoByNodeID(photoNodeId, ownerId, album, extra, true, (PhotoItem)params[4], type, edit, enabled);
   }

   @Override
   public void onActivate() {
      super.onActivate();
      if (GameController.isSoundOn) {
         AppDelegate.getInstance().showAd(true);
         AppDelegate.getInstance().showIntertitial();
      }

   }

   @Selector("CA8vESEGCgILCxMiAQwBAgIL")
   public void onBtCommentClicked(Object sender) {
      CommentPage commentPage = CommentPage.getInstance();
      boolean isOwner;
      if (this.nodeId == GameController.userData.userId) {
         isOwner = true;
      } else {
         isOwner = false;
      }

      CommentPage.getInstance().setParentB1(this);
      // The item is detached from its current parent before the comment page takes it, because a
      // node can have only one parent.
      this.photoInfo.removeFromParentAndCleanup(true);
      commentPage.setNodeObject(this.photoInfo, isOwner);
      GameController.c_request(this, 64, true, new Object[]{this.photoInfo.getId(), 0, (byte)2});
   }

   @Selector("CA8vES4ADAotCQ4CBgAG")
   public void onBtLikeClicked(Object sender) {
      CacheItem item = this.cacheItem;
      // The like count is raised locally before the request is sent.
      ++item.width;
      int ownerId = this.nodeId;
      GameController.c_request(this, 67, true, new Object[]{this.screenId, GameController.userData.userId, ownerId, (byte)1, -1, (byte)2});
   }

   @Selector("CA8uCgwdAhcaKAIPGCYOAAQE")
   public void onContextMenuClick(Object sender) {
      // The ids in this switch are the ones given to addItem in the constructor.
      switch(((ContextMenu)sender).selectedId) {
      case 0:
         CommentPage commentPage = CommentPage.getInstance();
         boolean isOwner;
         if (this.nodeId == GameController.userData.userId) {
            isOwner = true;
         } else {
            isOwner = false;
         }

         CommentPage.getInstance().setParentB1(this);
         this.photoInfo.removeFromParentAndCleanup(true);
         commentPage.setNodeObject(this.photoInfo, isOwner);
         GameController.c_request(this, 64, true, new Object[]{this.photoInfo.getId(), 0, (byte)2});
         break;
      case 1:
         CacheItem item = this.cacheItem;
         ++item.width;
         int ownerId = this.nodeId;
         GameController.c_request(this, 67, true, new Object[]{this.screenId, GameController.userData.userId, ownerId, (byte)1, -1, (byte)2});
         break;
      case 2:
         // Bit 0 of the user flags allows notifications, and without it only a message is shown.
         if ((GameController.userData.flags & 1) > 0) {
            GameController.c_request(this, 93, true, new Object[]{this.screenId});
         } else {
            GameController.showCNotifyMessage(28, Strings.NOTIFY_NOT_ALLOWED, this);
         }
         break;
      case 3:
         GameController.c_request(this, 99, true, new Object[]{GameController.userData.userId, this.screenId});
         break;
      case 4:
         // Saving needs the loaded photo and its cache entry. Until then, a network error message
         // is shown instead.
         if (this.cacheItem == null || this.cachedPhoto == null) {
            GameController.showCNotifyMessage(-1, Strings.NETWORK_ERROR, GameController.currentScreen);
            return;
         }

         Bitmap bitmap = PhotoCache.getInstance().findPhoto2(this.cacheItem);
         if (bitmap != null) {
            this.saveBitmap(bitmap);
         }
         break;
      case 5:
         BlogMainMenu.getInstance().goToBlogMainMenu(2);
      }

   }

   @Override
   public void onExit() {
      super.onExit();
      if (GameController.isSoundOn) {
         AppDelegate.getInstance().showAd(false);
      }

   }

   @Override
   public void onMenuButtonClicked(Object sender) {
      // The menu opens only once a photo is shown and the menu has not been disabled by
      // viewPhotoByNodeID.
      if (this.menuEnabled && this.cachedPhoto != null) {
         this.contextMenu.onToggleMenu(sender);
      }

   }

   @Selector("CA8gAAwcJAADCAIPGTYHBQIMGgAD")
   public void onMenuCommentSelected(Object sender) {
      CommentPage commentPage = CommentPage.getInstance();
      boolean isOwner;
      if (this.nodeId == GameController.userData.userId) {
         isOwner = true;
      } else {
         isOwner = false;
      }

      CommentPage.getInstance().setParentB1(this);
      this.photoInfo.removeFromParentAndCleanup(true);
      commentPage.setNodeObject(this.photoInfo, isOwner);
      GameController.c_request(this, 64, true, new Object[]{this.photoInfo.getId(), 0, (byte)2});
   }

   public void saveBitmap(Bitmap bitmap) {
      try {
         StringBuilder pathBuilder = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getAbsolutePath()));
         String folder = StringDecoder.getInstance().decode("SCUuLC9GJA4DABUAQg==");
         String directory = pathBuilder.append(folder).toString();
         StringBuilder fileBuilder = new StringBuilder(String.valueOf(directory));
         // The file name has the form "b1_<owner id>_<photo node id>" plus the extension, placed
         // in the decoded folder under external storage.
         fileBuilder = fileBuilder.append("b1_").append(this.nodeId).append("_").append(this.screenId);
         String extension = StringDecoder.getInstance().decode("SREDAg==");
         String fileName = fileBuilder.append(extension).toString();
         FileOutputStream stream = new FileOutputStream(fileName);
         Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
         // PNG is lossless, so the quality value of 100 has no effect.
         bitmap.compress(format, 100, stream);
         stream.flush();
         stream.close();
         GameController.showCNotifyMessage(-1, Strings.SAVE_PICTURE_DONE, null);
      } catch (Exception e) {
         String tag = StringDecoder.getInstance().decode("JA4YCQZJCQAaRRQAGwA=");
         String message = e.toString();
         Log.e(tag, message);
         GameController.showCNotifyMessage(-1, Strings.SAVE_PICTURE_FAILED, null);
      }

   }

   public void saveImageSuccess() {
   }

   @Override
   public void scrollLayer(PageLayer layer, int page) {
      // Landing on the last page moves to the next photo, and landing on page 0 moves to the
      // previous one. With a single page, page 0 is also the last page, so fly(false) runs, and
      // gotoNewPage ignores it at the end of the album.
      if (this.pager.totalScreens() > 0) {
         int lastPage = this.pager.totalScreens() - 1;
         if (page == lastPage) {
            this.fly(false);
         } else if (page == 0) {
            this.fly(true);
         }
      }

      // Removing and re-adding the menu puts it after the new pager, so it is still drawn on top.
      this.removeChild(this.contextMenu, false);
      this.addChild(this.contextMenu, 95);
   }

   @Override
   public void scrollLayerScrollingStarted(PageLayer layer) {
   }

   public void setPhoto(int ownerId, PhotoItem item, int photoNodeId, AlbumData album, byte extraFlag, byte typeFlag, byte canEdit) {
      this.nodeId = ownerId;
      this.photoInfo = item;
      this.screenId = photoNodeId;
      this.photoSet = album;
      // Without an album both stay at -1, so neither bound in gotoNewPage can pass and swiping
      // never changes the photo.
      this.photoIndex = -1;
      this.photoCount = -1;
      this.extraFlag = extraFlag;
      this.typeFlag = typeFlag;
      this.canEdit = canEdit;
      byte type = this.typeFlag;
      boolean visible;
      if (type == 1) {
         visible = true;
      } else {
         visible = false;
      }

      // The ids match the ones added in the constructor. Item 0 shows for typeFlag 1, item 1 for
      // canEdit 1, item 2 for extraFlag 1, and item 3 only when the owner is neither the current
      // user nor -1. Item 5 is never hidden.
      this.contextMenu.setVisibled(0, visible);
      if (this.canEdit == 1) {
         visible = true;
      } else {
         visible = false;
      }

      this.contextMenu.setVisibled(1, visible);
      if (this.extraFlag == 1) {
         visible = true;
      } else {
         visible = false;
      }

      this.contextMenu.setVisibled(2, visible);
      if (this.nodeId != GameController.userData.userId & this.nodeId != -1) {
         visible = true;
      } else {
         visible = false;
      }

      this.contextMenu.setVisibled(3, visible);
      // Saving a picture needs an album whose posY is not -1.
      if (this.photoSet == null) {
         visible = false;
      } else if (this.photoSet.posY != -1) {
         visible = true;
      } else {
         visible = false;
      }

      this.contextMenu.setVisibled(4, visible);
      this.contextMenu.resetPosition();
      StringBuilder title;
      StringBuilder titleText;
      if (album != null) {
         this.photoIndex = this.photoSet.albumId;
         this.photoCount = this.photoSet.photoCount;
         title = (new StringBuilder(String.valueOf(Strings.LOADING))).append(" ").append(this.photoIndex + 1).append("/");
         int count = this.photoCount;
         this.setTitleU(title.append(count).toString());
         titleText = (new StringBuilder(String.valueOf(Strings.LOADING))).append(" ").append(this.photoIndex + 1).append("/");
         int total = this.photoCount;
         GameController.setTitleText(titleText.append(total).toString());
         this.photoContainer.removeFromParentAndCleanup(true);
         this.pager.removeFromParentAndCleanup(true);
         Vector pages = new Vector();
         int hasPrevious;
         if (this.photoIndex > 0) {
            hasPrevious = 1;
         } else {
            hasPrevious = 0;
         }

         p.a.f.b_2 emptyPage;
         if (this.photoIndex > 0) {
            emptyPage = p.a.f.b_2.node_2();
            emptyPage.setContentSize(this.getContentSize());
            emptyPage.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
            emptyPage.setPosition(p.a.m.c_2.ccp(0.0F, 0.0F));
            pages.add(emptyPage);
         }

         pages.add(this.photoContainer);
         if (this.photoIndex < this.photoCount - 1) {
            emptyPage = p.a.f.b_2.node_2();
            emptyPage.setContentSize(this.getContentSize());
            emptyPage.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
            emptyPage.setPosition(p.a.m.c_2.ccp(0.0F, 0.0F));
            pages.add(emptyPage);
         }

         this.pager = new PageLayer(pages, 0);
         this.pager.listener = this;
         this.pager.looping = false;
         this.addChild(this.pager);
         if (hasPrevious != 0) {
            this.pager.selectPage(1);
            this.pager.selectPage(1);
         }
      } else {
         this.setTitleU(Strings.LOADING);
         GameController.setTitleText(Strings.LOADING);
      }

      this.cachedPhoto = null;
      this.photoContainer.removeAllChildren(true);
      p.a.a.d.i_2 rotate = p.a.a.d.i_2.action(0.5F, 180.0F);
      this.loadingSpinner.setVisible(true);
      this.loadingSpinner.cleanup();
      this.loadingSpinner.runAction(p.a.a.a.c_2.action(rotate));
   }

   public void viewPhotoByNodeID(int photoNodeId, int ownerId, AlbumData album, byte extraFlag, boolean restoring, PhotoItem item, byte typeFlag, byte canEdit, boolean menuEnabled) {
      this.menuEnabled = menuEnabled;
      PhotoViewScene scene = getInstance();
      // Without a given item, a fresh PhotoItem is built for the node id.
      if (item == null) {
         scene.setPhoto(ownerId, new PhotoItem(false, (byte)5, photoNodeId), photoNodeId, album, extraFlag, typeFlag, canEdit);
      } else {
         scene.setPhoto(ownerId, item, photoNodeId, album, extraFlag, typeFlag, canEdit);
      }

      GameController.setScreen(scene, restoring ? 2 : 1);
   }

   @Override
   public void visit(GL10 gl) {
      super.visit(gl);
      // wait until the photo shows up in the cache, then build the overlay
      if (this.screenId != -1 && this.cachedPhoto == null) {
         this.cachedPhoto = PhotoCache.getInstance().findCPhoto(this.screenId, (byte)4);
         if (this.cachedPhoto != null) {
            this.cachedPhoto.setAnchorPoint(p.a.m.c_2.ccp(0.5F, 0.5F));
            this.cachedPhoto.setPosition(p.a.m.c_2.ccp(this.getContentSize().a * GameController.screenScale / 2.0F, this.getContentSize().b * GameController.screenScale / 2.0F));
            this.photoContainer.removeAllChildren(true);
            this.loadingSpinner.cleanup();
            this.loadingSpinner.setVisible(false);
            this.photoContainer.addChild(this.cachedPhoto);
            this.cacheItem = PhotoCache.getInstance().findCacheItem(this.screenId, (byte)4);
            String text = "";
            if (this.cacheItem != null && this.cacheItem.width > 0) {
               StringBuilder builder = (new StringBuilder(String.valueOf(this.cacheItem.width))).append(" ");
               String likeText = Strings.LIKE;
               text = builder.append(likeText).toString();
            }

            if (this.cacheItem != null && this.cacheItem.height > 0) {
               text = text + " " + (int)this.cacheItem.height + " " + Strings.NEW_COMMENTS;
            }

            this.commentLabel = p.a.h.d_2.makeLabel(text, StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 15.0F);
            this.commentLabel.setColor(p.a.m.j_2.ccc3(255, 255, 255));
            boolean showRightButton = true;
            if (this.typeFlag != 1) {
               this.commentLabel.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
               // The label is right-aligned 5 units from the right edge and 3 from the bottom. For
               // example, a width of 480 and a label width of 100 at scale 1 give x = 375.
               this.commentLabel.setPosition(p.a.m.c_2.ccp(this.getContentSize().a * GameController.screenScale - this.commentLabel.getContentSize().a * GameController.screenScale - 5.0F, 3.0F));
               this.photoContainer.addChild(this.commentLabel);
            } else {
               p.a.g.a_2 menu = p.a.g.a_2.menu();
               menu.setContentSize(this.commentLabel.getContentSize());
               menu.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
               menu.setPosition(p.a.m.c_2.ccp(this.getContentSize().a * GameController.screenScale - this.commentLabel.getContentSize().a * GameController.screenScale - 5.0F, 3.0F));
               p.a.g.c_2 menuItem = p.a.g.e_2.item(this.commentLabel, this, StringDecoder.getInstance().decode("CA8gAAwcJAADCAIPGTYHBQIMGgAD"));
               menuItem.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
               menuItem.setPosition(p.a.m.c_2.ccp(0.0F, 0.0F));
               menu.addChild(menuItem);
               this.photoContainer.addChild(menu);
            }

            this.leftButton = new ButtonSprite(StringDecoder.getInstance().decode("FwkCEQ02CwYFAEkRAwI="), 1, 2);
            this.leftButton.setTouchMargin(3.0F, 3.0F);
            this.leftButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8vES4ADAotCQ4CBgAG"));
            this.leftButton.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
            this.leftButton.setPosition(p.a.m.c_2.ccp(5.0F, 3.0F));
            // The like button shows only when canEdit is 1, the same rule as context menu item 1.
            this.leftButton.setVisible(this.canEdit == 1);
            this.photoContainer.addChild(this.leftButton);
            this.rightButton = new ButtonSprite(StringDecoder.getInstance().decode("FwkCEQ02CwYFAEkRAwI="), 0, 2);
            this.rightButton.setTouchMargin(3.0F, 3.0F);
            this.leftButton.setTouchMargin(3.0F, 3.0F);
            this.rightButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8vESEGCgILCxMiAQwBAgIL"));
            this.rightButton.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
            // The right button starts 10 units after the left button's right edge. For example, a
            // left button at x 5 with width 40 gives 55.
            float offsetX = 10.0F + this.leftButton.getContentSize().a * GameController.screenScale + this.leftButton.getPosition().a;
            this.rightButton.setPosition(p.a.m.c_2.ccp(offsetX, 3.0F));
            this.rightButton.setVisible(this.typeFlag != 1 ? false : showRightButton);
            this.photoContainer.addChild(this.rightButton);
         }
      }

   }
}
