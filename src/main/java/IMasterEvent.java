/**
 * Marker type for events; it declares no members.
 */
public interface IMasterEvent {
}
