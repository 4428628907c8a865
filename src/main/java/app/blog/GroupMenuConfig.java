/*
 * Keeps screen-layout numbers and small byte codes for actions, roles and sorting in static
 * fields, and fills OptionMenu widgets with fixed item lists. Each menu method first empties the
 * menu, then adds items with fixed ids, captions from EncodedStrings, a name decoded through
 * StringDecoder and, in most cases, two numeric arguments. Several menu methods then hide items
 * when bit 0x40 of the user's flags is set. The static block fills most fields when the class
 * loads, while a lazily built singleton resets some sizes and touches PhotoCache.
 * transferGroupMoney checks a typed amount before sending a request.
 */
package app.blog;

import app.game.group.BaseGroupScreen;
import app.game.group.EncodedStrings;
import app.game.group.GameController;
import codec.StringDecoder;
import widget.OptionMenu;

public class GroupMenuConfig {
   private static GroupMenuConfig instance;
   public static boolean goingBack = false;
   public static String label;
   /**
    * Stays 0 until the constructor runs, because neither its declaration nor the static block sets
    * it, so read it only after getInstance has been called.
    */
   public static int iconSize;
   public static int iconSizeSmall = 7;
   public static int colorDisabled = -2236946;
   public static int noneIndex = -1;
   public static int colorAccent = 1717978112;
   public static int colorDivider = -6316129;
   public static byte typeCamera = 17;
   public static byte typeGallery = 30;
   public static byte typeVideo = 4;
   public static byte typeText = 5;
   public static byte typeLink = 3;
   public static byte typeFile = 25;
   public static byte typeContact = 16;
   public static byte typeLocation = 18;
   /**
    * cellHeight, cellWidth and gridSize are set in the static block and again, to the same
    * numbers, in the constructor, so they hold 64, 55 and 71 whether or not an instance exists.
    */
   public static int cellHeight;
   public static int cellWidth;
   public static int gridSize;
   public static int itemSpacing = 6;
   public static byte actionView;
   public static byte actionEdit;
   public static byte actionDelete;
   public static byte actionShare;
   public static byte actionReport;
   public static byte actionBlock;
   public static int toolbarMargin;
   public static byte roleOwner;
   public static byte roleAdmin;
   public static byte roleModerator;
   public static byte roleMember;
   public static byte roleGuest;
   public static int listGap;
   public static byte sortNewest;
   public static byte sortOldest;
   public static byte sortPopular;
   public static byte sortAlpha;
   public static byte sortRecent;
   public static byte sortStarred;
   public static byte sortFlagged;
   public static byte sortPinned;
   public static byte sortHidden;
   public static byte sortArchived;
   /**
    * Like iconSize, this is 0 until the constructor sets it to 120.
    */
   public static int maxLength;
   public static int tileHeight;
   public static int dialogPadding;
   /**
    * Decoded once during class initialization, so the first use of any member of this class also
    * runs StringDecoder.getInstance().
    */
   public static final String encodedHint = StringDecoder.getInstance().decode("NOG6sE0REAgJCE4H4buGD00LCuG7hBdPBQ3Ckw8KRcWzwpMJCA==");
   public static short moneyCode;
   // bytes of the request header PacketWriter.writeHeader writes: int length, short type, byte, int sequence, int code, short crc
   public static int headerLength = 17;
   public static byte spacing = 5;
   public static int paddingTop = 4;
   public static int paddingBottom = 4;
   // frames of the message status icon sheet
   public static int readFrameIndex = 0;
   public static int ownFrameIndex = 1;
   public static int unreadFrameIndex = 2;

   /**
    * Rewrites the three grid sizes, sets iconSize to 71 and maxLength to 120, and calls
    * PhotoCache.getInstance() each time a config object is built, so clearInstance followed by
    * getInstance repeats all of this.
    */
   public GroupMenuConfig() {
      cellWidth = 55;
      gridSize = 71;
      cellHeight = 64;
      iconSize = 71;
      maxLength = 120;
      PhotoCache.getInstance();
   }

   /**
    * Only drops the reference: static fields keep their current values until the next getInstance
    * builds a new object and rewrites the ones the constructor sets.
    */
   public static void clearInstance() {
      instance = null;
   }

   /**
    * Builds the instance on the first call; later calls return the same object until clearInstance
    * clears it.
    */
   public static GroupMenuConfig getInstance() {
      if (instance == null) {
         instance = new GroupMenuConfig();
      }

      return instance;
   }

