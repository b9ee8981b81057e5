/** Reads the status of the event lists of its owner macro. */
public class MacroStatusReader {
  public EventMacroExt owner;

  public MacroStatusReader(EventMacroExt owner) {
    this.owner = owner;
  }
}
