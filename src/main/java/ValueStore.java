/** A named value: a PPO item of the device, a gauge's data item, the value a keypad edits. */
public class ValueStore {
  public String name = "";
  public String label = "";
  public String value = "";
  public boolean scaleShown = true;

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public String getValueString() {
    return value;
  }

  public boolean isScaleShown() {
    return scaleShown;
  }
}
