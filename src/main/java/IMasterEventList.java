/**
 * Marker type for event lists; it declares no members.
 */
public interface IMasterEventList {
}
