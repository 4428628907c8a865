/*
 * Shows one album as a singleton screen: a grid of photo slots, an option menu for adding a photo
 * from the camera or a file list, and a context menu of album actions. setAlbum loads the album
 * id, owner flag, title and slots, and sets which menu items are visible. Context-menu clicks are
 * dispatched by item id; the menu's user data holds the edit state (0 off, 1 on), which also
 * changes what a tap on a grid slot does. Most actions call GameController.c_request with a
 * command number; command 77 reloads the album with album id, screen id, search type and search
 * text, the same array getParentParams returns. Captured or picked bytes come back through the two
 * callbacks, which announce the upload with command 78 and then send the raw bytes.
 */
package app.blog;

import app.game.group.BaseGroupScreen;
import app.game.group.CameraManager;
import app.game.group.EncodedStrings;
import app.game.group.FileCaptureCallback;
import app.game.group.FileUploadManager;
import app.game.group.GameController;
import app.game.group.ListDataListener;
import app.game.group.PhotoViewScene;
import big.packet.model.AlbumData;
import p.a.h.d_2;
import p.a.h.f_2;
import p.a.h.j_2;
import p.a.m.c_2;
import widget.ContextMenu;
import widget.GridList;
import widget.OptionMenu;

import java.util.Vector;
import codec.Selector;

public class AlbumScreen extends BaseGroupScreen implements FileCaptureCallback,ListDataListener{
	//Giao diện chủ album
	private OptionMenu optionMenu;
	private d_2 titleLabel;
	private GridList photoGrid;
	private j_2 photoBar;
	/**
	 * Last slot tapped in the grid; it is updated even in edit mode, and deletePhoto uses it.
	 */
	private PhotoSlot selectedItem;
	private ContextMenu actionMenu;
	private int albumId;
	private String albumTitle = "";
	private boolean isOwner; //Album thuoc ve user hien tai
	/**
	 * Taken from setAlbum's argument or recounted from the grid in resetAlbum; addNewPhoto and
	 * onActivate compare it against limits.
	 */
	private int photoCount;
	public int posY;
	
	/**
	 * Search type stays 0 until a search runs: menu item 6 sets 1 with empty text, typed input
	 * sets 2, and every reload request repeats the current pair.
	 */
	private byte searchType = 0;
	private String searchText = "";
	
	
	/**
	 * Created lazily by getInstance; after clearInstance the next call builds a fresh screen with
	 * new menus.
	 */
	private static AlbumScreen sharedInstance;
	
