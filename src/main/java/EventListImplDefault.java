/** The default event list. */
public class EventListImplDefault extends EventListBase {
  public EventListImplDefault(EventListOwner owner) {
    super(owner);
  }
}
