/**
 * Data loaded step by step from the device: loadState 1 starts the loading, 2 is loading,
 * 3 is done.
 */
public abstract class OfflineLoadable {
  public Object list = null;
  public int loadState = 0;

  public abstract int checkAndLoad(Object param1, Object param2);

  public abstract int getYetLoadedDatas();

  public abstract int getMaxDatasToLoad();

  /** Shows the data loaded so far; this base has no view. */
  public void updateView() {
  }
}