	public AlbumScreen(){
		super();
		screenType = 31;
		albumTitle = "";
		optionMenu = new OptionMenu(EncodedStrings.decodedText027);
		GroupMenuConfig.setCOptionMenuOnCamera(optionMenu);
		optionMenu.onActivate();
		// The selector string here is the same one on the @Selector annotation of
		// onOptionMenuCamera, which receives the option menu's clicks.
		optionMenu.setClickTarget(this, StringCodec.StringDecoder.getInstance().decode("CA8iFRYACAEjAAkULgQPDBUO"));
		
		
		j_2 bg1 = j_2.sprite(StringCodec.StringDecoder.getInstance().decode("BQAODgUbCBoAAUkLHQI="));
    	float sw = getWidth();
        float sh = getHeight();
        bg1.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
        float screen_center_x = sw / 2;
        float screen_center_y = sh / 2;
        bg1.setPosition(c_2.ccp(screen_center_x, screen_center_y));
        addChild(bg1);
        
        photoBar = j_2.sprite(StringCodec.StringDecoder.getInstance().decode("BQYyFQMHAgNcSxcPCg=="));
        photoBar.setAnchorPoint(c_2.ccp(0f, 0f));
        // Centres the bar horizontally on the scaled bar size, e.g. container 800, bar 600,
        // screenScale 1 gives x = 100.
        float barX = (getContentSize().a - photoBar.getContentSize().a * GameController.screenScale)/2;
        photoBar.setPosition(c_2.ccp(barX, 7));
        addChild(photoBar);
        
        j_2 titleBg = j_2.sprite(StringCodec.StringDecoder.getInstance().decode("EwAPV0wZCQg="));
        float w = titleBg.getContentSize().a;
        // Keeps only the right half of the texture: the rect starts at w/2 and is w/2 wide, so w =
        // 200 gives x 100, width 100.
        titleBg.setTextureRect(p.a.m.d_2.make(w / 2, 0, w / 2, titleBg.getContentSize().b));
        float ori_width = titleBg.getContentSize().a;
        // Scale factor is the bar's size divided by ori_width, which is read after the texture
        // rect is set.
        float titleBg_scaleX = photoBar.getContentSize().a / ori_width;
        titleBg.setScaleX(titleBg_scaleX);
        titleBg.setAnchorPoint(c_2.ccp(0f, 0f));
        titleBg.setPosition(c_2.ccp(0, photoBar.getContentSize().b * GameController.screenScale));
        photoBar.addChild(titleBg);
        
        titleLabel = d_2.makeLabel("", photoBar.getContentSize().a - 5, 20, f_2.CENTER, StringCodec.StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 15);
        titleLabel.setAnchorPoint(c_2.ccp(0.5f, 0f));
        titleLabel.setPosition(c_2.ccp(photoBar.getContentSize().a * GameController.screenScale  / 2f, titleBg.getPosition().b + 5));
        photoBar.addChild(titleLabel);
        
        
        
        short[] slot_size_8 = PhotoCache.getDimensionByType((byte) 8);
        int scaled_width = (slot_size_8[0]*GameController.uiScale);
		int scaled_height = (slot_size_8[1]*GameController.uiScale);
		// Columns = bar size / (scaled slot width + 5 × uiScale gap), truncated; bar 600, slot
		// 100, uiScale 1 gives 600 / 105 = 5.
		int slotPerCol = (int) (photoBar.getContentSize().a / (scaled_width + 5*GameController.uiScale));
		
		
        photoGrid = new GridList(slotPerCol, photoBar, 0, 0, 0, 0); //Grid
        photoGrid.setItemSelectedTarget(this, StringCodec.StringDecoder.getInstance().decode("CA89DQ0dCCYaAAoyCAkHChMKCg=="));
        photoGrid.setAnchorPoint(c_2.ccp(0, 0));
        photoGrid.setPosition(c_2.ccp(0, 0));
        photoBar.addChild(photoGrid);
        
        selectedItem = null;
        
        //Action menu
        actionMenu = new ContextMenu();
        // Item ids are not in display order; onContextMenuClick switches on these ids, not on
        // positions.
        actionMenu.addItem(0, EncodedStrings.decodedText533);
        actionMenu.addItem(1, EncodedStrings.decodedText534);
        actionMenu.addItem(2, EncodedStrings.decodedText516);
        actionMenu.addItem(5, EncodedStrings.decodedText535);
        actionMenu.addItem(6, EncodedStrings.decodedText536);
        actionMenu.addItem(3, EncodedStrings.decodedText314); 
        actionMenu.addItem(4, EncodedStrings.decodedText491);
        actionMenu.onActivate();
        // User data 0 means edit mode is off; onContextMenuClick toggles it to 1.
        actionMenu.setUserData(0);
        addChild(actionMenu, 95);
        actionMenu.setClickTarget(this, StringCodec.StringDecoder.getInstance().decode("CA8uCgwdAhcaKAIPGCYOAAQE"));	
	}
	
	public static void clearInstance() {
		sharedInstance = null;
	}
	
	public static AlbumScreen getInstance(){
		if(sharedInstance == null){
			sharedInstance = new AlbumScreen();
		}
		return sharedInstance;
	}
	
	
	public void removeSelectedItem(){
		
	}
	
