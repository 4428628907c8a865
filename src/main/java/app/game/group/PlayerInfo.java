/*
 * A plain data record for one player's account, profile, table and game state, with every field
 * public. The constructor sets only the identity, display and statistics fields: -1 for userId,
 * lastSeen and the four byte indexes, empty strings for the text fields, 1 for rank and
 * multiplier, and 0 or false for the rest it lists.
 */
package app.game.group;

import android.graphics.Bitmap;

public class PlayerInfo {

    public int userId;

    public String accountName;
    public String clubName;

    /**
     * The constructor does not set this field, so it stays null until assigned.
     */
    public Bitmap avatar;

    public int avatarVersion;

    public int gridX;
    public int gridY;

    public String password;

    public boolean ready;

    /**
     * A byte index that starts at -1, whereas the int fields seat and seatId further down start at
     * 0.
     */
    public byte seatIndex;

    public byte colorIndex;
    public byte teamIndex;

    public byte statusIndex;

    public String title;
    public String subtitle;
    public String tag;

    public String note;
    public String motto;

    public byte level;
    public int rank;

    public int lastSeen;

    public int score;
    public int wins;
    public int losses;
    public int draws;

    public int multiplier;
    public int bonus;

    public boolean muted;

    public int ping;

    public boolean blocked;

    public boolean online;
    public boolean friend;
    public boolean banned;
    public boolean vip;

    public String signature;

    public int flags;
    public int money;

    public String platformTag;
    public int loginType;
    public boolean isFacebookLogin;
    public boolean isQuickPlay;
    public boolean loginPending;
    public int loginState;
    public int retryCount;
    public int connectionState;

    /**
     * From here to the end, no field is set in the constructor, so they keep Java defaults: 0 for
     * int and byte, false for boolean. Their -1 or empty-string conventions from above do not
     * apply.
     */
    public int gold;
    public int avatarId;
    public byte sex;
    public int optionFlags;
    public int gameMask;
    public int itemFlags;
    public int permissions;
    public int authority;
    public int rights;

    public int roomId;
    public int roomNumber;
    public int tableId;
    public int seatId;
    public int matchId;
    public int betLevel;
    public int exitState;

    public boolean tutorialDone;
    public boolean secondPagesSeen;
    public boolean showInviteButton;
    public boolean showExtraButton;
    public boolean inviteEnabled;
    public boolean isTest;
    public boolean gameStarted;

    public byte status;
    public byte type;
    public byte index;
    public byte outTime;
    public byte headIndex;
    public byte displayId;
    public int seat;
    public int state;
    public int chips;
    public int curChip;
    public int wealth;
    public int resource;
    public int coin;
    public int exp;
    public int win;
    public int winCount;
    public int winLose;
    public int winStreak;
    public int totalloss;
    public int numSpin;
    public int amf;
    public int vipLevel;

    public PlayerInfo() {
        this.userId = -1;
        this.accountName = "";
        this.clubName = "";
        this.password = "";
        this.ready = false;
        this.seatIndex = -1;
        this.colorIndex = -1;
        this.teamIndex = -1;
        this.statusIndex = -1;
        this.title = "";
        this.subtitle = "";
        this.tag = "";
        this.note = "";
        this.motto = "";
        this.level = 0;
        // rank and multiplier start at 1, unlike every other numeric field set here, which starts
        // at 0 or -1.
        this.rank = 1;
        this.lastSeen = -1;
        this.score = 0;
        this.wins = 0;
        this.losses = 0;
        this.draws = 0;
        this.multiplier = 1;
        this.bonus = 0;
        this.muted = false;
        this.ping = 0;
        this.blocked = false;
        this.online = false;
        this.friend = false;
        this.banned = false;
        this.vip = false;
        this.signature = "";
        this.flags = 0;
        this.money = 0;
        this.platformTag = "";
    }
}
