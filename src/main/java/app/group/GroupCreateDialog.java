/*
 * Builds a popup form for creating or editing a group: a name, a slogan, a two-item option, a
 * short name and an optional image. Inputs and buttons call back into the @Selector-annotated
 * methods, whose encoded values match the strings passed to each setTextChangeTarget or
 * setClickTarget call. setGroupScreen loads the form and sets groupId, where -1 means a new group.
 * Edits raise the changed flags, and the camera and file-list callbacks store image bytes.
 * onBtPostCliked validates the fields and hands off to sendNewGroupReq, which streams the request
 * and resets the state. One shared instance is kept through getInstance until clearInstance drops
 * it.
 */
package app.group;

import app.blog.GroupMenuConfig;
import app.game.group.CameraManager;
import app.game.group.CryptoUtils;
import app.game.group.EncodedStrings;
import app.game.group.FileCaptureCallback;
import app.game.group.FileUploadManager;
import app.game.group.GameController;
import app.game.group.ListDataListener;

import codec.StringDecoder;

import p.a.h.d_2;
import p.a.h.h_2;
import p.a.h.j_2;

import p.a.m.c_2;
import p.a.m.f_2;

import widget.ButtonSprite;
import widget.EditBox;
import widget.OptionSelector;
import widget.OptionMenu;
import widget.PopupBox;
import widget.TextInputSprite;
import codec.Selector;