	public void resetAlbum(){
		//Cập nhật lại layout album
		photoCount = photoGrid.getListItem().size();
		
		// Unlike setAlbum, this shows items 0, 1, 5 and 6 whatever the ownership; only item 2
		// still depends on screenId being -1.
		actionMenu.setVisibled(0, true);
		actionMenu.setVisibled(1, true);
		actionMenu.setVisibled(5, true);
		actionMenu.setVisibled(6, true);
		if(screenId == -1) actionMenu.setVisibled(2, false);
		else actionMenu.setVisibled(2, true);
		actionMenu.resetPosition();
	}
	
	public void setAlbum(int albumID,int screenID, String title, int[] photoline, int photos){
		//Load các slot ảnh có trong album
		photoCount = photos;
		albumId = albumID;
		// Ownership is true only when the album id equals the current user's id.
		isOwner = albumId == GameController.userData.userId;
		this.screenId = screenID;
		albumTitle = title;
		this.titleLabel.setString(albumTitle);
		
		actionMenu.setVisibled(0, isOwner);
		// Item 1 shows for the owner or for album id 41676; items 5 and 6 show only for 41676.
		actionMenu.setVisibled(1, (this.albumId == 41676) | isOwner);
		actionMenu.setVisibled(5, this.albumId == 41676);
		actionMenu.setVisibled(6, this.albumId == 41676);
		if(screenId == -1) actionMenu.setVisibled(2, false);
		else actionMenu.setVisibled(2, true);
		actionMenu.resetPosition();
		
		//Load slots
		Vector<PhotoSlot> slotList = new Vector<PhotoSlot>();
		// photoline must hold at least photos entries; each slot gets its position and the photo
		// node id.
		for(int i = 0; i < photos; i++){
			int photo_node_id = photoline[i];
			slotList.addElement(new PhotoSlot(i,photo_node_id));
		}
		this.photoGrid.setList(slotList, this.photoBar);
		photoGrid.onActivate();
	}
	
	public int getPhoto_count() {
		return photoCount;
	}

	public Vector getPhotoList(){
		return photoGrid.getListItem();
	}
	
	public PhotoSlot getAlbumItem(int index){
		return (PhotoSlot) photoGrid.getItemAtIndex(index);
	}
	
	public String getAlbumTitle(){
		return albumTitle;
	}
	
	public PhotoSlot getSelectedAlbumItem(){
		return selectedItem;
	}
	
	@Override
	public Object[] getParentParams(){
		// Same order as the params of request 77, so a later reload keeps the current search
		// filter.
		return new Object[]{albumId,screenId,searchType,searchText};
	}
	
	
	@Override
	public void onActivate() {
		super.onActivate();
		// Opens the upload menu right away only when the pending command is 80, the user owns the
		// album and it has no photos.
		if(GameController.pendingRequest.command == 80 && isOwner &&  this.photoCount == 0){
			this.optionMenu.openOptionMenu(GameController.rootLayer);
			BlogAlbumPage.getInstance().popupShown = true;
		}
	}
	
	/**
	 * Same steps as the edit-off branch of onContextMenuClick, used when a grid tap ends edit
	 * mode.
	 */
	public void offEditState(){
		this.actionMenu.setUserData(0);
		this.actionMenu.setItemText(0, EncodedStrings.decodedText533);
		Vector photoList = this.photoGrid.getListItem();
		for(Object obj : photoList){
			((PhotoSlot)obj).changeEditState(false);
		}
	}
	
	
	public void addNewPhoto(){
		// If bit 4 of the user flags is clear, request 127 is sent instead and no menu opens.
		if((GameController.userData.flags & 4) == 0){
			GameController.c_request(this, 127, true, null);
			return;
		}
		BlogAlbumPage.getInstance().popupShown = true;
		int photoLimit = 100;
		// Limit is 100, or 500 for album 41676; with 100 photos in an ordinary album, the notice
		// is shown with 100 appended.
		if(albumId == 41676) photoLimit = 500;
		if(photoCount < photoLimit){
			this.optionMenu.openOptionMenu(GameController.rootLayer);
		}else {
			GameController.showCNotifyMessage(-1, EncodedStrings.decodedText495+photoLimit, this);
		}
	}
		
