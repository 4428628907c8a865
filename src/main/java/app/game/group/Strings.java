package app.game.group;

// The same string table as EncodedStrings, read under another name.
public class Strings extends EncodedStrings {
}
