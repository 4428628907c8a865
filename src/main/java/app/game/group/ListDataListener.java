package app.game.group;

public interface ListDataListener {
   void setListFileData(int id, Object data);
}
