package app.game.group;

import android.graphics.Bitmap;

public class PlayerInfo {

    public int playerId;

    public String name;
    public String clubName;

    public Bitmap avatar;

    public int avatarVersion;

    public int gridX;
    public int gridY;

    public String country;

    public boolean ready;

    public byte seatIndex;

    public byte colorIndex;
    public byte teamIndex;

    public byte statusIndex;

    public String title;
    public String subtitle;
    public String tag;

    public String note;
    public String motto;

    public int level;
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
    public int coins;

    public PlayerInfo() {
        this.playerId = -1;
        this.name = "";
        this.clubName = "";
        this.country = "";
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
        this.coins = 0;
    }
}