   /**
    * Rebuilds the menu from scratch, so calling it twice does not duplicate items. Items 1 and 2
    * pass sort codes with listGap (10), while items 0 and 3 pass literal numbers with 8.
    */
   public static void setCActionsOnCommentOptionMenu(OptionMenu menu) {
      menu.removeAll();
      menu.addItem(0, EncodedStrings.decodedText314, StringDecoder.getInstance().decode("Fw5DFQwO"), 3, 8);
      menu.addItem(1, EncodedStrings.decodedText502, StringDecoder.getInstance().decode("DgwMAgc2BQMBAlVVQxUMDg=="), sortAlpha, listGap);
      menu.addItem(2, EncodedStrings.decodedText504, StringDecoder.getInstance().decode("DgwMAgc2BQMBAlVVQxUMDg=="), sortOldest, listGap);
      menu.addItem(3, EncodedStrings.decodedText149, StringDecoder.getInstance().decode("Fw5DFQwO"), 5, 8);
   }

   /**
    * Eight items, ids 0 to 7. Item 5 uses the literal caption "Xem", the only caption in this menu
    * not taken from EncodedStrings.
    */
   public static void setCActionsOnFeedOptionMenu(OptionMenu menu) {
      menu.removeAll();
      menu.addItem(0, EncodedStrings.decodedText516, StringDecoder.getInstance().decode("DgwMAgc2BQMBAlVVQxUMDg=="), sortNewest, listGap);
      menu.addItem(1, EncodedStrings.decodedText502, StringDecoder.getInstance().decode("DgwMAgc2BQMBAlVVQxUMDg=="), sortAlpha, listGap);
      menu.addItem(2, EncodedStrings.decodedText314, StringDecoder.getInstance().decode("Fw5DFQwO"), 3, 8);
      menu.addItem(3, EncodedStrings.decodedText503, StringDecoder.getInstance().decode("Fw5DFQwO"), 2, 8);
      menu.addItem(4, EncodedStrings.decodedText505, StringDecoder.getInstance().decode("DgwMAgc2BQMBAlVVQxUMDg=="), sortPinned, listGap);
      menu.addItem(5, "Xem", StringDecoder.getInstance().decode("DgwMAgc2BQMBAlVVQxUMDg=="), sortFlagged, listGap);
      menu.addItem(6, EncodedStrings.decodedText507, StringDecoder.getInstance().decode("DgwMAgc2BQMBAlVVQxUMDg=="), sortOldest, listGap);
      menu.addItem(7, EncodedStrings.decodedText149, StringDecoder.getInstance().decode("Fw5DFQwO"), 5, 8);
   }

   /**
    * Ids run 0 to 7 and then 9 and 10. Item 4 uses the shorter addItem form, with only a caption
    * and a decoded name.
    */
   public static void setCActionsOnFriendOptionMenu(OptionMenu menu) {
      menu.removeAll();
      menu.addItem(0, EncodedStrings.decodedText314, StringDecoder.getInstance().decode("Fw5DFQwO"), 3, 8);
      menu.addItem(1, EncodedStrings.decodedText149, StringDecoder.getInstance().decode("Fw5DFQwO"), 5, 8);
      menu.addItem(2, EncodedStrings.decodedText503, StringDecoder.getInstance().decode("Fw5DFQwO"), 2, 8);
      menu.addItem(3, EncodedStrings.decodedText560, StringDecoder.getInstance().decode("DgwMAgc2BQMBAlVVQxUMDg=="), sortOldest, listGap);
      menu.addItem(4, EncodedStrings.decodedText640, StringDecoder.getInstance().decode("CAxDFQwO"));
      menu.addItem(5, EncodedStrings.decodedText143, StringDecoder.getInstance().decode("Fw5DFQwO"), 0, 8);
      menu.addItem(6, EncodedStrings.decodedText021, StringDecoder.getInstance().decode("Fw5DFQwO"), 1, 8);
      menu.addItem(7, EncodedStrings.decodedText148, StringDecoder.getInstance().decode("Fw5DFQwO"), 4, 8);
      menu.addItem(9, EncodedStrings.decodedText152, StringDecoder.getInstance().decode("Fw5DFQwO"), 7, 8);
      menu.addItem(10, EncodedStrings.decodedText552, StringDecoder.getInstance().decode("DgwMAgc2BQMBAlVVQxUMDg=="), sortPopular, listGap);
      // user flag 0x40 hides some of the items
      if ((GameController.userData.flags & 64) > 0) {
         menu.setVisibled(5, false);
         menu.setVisibled(8, false);
         menu.setVisibled(9, false);
      }

   }