public class GroupCreateDialog extends h_2 implements FileCaptureCallback,
 ListDataListener {


    /**
     * Shared by getInstance and cleared by clearInstance, so the next getInstance call builds a
     * new dialog.
     */
    private static GroupCreateDialog instance = null;
    private TextInputSprite nameInput;
    private EditBox sloganInput;
    private TextInputSprite shortNameInput;
    private OptionSelector optionSelector;
    /**
     * Option value loaded by setGroupScreen; onBtPostCliked compares it with the selector to
     * detect an option change on an existing group.
     */
    private int selectedOption;
    /**
     * These three flags are set by the matching text-change callbacks and cleared by
     * setGroupScreen and sendNewGroupReq. While a flag is false, sendNewGroupReq sends an empty
     * string for that field.
     */
    private boolean nameChanged = false;
    private boolean sloganChanged = false;
    private boolean shortNameChanged = false;
    /**
     * -1 marks a new group and any other value an existing one. It stays 0 until setGroupScreen
     * runs, so that call must come before posting.
     */
    private int groupId;
    private j_2 attachIcon;
    private OptionMenu attachMenu;
    /**
     * Byte count and data are stored by setBytes_group_img, and both are cleared after an image is
     * sent or the form is reloaded.
     */
    private int groupImageSize;
    private byte[] groupImageData;

    public GroupCreateDialog() {
        super();
 
        // The background sprite fixes the dialog's content size, and every other control is placed
        // relative to the first label below it.
        j_2 bgSprite = j_2.sprite(StringDecoder.getInstance().decode("FAgDAg4MOAkcBAoEQxUMDg=="));
        bgSprite.setAnchorPoint(c_2.ccp( 0,  0));
        bgSprite.setPosition(c_2.ccp( 0,  0));
 
        this.setContentSize(f_2.make(bgSprite.getContentSize().a, bgSprite.getContentSize().b));
 
        this.addChild(bgSprite);
 
        //create field title.
        d_2 label = d_2.makeLabel(EncodedStrings.groupNameTitle, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 15);
        label.setColor(p.a.m.j_2.ccc3( 0,  0,  0));
        label.setAnchorPoint(c_2.ccp( 0,  0));
        // The label's y is the scaled content height minus 53; for example, a height of 300 at
        // scale 1 gives 247. Each later row steps down from the row above it.
        label.setPosition(c_2.ccp( 20,  this.getContentSize().b * GameController.screenScale - 53));
 
        this.addChild(label);
 
        //display field title input.
        String character = StringDecoder.getInstance().decode("JhMEBA4kMw=="); // NON-NLS
        nameInput = new  TextInputSprite(character);
        nameInput.setLimit(40);
 
        nameInput.setAnchorPoint(c_2.ccp( 0,  0));
 
        nameInput.setPosition(c_2.ccp( 168 ,   label.getPosition().b - 3));
        addChild(nameInput);
        // The encoded string matches the @Selector on onNameChange, so typing in this field sets
        // nameChanged.
        nameInput.setTextChangeTarget(this,StringDecoder.getInstance().decode("CA8jBA8MJAcPCwAE")); // NON-NLS
 
        //create field slogan.
        d_2 sloganLabel = d_2.makeLabel(EncodedStrings.sloganTitle, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 15);
        sloganLabel.setColor(p.a.m.j_2.ccc3( 0,  0,  0));
        sloganLabel.setAnchorPoint(c_2.ccp( 0,  0));
        sloganLabel.setPosition(c_2.ccp( label.getPosition().a, nameInput.getPosition().b - 28));
 
        this.addChild(sloganLabel);
 
        //display field slogan input.
        sloganInput = new  EditBox(StringDecoder.getInstance().decode("JhMEBA4kMw=="), 300); // NON-NLS
        sloganInput.setEmoParse(true);
 
        sloganInput.setAnchorPoint(c_2.ccp( 0,  0));
 
        // Putting the box's bottom at the label's top minus the box height lines up their top
        // edges. For example, a label at 180 with height 20 and a 60-high box gives y 140.
        sloganInput.setPosition(c_2.ccp( nameInput.getPosition().a, sloganLabel.getPosition().b + sloganLabel.getContentSize().b * GameController.screenScale - sloganInput.getContentSize().b * GameController.screenScale));
        addChild(sloganInput);
        sloganInput.setTextChangeTarget(this, StringDecoder.getInstance().decode("CA8+CQ0OBgEtDQYPCgA=")); // NON-NLS
 
        //create field Option.
        d_2 optionLabel = d_2.makeLabel(EncodedStrings.optionTitle, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 15);
        optionLabel.setColor(p.a.m.j_2.ccc3( 0,  0,  0));
        optionLabel.setAnchorPoint(c_2.ccp( 0,  0));
        optionLabel.setPosition(c_2.ccp( label.getPosition().a, sloganInput.getPosition().b - 35));
 
        this.addChild(optionLabel);
 
        this.optionSelector = new  OptionSelector();
        // Clearing first leaves exactly two items, values 0 and 1, with 0 preselected.
        this.optionSelector.removeAll();
        this.optionSelector.addItem(0, "C\u00f3"); // NON-NLS
        this.optionSelector.addItem(1, EncodedStrings.secondOptionText);
 
        this.optionSelector.selectItem(0);
 
        optionSelector.setAnchorPoint(c_2.ccp( 0,  0));
 
        optionSelector.setPosition(c_2.ccp( 170, optionLabel.getPosition().b - 3));
        this.addChild(optionSelector);
 
        //create field short name group.
        d_2 shortNameLabel = d_2.makeLabel(EncodedStrings.shortNameTitle, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 15);
        shortNameLabel.setColor(p.a.m.j_2.ccc3( 0,  0,  0));
        shortNameLabel.setAnchorPoint(c_2.ccp( 0,  0));
        shortNameLabel.setPosition(c_2.ccp( label.getPosition().a, optionSelector.getPosition().b - 35));
 
        this.addChild(shortNameLabel);
 
        //display field short name group.
        shortNameInput = new  TextInputSprite(StringDecoder.getInstance().decode("JhMEBA4kMw=="));
        // The field accepts up to 6 characters, but onBtPostCliked only accepts 2 to 4.
        shortNameInput.setLimit(6);
        shortNameInput.setAnchorPoint(c_2.ccp( 0,  0));
 
        shortNameInput.setPosition(c_2.ccp( 170 ,   shortNameLabel.getPosition().b - 3));
        addChild(shortNameInput);
        shortNameInput.setTextChangeTarget(this, StringDecoder.getInstance().decode("CA8+DQ0bEyEPCAIiBQQMDgI="));
 
        //create button create new group.
 
        ButtonSprite btSprite = new ButtonSprite(StringDecoder.getInstance().decode("BRVDFQwO"), 1); // NON-NLS
        btSprite.setTitle(EncodedStrings.postButtonTitle);
        btSprite.setClickTarget(this, StringDecoder.getInstance().decode("CA8vETIGFBstCQ4KCAE=")); // NON-NLS
        btSprite.setAnchorPoint(c_2.ccp( 0,  0));
 
        btSprite.setPosition(c_2.ccp( label.getPosition().a, shortNameLabel.getPosition().b - 45));
        addChild(btSprite);
 
        //create button attach file.
 
        ButtonSprite attachButton = new ButtonSprite(StringDecoder.getInstance().decode("BRVDFQwO"), 1); // NON-NLS
        attachButton.setTitle(EncodedStrings.attachButtonTitle);
        attachButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8vESMdEw4NDSQNBA4HDQ=="));
        attachButton.setAnchorPoint(c_2.ccp( 0,  0));
 
        // The attach button sits 10 units right of the post button's scaled width, and the status
        // icon sits 5 units right of the attach button.
        attachButton.setPosition(c_2.ccp( btSprite.getPosition().a + btSprite.getContentSize().a * GameController.screenScale + 10, btSprite.getPosition().b));
        addChild(attachButton);
 
        //create sprite show attach status.
        attachIcon = j_2.sprite(StringDecoder.getInstance().decode("BhUZBAEBAgsxDAoGQxUMDg==")); // NON-NLS
 
        attachIcon.setAnchorPoint(c_2.ccp( 0,  0));
        attachIcon.setTag(2604068);
 
        attachIcon.setAnchorPoint(c_2.ccp( 0,  0));
 
        attachIcon.setPosition(c_2.ccp( attachButton.getPosition().a + attachButton.getContentSize().a * GameController.screenScale + 5, attachButton.getPosition().b + 7));
        addChild(attachIcon);
        // Stays hidden until setBytes_group_img receives image data with a positive size.
        attachIcon.setVisible(false);
 
        //create menu choose upload avatar image.
        attachMenu = new OptionMenu(EncodedStrings.attachMenuTitle);
 
        GroupMenuConfig.setCOptionMenuOnCamera(attachMenu);
        attachMenu.onActivate();
        // The encoded string matches onOptionMenuCamera, which receives the chosen entry.
        attachMenu.setClickTarget(this, StringDecoder.getInstance().decode("CA8iFRYACAEjAAkULgQPDBUO"));
    }

    public static GroupCreateDialog getInstance() {
        if (instance == null)
         instance = new  GroupCreateDialog();
        return instance;
    }

    /**
     * Drops the shared reference so that getInstance builds a new dialog next time.
     */
    public void clearInstance() {
        instance =null;
    }

    /**
     * Assumes the dialog sits inside a PopupBox; any other parent makes the cast throw
     * ClassCastException.
     */
    public void closePanel() {
        ((PopupBox)this.getParent()).hidePopup();
    }


    @Selector("CA8vESMdEw4NDSQNBA4HDQ==")
    public void onBtAttachCliked(Object pNode) {
        // The choice made in this menu arrives in onOptionMenuCamera.
        attachMenu.openOptionMenu(GameController.rootLayer);
    }


    @Selector("CA8vETIGFBstCQ4KCAE=")
    public void onBtPostCliked(Object pNode) {
        // All texts are trimmed first. Each check returns after its message, so only the first
        // failing rule is shown and the panel stays open.
        String name = nameInput.getText().trim();
        String slogan = sloganInput.getText().trim();
        String shortName=shortNameInput.getText().trim();
        int nameSize = name.length();
        int sloganSize = slogan.length();
        int sN = shortName.length();
        if (nameSize == 0 || sloganSize == 0 || sN==0) {
            GameController.showCNotifyMessage(-1, EncodedStrings.emptyFieldMessage, null);
            return;
        }
        // The name must be 6 to 100 characters, the slogan at least 10, and the short name 2 to 4.
        // For example, a short name of "AB" passes while "ABCDE" fails.
        if (nameSize > 100 || nameSize < 6) {
            GameController.showCNotifyMessage(-1, EncodedStrings.nameLengthMessage, null);
            return;
        }
        if (sloganSize < 10) {
            GameController.showCNotifyMessage(-1, EncodedStrings.sloganTooShortMessage, null);
            return;
        }
        if(sN<2||sN>4 ){
            GameController.showCNotifyMessage(-1, EncodedStrings.shortNameLengthMessage, null);
            return;
        }

        // An existing group is resent only when a text flag is set, the option differs from the
        // loaded one, or an image is waiting. A new group is always sent, and the panel closes in
        // every case.
        if (groupId != -1) {
            if (nameChanged || sloganChanged || shortNameChanged || selectedOption != optionSelector.getCurrentValue() || groupImageData != null) {
                sendNewGroupReq();
            }
        } else {
            sendNewGroupReq();
        }
        this.closePanel();
    }

    @Selector("CA8jBA8MJAcPCwAE")
    public void onNameChange(Object pNode) {
         nameChanged = true;
    }

    //callback select sending image for main info group.

    @Selector("CA8iFRYACAEjAAkULgQPDBUO")
    public void onOptionMenuCamera(Object o) {
        OptionMenu menu = (OptionMenu) o;

        //open camera.
        if (menu.selectedId == 0) {
            // Type 24 is the value setCameraData checks before accepting the bytes.
            CameraManager camera = CameraManager.getInstance();
            camera.setType(24);
            camera.setCameraCaller(this);
            camera.startCamera();
        } else {
            //open local image.
            FileUploadManager uploadManager = FileUploadManager.getInstance();
            // Type 34 is the value setListFileData checks; both paths end in setBytes_group_img.
            uploadManager.setType(34);
            uploadManager.setListFileCaller(this);

            FileUploadManager.getInstance().startListFile();
        }
    }


    @Selector("CA8+DQ0bEyEPCAIiBQQMDgI=")
    public void onShortNameChange(Object pNode) {
        shortNameChanged=true;
    }

    
    @Selector("CA8+CQ0OBgEtDQYPCgA=")
    public void onSloganChange(Object pNode) {
       sloganChanged=true;
    }

    /**
     * Sends request 113 and then raw writes on the same connection, so the order of the sendData
     * calls forms the message body.
     */
    public void sendNewGroupReq() {
        byte[] msg;
        // Unchanged text fields go out as empty strings, but the option is always sent.
        String name = nameChanged ? nameInput.getText().trim() : "";
        String slogan = sloganChanged ? sloganInput.getText().trim() : ""; // NON-NLS
        String shNameGroup= shortNameChanged ?shortNameInput.getText().trim() : "";
        byte option = (byte) optionSelector.getCurrentValue();
        
        // Starts from platform-default bytes. If encoding with the decoded charset throws, the
        // exception is swallowed and those default bytes are kept.
        byte[] binSnG=shNameGroup.getBytes();
        try{
            String characterSet = StringDecoder.getInstance().decode("MjUrSFo=");
            binSnG = shNameGroup.getBytes(characterSet); 
        }catch(Exception e){
        }
        if (groupImageData != null) {
            int imgSize = groupImageSize;
            FileUploadManager uploadManager = FileUploadManager.getInstance();
            // As an example, with header length H, a 1000-byte image, a 6-character name, a
            // 10-character slogan and a 2-character short name, the upload length is H + 1000 + 6
            // + 10 + 13 + 2 = H + 1031. Text lengths here are character counts.
            int totalSize = GroupMenuConfig.headerLength + imgSize + name.length() + slogan.length() + 9 + 4; // NON-NLS
            uploadManager.setTotalFileLength(totalSize+shNameGroup.length());
            GameController.c_request(null, 113, false,
                    new Object[]{groupId, name, slogan, option, imgSize, binSnG.length+4});
            // With an image, the body is the image bytes, then a zero value, then the short-name
            // bytes prefixed with their length. Without an image, only the zero value and the
            // prefixed short name are sent.
            GameController.connection.sendData(groupImageData);
            GameController.connection.sendData(CryptoUtils.toByte(0));
            msg=CryptoUtils.concat( CryptoUtils.toByte(binSnG.length),binSnG);
            GameController.connection.sendData(msg);
            //set image same null
            groupImageData = null;
            groupImageSize = 0;
            attachIcon.setVisible(false);
        } else {
            GameController.c_request(null, 113, false,
                    new Object[]{groupId, name, slogan, option, 0, binSnG.length+4});
           
            msg= CryptoUtils.toByte(0);
            GameController.connection.sendData(msg);
            msg=CryptoUtils.concat( CryptoUtils.toByte(binSnG.length),binSnG);
            GameController.connection.sendData(msg);
        }

        // Resetting the flags means only later edits mark fields for the next send.
        nameChanged = false;
        sloganChanged = false;
        shortNameChanged=false;
    }

    public void setBytes_group_img(byte[] bytesGroup_img, int from) {
        groupImageData = bytesGroup_img;
        groupImageSize = from;

        // The icon shows only for non-null data with a positive size; otherwise it is hidden, and
        // null data leaves no pending image.
        if (groupImageData != null && groupImageSize > 0) {
            attachIcon.setVisible(true);
        } else {
            attachIcon.setVisible(false);
        }
    }

    
    @Override
    public void setCameraData(int type, Object data) {
        // Data for other types is ignored; a type-24 payload that is not a byte[] throws
        // ClassCastException.
        if (type == 24) {
            byte[] res = (byte[]) data;
            setBytes_group_img(res, res.length);
        }
    }

    public void setGroupScreen(int id, String name, String slogan, int smem, byte opt, String shName) {
        // Name and short name are locked when editing an existing group and editable for a new one
        // (id -1). The slogan stays editable in both cases.
        if (id != -1) {
            nameInput.setTBEnable(false);
            shortNameInput.setTBEnable(false);
        } else {
            nameInput.setTBEnable(true);
            shortNameInput.setTBEnable(true);
        }
        groupId = id;

        nameInput.setText(name);
        sloganInput.setText(slogan);
        shortNameInput.setText(shName);
        // Kept separately so that onBtPostCliked can tell whether the user changed the option.
        selectedOption = opt;
        optionSelector.setCurrentValue(opt);

        // Reloading discards the edit flags and any pending image, so a reloaded form sends only
        // what is edited afterwards.
        nameChanged = false;
        sloganChanged = false;
        shortNameChanged=false;
        groupImageData = null;
        groupImageSize = 0;
        attachIcon.setVisible(false);
    }

    
    @Override
    public void setListFileData(int type, Object data) {
        // Same handling as setCameraData, but keyed on type 34.
        if (type == 34) {
            byte[] res = (byte[]) data;
            setBytes_group_img(res, res.length);
        }
    }
}