	public void deletePhoto(){
		// Does nothing without a selected slot; otherwise sends the delete request for its node
		// id, then reloads with command 77 and the current search.
		if(selectedItem !=null){
    		int node_id = selectedItem.getPhoto_node_id();
			GameController.connection.sendBlogDeleteObjectReq(node_id, this.screenId, (byte) 2);
			GameController.c_request(this, 77, true, new Object[]{albumId,screenId,searchType,searchText});
    	}
	}
	
	public void confirmDeletePhoto(){
		BlogAlbumPage.getInstance().popupShown = true;
    	GameController.showCNotifyMessage(25, EncodedStrings.decodedText488, this);
	}
	
	public void commentAlbum(){
		CommentPage instance = CommentPage.getInstance();
		// The comment page is flagged as the owner's when the album id equals the user id.
		boolean isBgCmt = albumId == GameController.userData.userId;
		AlbumCard photoCard = new AlbumCard(false,this);
		instance.setNodeObject(photoCard,isBgCmt);
		// This local shadows the field: the id sent with request 64 comes from the new AlbumCard.
		int albumId = photoCard.getId();
		CommentPage.getInstance().setParentB1(this);
		GameController.c_request(this,64,true,new Object[]{albumId,0,(byte) 5});
	}
	
	public void searchByNameOrCode(byte searchType,String searchText){
		this.searchType = searchType;
		this.searchText = searchText;
		// Stores the filter before the reload so getParentParams and later reloads repeat it.
		GameController.c_request(this, 77, true, new Object[]{albumId,screenId,this.searchType,this.searchText});
	}
	
	@Override
	public void onMenuButtonClicked(Object sel) {
		actionMenu.onToggleMenu(sel);
	}

	@Selector("CA89DQ0dCCYaAAoyCAkHChMKCg==")
	public void onPhotoItemSelected(Object sel) {
		GridList grid = (GridList)sel;
		PhotoSlot item = (PhotoSlot)grid.selectedItem;
		this.selectedItem = item;
		// In edit mode a tap only leaves edit mode and opens no photo, though selectedItem was
		// already replaced.
		if(((Integer)actionMenu.getUserData()).intValue() == 1){
			offEditState();
			return;
		}
		if(selectedItem != null){
			int photo_node_id = item.getPhoto_node_id();
			PhotoViewScene.getInstance().setParentB1(this);
			// Only the fourth argument differs: 1 when the screen has an id, 0 when screenId is
			// -1.
			if(this.screenId != -1)
				PhotoViewScene.getInstance().viewPhotoByNodeID(photo_node_id, albumId, new AlbumData(this), (byte) 1, false, null, (byte) 1, (byte) 1, true);
    		else PhotoViewScene.getInstance().viewPhotoByNodeID(photo_node_id, albumId, new AlbumData(this), (byte) 0, false, null, (byte) 1, (byte) 1, true);
		}
	}

	
	@Override
	public void loadingScreen(Object[] param) {
		// goingBack is set before the reload request that carries the given params.
		GroupMenuConfig.goingBack = true;
		GameController.c_request(this, 77, true,param);
	}
	
	@Selector("CA8iFRYACAEjAAkULgQPDBUO")
	public void onOptionMenuCamera(Object optionMenu){
		int selectedID = ((OptionMenu)optionMenu).selectedId;
		// Id 0 starts the camera with type 23; any other id opens the file list with type 31,
		// matching the type checks in the callbacks.
		if(selectedID == 0){
			CameraManager manager = CameraManager.getInstance();
		    manager.setType(23);
		    manager.setCameraCaller(this);
		    manager.startCamera();
		}else{
			FileUploadManager manager = FileUploadManager.getInstance();
		    manager.setType(31);
		    manager.setListFileCaller(this);
			manager.startListFile();
		}
	}