   /**
    * Same pattern as the other menus, with ids 0 to 6 and then 8, and captions drawn from the 603
    * to 646 entries of EncodedStrings.
    */
   public static void setCActionsOnGroupOptionMenu(OptionMenu menu) {
      menu.removeAll();
      menu.addItem(0, EncodedStrings.decodedText603, StringDecoder.getInstance().decode("Fw5DFQwO"), 2, 8);
      menu.addItem(1, EncodedStrings.decodedText604, StringDecoder.getInstance().decode("DgwMAgc2BQMBAlVVQxUMDg=="), sortAlpha, listGap);
      menu.addItem(2, EncodedStrings.decodedText605, StringDecoder.getInstance().decode("DgwMAgc2BQMBAlVVQxUMDg=="), sortOldest, listGap);
      menu.addItem(3, EncodedStrings.decodedText606, StringDecoder.getInstance().decode("DgwMAgc2BQMBAlVVQxUMDg=="), sortRecent, listGap);
      menu.addItem(4, EncodedStrings.decodedText607, StringDecoder.getInstance().decode("Fw5DFQwO"), 5, 8);
      menu.addItem(5, EncodedStrings.decodedText643, StringDecoder.getInstance().decode("DgwMAgc2BQMBAlVVQxUMDg=="), sortOldest, listGap);
      menu.addItem(6, EncodedStrings.decodedText644, StringDecoder.getInstance().decode("Fw5DFQwO"), 3, 8);
      menu.addItem(8, EncodedStrings.decodedText646, StringDecoder.getInstance().decode("Fw5DFQwO"), 7, 8);
      // 64 is a single bit, so the AND yields 0 or 64, and the test is true only when that flag
      // bit is set. Here it hides ids 1 and 8.
      if ((GameController.userData.flags & 64) > 0) {
         menu.setVisibled(1, false);
         menu.setVisibled(8, false);
      }

   }

   /**
    * Ids start at 2, not 0, and run to 8. The flag check hides id 7 only.
    */
   public static void setCActionsOnGroupPostOptionMenu(OptionMenu menu) {
      menu.removeAll();
      menu.addItem(2, EncodedStrings.decodedText501, StringDecoder.getInstance().decode("DgwMAgc2BQMBAlVVQxUMDg=="), sortOldest, listGap);
      menu.addItem(3, EncodedStrings.decodedText314, StringDecoder.getInstance().decode("Fw5DFQwO"), 3, 8);
      menu.addItem(4, EncodedStrings.decodedText503, StringDecoder.getInstance().decode("Fw5DFQwO"), 2, 8);
      menu.addItem(5, EncodedStrings.decodedText627, StringDecoder.getInstance().decode("DgwMAgc2BQMBAlVVQxUMDg=="), sortOldest, listGap);
      menu.addItem(6, EncodedStrings.decodedText149, StringDecoder.getInstance().decode("Fw5DFQwO"), 5, 8);
      menu.addItem(7, EncodedStrings.decodedText152, StringDecoder.getInstance().decode("Fw5DFQwO"), 7, 8);
      menu.addItem(8, EncodedStrings.decodedText021, StringDecoder.getInstance().decode("Fw5DFQwO"), 1, 8);
      if ((GameController.userData.flags & 64) > 0) {
         menu.setVisibled(7, false);
      }

   }

   /**
    * Two caption-only items with ids 0 and 1.
    */
   public static void setCActionsOnInviteOptionMenu(OptionMenu menu) {
      menu.removeAll();
      menu.addItem(0, EncodedStrings.decodedText641, StringDecoder.getInstance().decode("CAxDFQwO"));
      menu.addItem(1, EncodedStrings.decodedText642, StringDecoder.getInstance().decode("CAxDFQwO"));
   }

   /**
    * Eleven items, ids 0 to 10, mixing the sort-code form, the literal-number form and the
    * caption-only form. The flag check hides id 9 only.
    */
   public static void setCActionsOnMemberOptionMenu(OptionMenu menu) {
      menu.removeAll();
      menu.addItem(0, EncodedStrings.decodedText627, StringDecoder.getInstance().decode("DgwMAgc2BQMBAlVVQxUMDg=="), sortOldest, listGap);
      menu.addItem(1, EncodedStrings.decodedText628, StringDecoder.getInstance().decode("CAxDFQwO"));
      menu.addItem(2, EncodedStrings.decodedText630, StringDecoder.getInstance().decode("DgwMAgc2BQMBAlVVQxUMDg=="), sortOldest, listGap);
      menu.addItem(3, EncodedStrings.decodedText629, StringDecoder.getInstance().decode("DgwMAgc2BQMBAlVVQxUMDg=="), sortOldest, listGap);
      menu.addItem(4, EncodedStrings.decodedText631, StringDecoder.getInstance().decode("DgwMAgc2BQMBAlVVQxUMDg=="), sortPopular, listGap);
      menu.addItem(5, EncodedStrings.decodedText314, StringDecoder.getInstance().decode("Fw5DFQwO"), 3, 8);
      menu.addItem(6, EncodedStrings.decodedText149, StringDecoder.getInstance().decode("Fw5DFQwO"), 5, 8);
      menu.addItem(7, EncodedStrings.decodedText647, StringDecoder.getInstance().decode("CAxDFQwO"));
      menu.addItem(8, EncodedStrings.decodedText648, StringDecoder.getInstance().decode("CAxDFQwO"));
      menu.addItem(9, EncodedStrings.decodedText152, StringDecoder.getInstance().decode("Fw5DFQwO"), 7, 8);
      menu.addItem(10, EncodedStrings.decodedText021, StringDecoder.getInstance().decode("Fw5DFQwO"), 1, 8);
      if ((GameController.userData.flags & 64) > 0) {
         menu.setVisibled(9, false);
      }

   }

