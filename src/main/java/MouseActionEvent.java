/** The mouse event that a RuntimeMouseActionExt handles. */
public class MouseActionEvent {
}