	@Override
	public void setCameraData(int type, Object rawdata) {
		// Handles only type 23, the type set in onOptionMenuCamera.
		if(type ==  23){
			GameController.setScreen(this, 2);
			byte[] data = (byte[]) rawdata;
			FileUploadManager dtMgr = FileUploadManager.getInstance();
			// Total length adds the header length and 8 to the data, e.g. 1000 bytes with header
			// 10 gives 1018.
			dtMgr.setTotalFileLength(data.length + GroupMenuConfig.headerLength + 8);
			// Request 78 announces screen id and byte count before the raw bytes are sent on the
			// next line.
			GameController.c_request(this, 78,false,new Object[]{this.screenId,data.length});
			GameController.connection.sendData(data);
		}
	}

	@Override
	public void setListFileData(int type, Object rawdata) {
		// Same upload as the camera path for type 31, but without the setScreen call.
		if(type == 31){
			byte[] data = (byte[]) rawdata;
			FileUploadManager dtMgr = FileUploadManager.getInstance();
			dtMgr.setTotalFileLength(data.length + GroupMenuConfig.headerLength + 8);
			GameController.c_request(this, 78,false,new Object[]{this.screenId,data.length});
			GameController.connection.sendData(data);
		}
	}

	
	@Selector("CA8uCgwdAhcaKAIPGCYOAAQE")
	public void onContextMenuClick(Object sel) {
		ContextMenu actionMenu = (ContextMenu)sel;
		// Item 0 toggles edit mode: its label swaps and every slot's edit state follows the new
		// value.
		if(actionMenu.selectedId == 0){ //Edit State
    		int editState = ((Integer)actionMenu.getUserData()).intValue();
    		if(editState == 0){
    			actionMenu.setUserData(1);
    			actionMenu.setItemText(0, EncodedStrings.decodedText706);
    			Vector photoList = this.photoGrid.getListItem();
    			for(Object obj : photoList){
    				((PhotoSlot)obj).changeEditState(true);
    			}
    		}else{
    			actionMenu.setUserData(0);
    			actionMenu.setItemText(0, EncodedStrings.decodedText533);
    			Vector photoList = this.photoGrid.getListItem();
    			for(Object obj : photoList){
    				((PhotoSlot)obj).changeEditState(false);
    			}
    		}
		}else if(actionMenu.selectedId ==1){ //Them anh
    		addNewPhoto();
		}else if(actionMenu.selectedId == 2){
			commentAlbum(); //Binh luan
		}else if(actionMenu.selectedId == 5){ //Tim kiem
			GameController.chatTextEditor.setMaxLength(100);
			// Max length is set before the input box opens; type 26 routes the answer to
			// messageBoxInputExecute.
			showMessageInput(0, EncodedStrings.decodedText672+":", 26);
		}else if(actionMenu.selectedId ==6){
    		// Item 6 runs search type 1 with empty text at once, without asking for input.
    		searchByNameOrCode((byte) 1, "");
		}else if(actionMenu.selectedId == 3){
    		UserProfileScreen.getInstance().setParentB1(this);
    		// The profile screen's parent is set before request 69 is sent with the album id.
    		GameController.c_request(this, 69, true, new Object[]{this.albumId});
		}else if(actionMenu.selectedId == 4){ //Blog Menu
			BlogMainMenu.getInstance().goToBlogMainMenu(2);
		}
	}

	@Override
	public void messageBoxInputExecute(String input) {
		
		if(messageBoxType == 26){ //Tim kiem
			// Blank or whitespace-only input only shows a notice; otherwise the untrimmed text is
			// searched with type 2.
			if(input.trim().equals("")){
				GameController.showCNotifyMessage(-1,EncodedStrings.decodedText543, GameController.currentScreen);
			}else{
				searchByNameOrCode((byte) 2, input);
			}
		}
		
	}
	
	
	
}