   /**
    * Two caption-only items with ids 0 and 1, built the same way as the invite menu.
    */
   public static void setCActionsOnRequestOptionMenu(OptionMenu menu) {
      menu.removeAll();
      menu.addItem(0, EncodedStrings.decodedText527, StringDecoder.getInstance().decode("CAxDFQwO"));
      menu.addItem(1, EncodedStrings.decodedText528, StringDecoder.getInstance().decode("CAxDFQwO"));
   }

   /**
    * Two items sharing one decoded name, whose last two arguments are 1, 4 and 2, 4.
    */
   public static void setCOptionMenuOnCamera(OptionMenu menu) {
      menu.removeAll();
      menu.addItem(0, EncodedStrings.decodedText109, StringDecoder.getInstance().decode("BhcMEQMbOBwaChUEQxUMDg=="), 1, 4);
      menu.addItem(1, EncodedStrings.decodedText110, StringDecoder.getInstance().decode("BhcMEQMbOBwaChUEQxUMDg=="), 2, 4);
   }

   /**
    * Four caption-only items. Ids 0 and 1 take decodedText612 and 611 in that order, so the id
    * does not follow the text number.
    */
   public static void setCSortTypeGroupOptionMenu(OptionMenu menu) {
      menu.removeAll();
      menu.addItem(0, EncodedStrings.decodedText612, StringDecoder.getInstance().decode("CAxDFQwO"));
      menu.addItem(1, EncodedStrings.decodedText611, StringDecoder.getInstance().decode("CAxDFQwO"));
      menu.addItem(2, EncodedStrings.decodedText613, StringDecoder.getInstance().decode("CAxDFQwO"));
      menu.addItem(3, EncodedStrings.decodedText614, StringDecoder.getInstance().decode("CAxDFQwO"));
   }

   /**
    * Parses amountText as a decimal int and accepts only 1 to 10,000,000 inclusive. A valid amount
    * sends request 126 with targetId, amount and transferType boxed into an Object array. Anything
    * else shows decodedText161 through showCNotifyMessage, with -1 as its first argument.
    */
   public static void transferGroupMoney(BaseGroupScreen screen, int targetId, String amountText, byte transferType) {
      int amount = 0;

      try {
         // Example: "5000" parses to 5000 and is sent. "abc", "" or "3000000000" (beyond int
         // range) throw and leave amount at 0.
         int parsed = Integer.parseInt(amountText);
         amount = parsed;
      } catch (Exception ignored) {
         // an unparsable amount stays 0 and is rejected below
      }

      // Bounds example: "10000000" passes, while "10000001", "0" and "-5" all fall to the notify
      // branch.
      if (amount > 0 && amount <= 10000000) {
         GameController.c_request(screen, 126, true, new Object[]{targetId, amount, transferType});
      } else {
         GameController.showCNotifyMessage(-1, EncodedStrings.decodedText161, screen);
      }
   }

   static {
      // Runs once at class load, before any static method here can read these fields, so the menu
      // builders see sortOldest as 1, listGap as 10 and the other codes set below.
      cellHeight = 64;
      cellWidth = 55;
      gridSize = 71;
      actionView = 0;
      actionEdit = 1;
      actionDelete = 2;
      actionShare = 3;
      actionReport = 4;
      actionBlock = 5;
      toolbarMargin = 5;
      roleOwner = 0;
      roleAdmin = 1;
      roleModerator = 2;
      roleMember = 3;
      roleGuest = 4;
      listGap = 10;
      sortNewest = 0;
      sortOldest = 1;
      sortPopular = 2;
      sortAlpha = 3;
      sortRecent = 4;
      sortStarred = 5;
      sortFlagged = 6;
      sortPinned = 7;
      sortHidden = 8;
      sortArchived = 9;
      tileHeight = 17;
      dialogPadding = 11;
      moneyCode = 9;
   }
}
