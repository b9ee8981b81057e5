/**
 * Marker for the owners of event lists, such as EventMacroExt; it declares nothing.
 */
public interface EventListOwner {
}
